/*
 * Screen for changing the payment password, verified by a phone number, an image code and an SMS
 * code. init loads an image code, and its listener stores the returned session id in sessionId.
 * That id is sent with both the SMS request and the final change request, so both depend on an
 * image code having loaded. Tapping the image reloads it, the SMS text asks for a code and starts
 * a 60-second countdown on success, and confirm posts the new password. Server replies reach the
 * user only while isOnPauseBefore is true, and onDestroy stops any running countdown.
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

public class ChangePaymentPasswordActivity1 extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.et_change_payment_pass_phone)
    EditText etPhone;
    @BindView(R.id.et_change_payment_pass_old)
    EditText etPassOld;
    @BindView(R.id.et_change_payment_pass_new)
    EditText etPassNew;
    @BindView(R.id.et_change_payment_pass_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.iv_change_payment_pass_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.et_change_payment_pass_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_change_payment_pass_sms_code)
    TextView tvSmsCode;
    /**
     * Null until the first image code loads; each refresh replaces it, so the id sent always
     * belongs to the latest image.
     */
    private String sessionId;
    /**
     * Stays null until the first successful SMS request, which is why onDestroy checks it before
     * cancelling.
     */
    private TimeButton time;  //倒计时类

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_payment_password1;
    }

    @Override
    protected void init() {
        tvTitle.setText("修改支付密码");
        // Fetches the first image code at start; sessionId stays null until its listener runs.
        getGraphCode();
    }

    @OnClick({R.id.iv_change_payment_pass_verify_code, R.id.tv_change_payment_pass_sms_code, R.id.tv_change_payment_pass_confirm, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_payment_pass_verify_code:
                // Clears the old entry and focuses the field, because a new image makes the typed
                // code stale.
                etVerifyCode.setText("");
                etVerifyCode.setFocusable(true);
                etVerifyCode.setFocusableInTouchMode(true);
                etVerifyCode.requestFocus();
                getGraphCode();
                break;
            case R.id.tv_change_payment_pass_sms_code:
                getVCode();
                break;
            case R.id.tv_change_payment_pass_confirm:
                changePassword();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void getGraphCode() {
        showLodingDialog();
        // The first argument "2" is also passed as the first argument of getSmsCode below.
        VerificationCodeService.getImgCode(context, "2", new VerificationCodeService.ImgCodeServiceListener() {
            @Override
            public void onSuccess(String sessionId, String imgCodeUrl) {
                ChangePaymentPasswordActivity1.this.sessionId = sessionId;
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
     * 获取验证码
     */
    public void getVCode() {
        String phone = etPhone.getText().toString().trim();
        String imgCode = etVerifyCode.getText().toString().trim();
        // Checks run in order and stop at the first failure; for example, a valid phone with an
        // empty image code shows only the image-code hint and sends nothing.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (imgCode.length() == 0) {
            ToastUtils.showShort(R.string.hint_input_txt_code);
        } else {
            showLodingDialog();
            // Sends the phone, the typed image code and the stored sessionId; on success the
            // listener ignores its arguments.
            VerificationCodeService.getSmsCode(context, "2", "1", phone, imgCode, sessionId, new VerificationCodeService.ImgCodeServiceListener() {
                @Override
                public void onSuccess(String sessionId, String imgCodeUrl) {
                    etSmsCode.setText("");
                    etSmsCode.setFocusable(true);
                    etSmsCode.setFocusableInTouchMode(true);
                    etSmsCode.requestFocus();

                    // A 60000 ms total with 1000 ms ticks gives a 60-step countdown shown on
                    // tvSmsCode.
                    time = new TimeButton(tvSmsCode, 60000, 1000);
                    time.start();
                }

                @Override
                public void onFinished() {
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * 修改密码
     */
    public void changePassword() {
        String phone = etPhone.getText().toString().trim();
        String passWord = etPassNew.getText().toString().trim();
        String imgCode = etVerifyCode.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (passWord.length() != 6) {
            ToastUtils.showShort(R.string.hint_input_pay_password);
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
        } else {
            showLodingDialog();
            // Six entries in a map of initial capacity 16 stay under its resize threshold of 12
            // (16 × 0.75), so the map never grows.
            HashMap<String, String> hm = new HashMap<>(16);
            hm.put("loginToken", MemberUtils.getToken());
            hm.put("phone", phone);
            hm.put("payPassWord", passWord);
            hm.put("sessionId", sessionId);
            hm.put("imgCode", imgCode);
            hm.put("smsCode", smsCode);
            HttpUtil.sendHttpPost(context, Api.API_UPDATE_PAY_PWD, hm, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // The reply is used only while isOnPauseBefore is true; otherwise it is
                    // dropped, no toast appears and the screen stays open.
                    if (isOnPauseBefore) {
                        // Shows the server's message from the parsed reply, then closes the
                        // screen.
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
        // Cancelling stops the countdown's ticks from updating tvSmsCode after the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
