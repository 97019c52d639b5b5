/*
 * Shows the app name and version and works out, from app config JSON cached in SPUtils under
 * "app_config_info", whether a newer release exists. init sets the update label and the isUpdate
 * flag. onViewClicked reads that flag and also routes taps to WebViewActivity pages, sharing, the
 * store rating page, or the update link. Each web page is opened with a "url" extra in a Bundle.
 * onActivityResult hands results to UMShareAPI so the share flow started from the title-bar button
 * can finish.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.SecureUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.ll_reg_dis)
    LinearLayout llRegDis;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_members)
    TextView tvMembers;
    @BindView(R.id.tv_function_introduced)
    TextView tvFunctionIntroduced;
    @BindView(R.id.tv_about_qingtuo)
    TextView tvAboutQingtuo;
    @BindView(R.id.tv_appraise)
    TextView tvAppraise;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_close)
    TextView tvClose;

    /**
     * Set only when the cached config carries update info; it is read only by the ll_update
     * branch, and only when isUpdate is true.
     */
    private String updateUrl;
    /**
     * Stays false when the config is missing, malformed or not newer, so a tap on the update row
     * then does nothing.
     */
    private boolean isUpdate = false;
    private Drawable sharDrawable;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        // setCompoundDrawables sizes the icon from its bounds, so the bounds must be set first;
        // without them the share icon would have zero size and not appear.
        sharDrawable = getResources().getDrawable(R.drawable.icon_share_right);
        sharDrawable.setBounds(0, 0, sharDrawable.getMinimumWidth(),
                sharDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(sharDrawable, null, null, null);
        tvTitleBar.setText(R.string.str_about_qt);
        tvRight.setVisibility(View.VISIBLE);
        tvVersion.setText(AppUtils.getAppName() + " " + AppUtils.getAppVersionName());

        String result = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfig = GsonUtils.jsonToBean(result, AppConfigInfoEntity.class);
        // If the parsed config is null, its code is not 1, or data or appUpdate is null, the
        // update label keeps its layout text and isUpdate stays false.
        if (appConfig != null && appConfig.getCode() == 1 && appConfig.getData() != null && appConfig.getData().getAppUpdate() != null) {
            String netVersion = appConfig.getData().getAppUpdate().getNewVersion();
            updateUrl = appConfig.getData().getAppUpdate().getUpdateUrl();
            String locVersion = AppUtils.getAppVersionName();
            // Only a positive comparison of the server version against the installed one counts as
            // an update; zero or negative shows the up-to-date text.
            if (SecureUtil.compareVersion(netVersion, locVersion) > 0) {
                isUpdate = true;
                tvUpdate.setText("发现新版本 V" + netVersion);
            } else {
                tvUpdate.setText("已是最新版本");
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_right, R.id.tv_function_introduced, R.id.tv_help, R.id.tv_feedback, R.id.tv_members, R.id.tv_about_qingtuo, R.id.tv_appraise, R.id.ll_update, R.id.ll_reg_dis})
    public void onViewClicked(View view) {
        // The whole click is dropped when it follows another too quickly, so a double tap cannot
        // open two pages.
        if (!WidgetHelp.isFastDoubleClick()) {
            // A fresh Bundle per click: each web branch puts "url", and all but the
            // function-introduction branch also put "browser_share" false, so that page gets
            // WebViewActivity's default for the flag.
            Bundle b = new Bundle();
            switch (view.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_right:
                    String shareTitle = getString(R.string.str_share_title, "关于示例");
                    // The about page URL is passed through encrypShareUrl, and the same encoded
                    // URL goes both into the content text and to showShare; the share image is
                    // empty.
                    String shareUrl = H5.APP_ABOUT;
                    shareUrl = StringUtil.encrypShareUrl(shareUrl);
                    String shareContent = getString(R.string.str_share_content,
                            shareTitle, shareUrl);
                    String shareImg = "";
                    showShare(shareTitle, shareContent, shareUrl, shareImg);
                    break;
                case R.id.tv_function_introduced:
                    b.putString("url", H5.FUNCTION_INTRODUCED);
                    openActivity(WebViewActivity.class, b);
                    break;
                case R.id.tv_help:
                    b.putString("url", H5.APP_HELP);
                    b.putBoolean("browser_share", false);
                    openActivity(WebViewActivity.class, b);
                    break;
                case R.id.tv_feedback:
                    b.putString("url", H5.FEED_BACK);
                    b.putBoolean("browser_share", false);
                    openActivity(WebViewActivity.class, b);
                    break;
                case R.id.tv_members:
                    b.putString("url", H5.APP_MEMBERS);
                    b.putBoolean("browser_share", false);
                    openActivity(WebViewActivity.class, b);
                    break;
                case R.id.tv_about_qingtuo:
                    b.putString("url", H5.APP_ABOUT);
                    b.putBoolean("browser_share", false);
                    openActivity(WebViewActivity.class, b);
                    break;
                case R.id.tv_appraise:
                    goAppraise();
                    break;
                case R.id.ll_update:
                    // The parse and launch are wrapped so that a bad URL or a missing handler
                    // shows the exception message as a toast instead of crashing.
                    if (isUpdate) {
                        try {
                            Uri uri = Uri.parse(updateUrl);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (Exception e) {
                            ToastUtils.showShort(e.getMessage());
                        }
                    }
                    break;
                case R.id.ll_reg_dis:
                    b.putString("url", H5.APP_REGIONAL);
                    b.putBoolean("browser_share", false);
                    openActivity(WebViewActivity.class, b);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 前往应用市场评价
     */
    private void goAppraise() {
        try {
            // The market: scheme asks an installed app store to open this package's details page.
            Uri uri = Uri.parse("market://details?id="
                    + AppUtils.getAppPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the store in its own task rather than on top of this activity's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("该手机暂不支持此功能");
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the share SDK, which needs it to complete share callbacks.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
