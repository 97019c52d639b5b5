/*
 * Screen for moving the account to a new phone number, verified by an image code, an SMS code and
 * the current login password. init masks the current number passed in the intent and loads an
 * image code, whose session id the listener stores in sessionId. That id is sent with both the SMS
 * request and the final change request. The image, SMS and confirm views run these steps, and back
 * closes the screen. Replies reach the user only while isOnPauseBefore is true, and onDestroy
 * stops any running countdown.
 */
package com.A1798505630.cxb.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.service.VerificationCodeService;
import com.A1798505630.cxb.ui.widget.TimeButton;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_phone_now)
    TextView tvPhoneNow;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private TimeButton timeButton;  //倒计时
    private String userPhone; //用户当前手机号
    /**
     * Null until an image code loads; each refresh replaces it with the id of the newest image.
     */
    private String sessionId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("修改手机");
        //从Intent中获取当前手机号
        userPhone = getIntent().getStringExtra("user_phone");
        // A missing "user_phone" extra leaves userPhone null, so replaceAll throws and the catch
        // shows "****". For example, "13812345678" becomes "138****5678", while text with no run
        // of 11 digits is shown unchanged.
        try {
            //格式化手机号
            userPhone = userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            //设置当前手机号
            tvPhoneNow.setText(userPhone);
        } catch (Exception e) {
            tvPhoneNow.setText("****");
        }
        // Fetches the first image code at start, which sets sessionId once its listener runs.
        getVreifyCode();
    }

    @OnClick({R.id.iv_verify_code, R.id.tv_sms_code, R.id.tv_confirm, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verify_code:
                // Clears the stale entry and focuses the field before a new image replaces the old
                // one.
                etVerifyCode.setText("");
                etVerifyCode.setFocusable(true);
                etVerifyCode.setFocusableInTouchMode(true);
                etVerifyCode.requestFocus();
                getVreifyCode();
                break;
            case R.id.tv_sms_code:
                getSMSVCode();
                break;
            case R.id.tv_confirm:
                changePhone();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 获得图形验证码
     */
    private void getVreifyCode() {
        //获取图形验证码
        showLodingDialog();
        // The first argument "6" is also passed as the first argument of getSmsCode below.
        VerificationCodeService.getImgCode(context, "6", new VerificationCodeService.ImgCodeServiceListener() {
            @Override
            public void onSuccess(String sessionId, String imgCodeUrl) {
                //保存sessionId
                ChangePhoneActivity.this.sessionId = sessionId;
                //设置图形验证码
                ImageDisplayUtil.display(context, imgCodeUrl, ivVerifyCode, R.drawable.img_bg_default);
            }

            @Override
            public void onFinished() {
                // The loading dialog opened above is closed here, not in onSuccess.
                dissmissDialog();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getSMSVCode() {
        String loginNameNew = etPhone.getText().toString().trim();
        String vreifyCode = etVerifyCode.getText().toString().trim();
        // Checks stop at the first failure; for example, a valid new number with an empty image
        // code shows only the image-code hint and sends no request.
        if (!RegexUtils.isMobileSimple(loginNameNew)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (TextUtils.isEmpty(vreifyCode)) {
            ToastUtils.showShort(R.string.hint_input_txt_code);
        } else {
            showLodingDialog();
            // The new number, the typed image code and the stored sessionId go out together; on
            // success the listener ignores its arguments.
            VerificationCodeService.getSmsCode(context, "6", "1", loginNameNew, vreifyCode, sessionId, new VerificationCodeService.ImgCodeServiceListener() {
                @Override
                public void onSuccess(String sessionId, String imgCodeUrl) {
                    etSmsCode.setText("");
                    etSmsCode.setFocusable(true);
                    etSmsCode.setFocusableInTouchMode(true);
                    etSmsCode.requestFocus();

                    // Counts down 60 seconds in one-second ticks on tvSmsCode.
                    timeButton = new TimeButton(tvSmsCode, 60000, 1000);
                    timeButton.start();
                }

                @Override
                public void onFinished() {
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * 修改手机号
     */
    private void changePhone() {
        String loginNameNew = etPhone.getText().toString().trim();
        String vreifyCode = etVerifyCode.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        // The password is not trimmed, unlike the other fields, so spaces are sent as typed and a
        // value of only spaces passes the empty check below.
        String passWord = etLoginPwd.getText().toString();
        // Checks run in order (phone, then SMS code, then password), and only the first failing
        // hint is shown.
        if (!RegexUtils.isMobileSimple(loginNameNew)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
        } else if (TextUtils.isEmpty(passWord)) {
            ToastUtils.showShort(R.string.hint_input_login_password_now);
        } else {
            showLodingDialog();
            // Eight entries in a map of initial capacity 16 stay under its resize threshold of 12,
            // so the map never grows.
            HashMap<String, String> hm = new HashMap<>(16);
            hm.put("loginToken", MemberUtils.getToken());
            hm.put("imgCode", vreifyCode);
            hm.put("smsCode", smsCode);
            hm.put("sessionId", sessionId);
            hm.put("phone", loginNameNew);
            hm.put("passWord", passWord);
            // The fixed values "8" and "1" go out as scene and type with every request.
            hm.put("scene", "8");
            hm.put("type", "1");
            HttpUtil.sendHttpPost(context, Api.API_UPDATE_USER_PHONE, hm, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // The reply is acted on only while isOnPauseBefore is true; otherwise no toast
                    // appears and the screen stays open.
                    if (isOnPauseBefore) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());
                        finish();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (isOnPauseBefore) {
                        ToastUtils.showShort(errorMsg);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isOnPauseBefore) {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }

                @Override
                public void onFinished() {
                    // The dialog opened before the request is closed here rather than in each
                    // result callback.
                    dissmissDialog();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // timeButton is null unless an SMS request succeeded; cancelling stops ticks from touching
        // tvSmsCode after the screen is gone.
        if (timeButton != null) {
            timeButton.cancel();
        }
        super.onDestroy();
    }
}
