/*
 * Account settings screen. init fills the profile from MemberUtils.getUserInfo: name, masked
 * phone, avatar, visibility of the QR row, real-name and WeChat-follow labels, and the image cache
 * size. Taps send the user to editing screens with a token, phone or URL from that user in a
 * Bundle. Two results come back through onActivityResult: request 1 with result 1 re-runs init,
 * and request 2 updates the real-name label. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so onUpdateHeadEvent can swap the avatar while the screen exists.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GlideCacheUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.data.event.UpdateHeadEvent;
import com.A1798505630.cxb.jpush.JPushService;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingActivity extends BaseActivity {
    @BindView(R.id.iv_setting_personal_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_setting_personal_name)
    TextView tvName;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_focus_wechat)
    TextView tvFocusWechat;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cache)
    TextView cache;
    @BindView(R.id.tv_setting_qk)
    TextView tvSettingQk;
    @BindView(R.id.ll_setting_focus_wechat)
    LinearLayout llSettingFfocusWechat;
    @BindView(R.id.tv_isAuthentication)
    TextView tvIsAuthentication;
    /**
     * Counts taps on the debug row over the activity's life; only reaching 5 opens DebugActivity
     * and resets it to 0.
     */
    private int loginCount = 0;
    /**
     * Snapshot of the stored user taken by init; click branches read the token, phone and URLs
     * from it, so it reflects the last init.
     */
    UserEntity user;
    /**
     * True when the user's flag equals 1; set by init and again from the request-2 result.
     */
    boolean isAuthentication = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_account_setting;
    }


    @Override
    protected void init() {
        tvHeadBar.setText("账户设置");
        cache.setText(GlideCacheUtil.getInstance().getCacheSize(this));

        user = MemberUtils.getUserInfo();
        if (user != null) {
            tvName.setText(user.getNickName());
            try {
                // Masks the middle four digits, for example "13812345678" → "138****5678"; a phone
                // that does not match is shown unchanged, and a failure such as a null phone shows
                // "****".
                tvPhone.setText(user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})",
                        "$1****$2"));
            } catch (Exception e) {
                tvPhone.setText("****");
            }
            ImageDisplayUtil.display(context, user.getUserHeadImg(),
                    ivHead, R.drawable.img_bg_default_s);
            // The QR row is shown only when a QR code string exists, because tapping it opens that
            // string as a page URL.
            if (!StringUtils.isEmpty(user.getQRCode())) {
                tvSettingQk.setVisibility(View.VISIBLE);
            } else {
                tvSettingQk.setVisibility(View.GONE);
            }
            isAuthentication = user.getIsAuthentication() == 1 ? true : false;
            tvIsAuthentication.setText(isAuthentication ? "已实名" : "未实名");
            tvFocusWechat.setText(user.getIsFocusWeChat() == 1 ? "已关注" : "未关注");
        }
    }

    @OnClick({R.id.iv_back_but, R.id.ll_setting_personal_infor, R.id.tv_setting_login_pass, R.id.tv_setting_pay_pass, R.id.tv_isAuthentication, R.id.ll_setting_phone,
            R.id.tv_setting_qk, R.id.tv_setting_address, R.id.ll_setting_focus_wechat, R.id.tv_setting_about,
            R.id.ll_setting_cache, R.id.tv_setting_log_out, R.id.ll_setting_debug})
    public void onViewClicked(View view) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.ll_setting_personal_infor://个人信息
                // Request code 1 pairs with onActivityResult, which reloads the whole screen when
                // the result code is 1.
                openActivityForResult(PersonalInforActivity.class, 1);
                break;
            case R.id.tv_setting_qk://清卡
                b.putString("url", user.getQRCode());
                openActivity(WebViewActivity.class, b);
                break;
            case R.id.tv_setting_login_pass://修改登录密码
                b.putString("token", user.getLoginToken());
                ActivityUtils.startActivity(b, this, ChangeLoginPasswordActivity.class);
                break;
            case R.id.tv_setting_pay_pass://支付密码
                b.putString("token", user.getLoginToken());
                ActivityUtils.startActivity(b, this, ChangePaymentPasswordActivity1.class);
                break;
            case R.id.tv_isAuthentication://实名认证
                // When already verified, the screen is opened with scene_type 1 plus the real name
                // and ID card number (put under "user_phone"); otherwise the Bundle stays empty.
                if (isAuthentication) {
                    b.putInt("scene_type", 1);
                    b.putString("user_name", user.getRealName());
                    b.putString("user_phone", user.getIdCardNo());
                }
                openActivityForResult(RealNameAuthenticationActivity.class, 2, b);
                break;
            case R.id.ll_setting_phone://手机号

                String phone = user.getPhone();
                b.putString("user_phone", phone);

                openActivity(ChangePhoneActivity.class, b);
                break;
            case R.id.tv_setting_address://收货地址
                b.putString("token", user.getLoginToken());
                ActivityUtils.startActivity(b, this, AddressPuActivity.class);
                break;
            case R.id.ll_setting_focus_wechat://微信号
                b.putString("url", user.getWeChatAccountUrl());
                openActivity(WebViewActivity.class, b);
                break;
            case R.id.tv_setting_about://关于
                start(AboutActivity.class);
                break;
            case R.id.ll_setting_cache://清除缓存
                clearCache();
                break;
            case R.id.tv_setting_log_out://退出登录
                // On confirm, the stored user is cleared before MainActivity opens on tab 0 and
                // before LoginEvent(false) is posted, so listeners find no user; push registration
                // is redone and this screen finishes.
                DialogUtil.showDialog2Btn(this, "提示", getString(R.string.user_exit_login),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MemberUtils.cleanUserInfo();
                                // Uses the click's Bundle captured by the listener; on this branch
                                // nothing else has been put in it.
                                b.putInt("tab_index", 0);
                                openActivity(MainActivity.class, b);
                                JPushService.jpushRegistration(context);
                                EventBusManager.getEventBust().post(new LoginEvent(false));
                                finish();
                            }
                        });
                break;
            case R.id.ll_setting_debug:
                loginCount++;
                // Reaching five taps resets the counter, so the next debug screen needs five more
                // taps.
                if (loginCount >= 5) {// 连续点击五次进入调试页面
                    loginCount = 0;
                    start(DebugActivity.class);
                }
                break;
            case R.id.iv_back_but:
                cloes();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the personal-info screen triggers a full reload, which also
        // recomputes the cache size.
        if (requestCode == 1 && resultCode == 1) {
            init();
        } else if (requestCode == 2 && data != null) {
            int isAuthentication = data.getIntExtra("user_entity", 0);
            this.isAuthentication = isAuthentication == 1 ? true : false;
            tvIsAuthentication.setText(this.isAuthentication ? "已实名" : "未实名");
        }
    }

    /**
     * Delivered on the main thread because it updates an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent event) {
        ImageDisplayUtil.display(context, event.url, ivHead,
                R.drawable.img_bg_default_s);
    }


    private void clearCache() {
        // Clears the image disk cache only after confirmation; the size label is then blanked
        // rather than recomputed.
        DialogUtil.showDialog2Btn(this, "温馨提示", "是否清除本地缓存?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GlideCacheUtil.getInstance().clearImageDiskCache(mActivity);
                ToastUtils.showShort("缓存清除成功");
                cache.setText("");
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice; onDestroy unregisters only when registered, for the same reason.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
