/*
 * Shows one business's details in a two-page TBLayout: a scrollable header with the cover, contact
 * fields and collect/share buttons, and a footer WebView for the H5 details page of the same
 * business id. init requires the "business_id" extra, then fetches the details by POST and fills
 * the header. The footer URL is loaded only when the user pulls through to the footer page. The
 * collect button toggles a server-side favourite, using collectType as the current state. Network
 * callbacks update the UI only while isOnPauseBefore is true.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.common.utils.WebViewUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.BusinessDetailEntity;
import com.A1798505630.cxb.view.TBLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class BusinessDetailsActivity extends BaseActivity implements TBLayout.OnPullListener, TBLayout.OnPageChangedListener {

    private static final String TAG = "BusinessDetailsActivity";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_icon1)
    TextView tvIcon1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_icon2)
    TextView tvIcon2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.tv_icon3)
    TextView tvIcon3;
    @BindView(R.id.tv_desc4)
    TextView tvDesc4;
    @BindView(R.id.tv_icon4)
    TextView tvIcon4;
    @BindView(R.id.tv_scope)
    TextView tvScope;
    @BindView(R.id.tv_scope1)
    TextView tvScope1;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.header)
    ScrollView header;
    @BindView(R.id.footer)
    ScrollView footer;
    @BindView(R.id.tbLayout)
    TBLayout tbLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * 当Header下拉到底部时，二级页面是否加载结束
     */
    private boolean isWebLoadEnd = false;
    /**
     * True while the footer page is shown; the progress callback uses it so the loading bar only
     * appears over the web page.
     */
    private boolean isFooter = false;
    private WebChromeClient webChromeClient;
    private BusinessDetailEntity.DataBean dataBean;
    /**
     * Set once in init from the intent; both POST requests and detailsUrl use it.
     */
    private String businessId = "";
    private String detailsUrl = "";
    /**
     * 1 means collected and any other value means not collected. It is set from getIsCollect and
     * flipped after each successful collect request.
     */
    private int collectType = 0;
    /**
     * 两个页面的容器布局
     */
    private LinearLayout mHeaderContent, mFooterContent;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_business_details;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.str_business_details));
        ivRight.setVisibility(View.VISIBLE);
        businessId = getIntent().getStringExtra("business_id");
        LogUtils.i(TAG, "businessid====" + businessId);
        // A missing or empty id closes the activity before initView and initData run, so no
        // request is ever sent for it.
        if (TextUtils.isEmpty(businessId)) {
            ToastUtils.showShort(R.string.str_business_stop);
            finish();
            return;
        }
        detailsUrl = H5.BUSINESS_DETAILS + businessId;
        initView();
        initData();
    }

    private void initView() {
        mHeaderContent = (LinearLayout) header.getChildAt(0);
        mFooterContent = (LinearLayout) footer.getChildAt(0);
    }

    private void initData() {
        // The cover is sized to half the screen width; for example, a 1080 px wide screen gives a
        // 540 px tall cover. The params object is changed in place.
        int hPx = (int) (0.5F * ScreenUtils.getScreenWidth());
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
        coverParams.height = hPx;
        WebViewUtils.setWebviewSettings(webView);
        getBusinessDetailHttp();
    }

    @Override
    protected void setListeners() {
        tbLayout.setOnPullListener(this);
        tbLayout.setOnContentChangeListener(this);
        // Held in a field rather than passed inline, so the same instance can be attached to the
        // WebView again later.
        webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the load counts as finished, which stops onPageChanged from reloading the
                // page. Below 100 the bar is made visible only when the footer is on screen, but
                // its progress is always updated.
                if (progress == 100) {
                    isWebLoadEnd = true;
                    pbLoading.setVisibility(View.GONE);
                } else {
                    if (isFooter && View.GONE == pbLoading.getVisibility()) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                    pbLoading.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
    }

    /**
     * 获取商家详情
     */
    private void getBusinessDetailHttp() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("businessId", businessId);
        HttpUtil.sendHttpPost(context, Api.API_BUSINESS_DETAIL, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is used only while isOnPauseBefore holds; otherwise it is dropped,
                // though onFinished still closes the dialog.
                if (isOnPauseBefore) {
                    BusinessDetailEntity detailEntity = GsonUtils.jsonToBean(result, BusinessDetailEntity.class);
                    // A response with null data is treated as the business being unavailable: a
                    // toast is shown and the screen closes.
                    if (detailEntity.getData() != null) {
                        onBusinessDetailSuccess(detailEntity.getData());
                    } else {
                        ToastUtils.showShort(R.string.str_business_stop);
                        finish();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * 获取商家详情成功后，要展示的内容
     */
    public void onBusinessDetailSuccess(BusinessDetailEntity.DataBean dataBean) {
        // Kept for sharing; until this runs, dataBean is null and the share button does nothing.
        this.dataBean = dataBean;
        ImageDisplayUtil.display(mActivity, dataBean.getBanners(), ivCover);
        tvTitle.setText(dataBean.getName());
        tvDesc1.setText("店主:" + dataBean.getShopkeeper());
        tvIcon1.setVisibility(View.VISIBLE);
        tvDesc2.setText("联系电话:" + dataBean.getPhone());
        tvIcon2.setVisibility(View.VISIBLE);
        tvDesc3.setText("联系地址:" + dataBean.getAddress());
        tvIcon3.setVisibility(View.VISIBLE);
        tvDesc4.setText("积分比例:" + dataBean.getIntegralRatio());
        tvIcon4.setVisibility(View.VISIBLE);
        tvScope.setText(dataBean.getBusinessScope());
        tvScope1.setVisibility(View.VISIBLE);
        // Only an exact 1 counts as collected; any other value shows the normal icon.
        if (1 == dataBean.getIsCollect()) {
            collectType = 1;
            ivCollect.setImageResource(R.drawable.icon_collect_pressed);
        } else {
            collectType = 0;
            ivCollect.setImageResource(R.drawable.icon_collect_normal);
        }
        dissmissDialog();
    }

    @OnClick({R.id.tv_back, R.id.iv_right, R.id.iv_collect, R.id.tv_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_right:
                // Share and collect both require login. A guest is sent to LoginActivity and
                // nothing else happens.
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                    return;
                }
                if (dataBean == null) {
                    break;
                }
                String shareTitle = getString(R.string.str_share_title, dataBean.getName());
                String shareUrl = H5.BUSINESS_DETAILS + dataBean.getBusinessId();
                // The URL is passed through StringUtil.encrypShareUrl before use, so the share
                // content text and the share call carry the same transformed link.
                shareUrl = StringUtil.encrypShareUrl(shareUrl);
                String shareContent = getString(R.string.str_share_content_store, dataBean.getName(), shareUrl);
                String shareImg = dataBean.getBanners();
                showShare(shareTitle, shareContent, shareUrl, shareImg);
                break;
            case R.id.iv_collect:
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                    return;
                }
                postHttpCollect();
                break;
            default:
                break;
        }
    }

    private void postHttpCollect() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("businessId", businessId);
        // type is the opposite of the current state: collected (1) sends "0", otherwise "1" is
        // sent.
        if (1 == collectType) {
            // 取消收藏
            hm.put("type", "0");
        } else {
            // 添加收藏
            hm.put("type", "1");
        }
        HttpUtil.sendHttpPost(context, Api.API_BUSINESS_COLLECT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isOnPauseBefore) {
                    // On success the local state and icon are flipped without re-reading the
                    // server, so collectType and the icon stay in step with each other.
                    if (1 == collectType) {
                        ivCollect.setImageResource(R.drawable.icon_collect_normal);
                        ToastUtils.showShort(R.string.str_collect_cancel);
                        collectType = 0;
                    } else {
                        ivCollect.setImageResource(R.drawable.icon_collect_pressed);
                        ToastUtils.showShort(R.string.str_collect_success);
                        collectType = 1;
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                // Unlike the detail request, this dialog is closed only if isOnPauseBefore holds.
                if (isOnPauseBefore) {
                    dissmissDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to UMShareAPI, which the Umeng share SDK needs in order to deliver share
        // results back to the app.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Progress callbacks stop from here on. onResume sets the client again.
        webView.setWebChromeClient(null);
    }

    /**
     * 在这里将页面pull dowm到底部结束Header，以及Footer到顶部结束Footer的条件告诉父类
     */
    @Override
    public boolean headerFootReached(MotionEvent event) {
        // The header has reached its end when its scroll offset plus its visible height covers the
        // content. For example, content 2000, view 800 and scrollY 1200 give 2000 >= 2000, which
        // is true; scrollY 1100 gives false.
        return header.getScrollY() + header.getHeight() >= mHeaderContent.getHeight();
    }

    @Override
    public boolean footerHeadReached(MotionEvent event) {
        // The footer counts as at its top only when it is not scrolled at all.
        return footer.getScrollY() == 0;
    }


    @Override
    public void onPageChanged(int stub) {
        switch (stub) {
            // header page shown
            case 11:
                LogUtils.i("tag", "SCREEN_HEADER");
                isFooter = false;
                pbLoading.setVisibility(View.GONE);
                break;
            // footer page shown: load the details page once
            case 12:
                isFooter = true;
                // isWebLoadEnd turns true only at 100% progress, so until one load completes,
                // every return to the footer calls loadUrl again.
                if (!isWebLoadEnd) {
                    pbLoading.setVisibility(View.VISIBLE);
                    webView.loadUrl(detailsUrl);
                }
                break;
            default:
                break;
        }
    }
}
