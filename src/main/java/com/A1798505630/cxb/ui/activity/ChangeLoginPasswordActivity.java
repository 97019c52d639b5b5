/*
 * Resets the login password through three steps: an image captcha fetched on open, an SMS code
 * requested with the phone number and captcha text, and a final POST with the new password. The
 * captcha request returns a sessionId that both later requests send, so a captcha must have loaded
 * for the later steps to carry it. Each step checks its input locally and shows a toast on the
 * first failed check instead of sending.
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
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.service.VerificationCodeService;
import com.A1798505630.cxb.ui.widget.TimeButton;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

public class ChangeLoginPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.et_change_logon_pass_phone)
    EditText etPhone;
    @BindView(R.id.et_change_logon_pass_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.iv_change_logon_pass_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.et_change_logon_pass_set_code)
    EditText etSMSCode;
    @BindView(R.id.tv_change_logon_pass_get_code)
    TextView tvSMSCode;
    @BindView(R.id.et_change_logon_pass_new)
    EditText etPassNew;
    @BindView(R.id.et_change_logon_pass_old)
    EditText etPassOld;
    /**
     * Filled by each successful captcha fetch and sent with the SMS and reset requests; it stays
     * null until the first fetch succeeds.
     */
    private String sessionId;
    /**
     * Created only after an SMS code has been sent; onDestroy cancels it if it exists.
     */
    private TimeButton timeButton;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_login_password;
    }

    @Override
    protected void init() {
        tvTitle.setText("修改登录密码");
        getGraphCode();
    }

    @OnClick({R.id.iv_change_logon_pass_verify_code, R.id.tv_change_logon_pass_get_code, R.id.tv_change_logon_pass_confirm, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_change_logon_pass_verify_code:
                // Tapping the image fetches a new one, so the typed text is cleared and the field
                // focused, because the new image replaces the one the text was read from.
                etVerifyCode.setText("");
                etVerifyCode.setFocusable(true);
                etVerifyCode.setFocusableInTouchMode(true);
                etVerifyCode.requestFocus();
                getGraphCode();
                break;
            case R.id.tv_change_logon_pass_get_code:
                getVCode();
                break;
            case R.id.tv_change_logon_pass_confirm:
                changePassword();
                break;
            default:
                break;
        }
    }

    /**
     * 获取图片验证码
     */
    private void getGraphCode() {
        showLodingDialog();
        // Scene "2" is the same value that the reset request sends.
        VerificationCodeService.getImgCode(context, "2", new VerificationCodeService.ImgCodeServiceListener() {
            @Override
            public void onSuccess(String sessId, String codeUrl) {
                sessionId = sessId;
                ImageDisplayUtil.display(context, codeUrl, ivVerifyCode, R.drawable.img_bg_default);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * 获取手机验证码
     */
    public void getVCode() {
        String userName = etPhone.getText().toString().trim();
        String imgCode = etVerifyCode.getText().toString().trim();
        // The phone format is checked first; the captcha is only checked for being non-empty.
        if (!RegexUtils.isMobileSimple(userName)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showShort(R.string.hint_input_txt_code);
        } else {
            showLodingDialog();
            // The listener type is reused here and its sessId and codeUrl arguments are ignored.
            // On success the SMS field is cleared and focused, and tvSMSCode is given to a
            // TimeButton built with 60000 ms and 1000 ms.
            VerificationCodeService.getSmsCode(context, "2", "1", userName, imgCode, sessionId, new VerificationCodeService.ImgCodeServiceListener() {
                @Override
                public void onSuccess(String sessId, String codeUrl) {
                    etSMSCode.setText("");
                    etSMSCode.setFocusable(true);
                    etSMSCode.setFocusableInTouchMode(true);
                    etSMSCode.requestFocus();
                    timeButton = new TimeButton(tvSMSCode, 60000L, 1000L);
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
     * 修改密码
     */
    public void changePassword() {
        String userName = etPhone.getText().toString().trim();
        String imgCode = etVerifyCode.getText().toString().trim();
        String smsCode = etSMSCode.getText().toString().trim();
        String newPassWord = etPassNew.getText().toString().trim();
        // Checks run in this order: phone format, password present, length 6 to 20 inclusive (5
        // characters rejected, 20 accepted), then SMS code present.
        if (!RegexUtils.isMobileSimple(userName)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (TextUtils.isEmpty(newPassWord)) {
            ToastUtils.showShort(R.string.hint_input_register_password);
        } else if (newPassWord.length() < 6 || newPassWord.length() > 20) {
            ToastUtils.showShort(R.string.hint_password_leng);
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
        } else {
            showLodingDialog();
            HashMap<String, String> hm = new HashMap<>(16);
            // scene "2" and type "1" match the values the SMS request sends.
            hm.put("scene", "2");
            hm.put("type", "1");
            hm.put("userName", userName);
            hm.put("imgCode", imgCode);
            hm.put("smsCode", smsCode);
            hm.put("sessionId", sessionId);
            hm.put("newPassWord", newPassWord);
            HttpUtil.sendHttpPost(context, Api.API_RESET_PWD, hm, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    if (isOnPauseBefore) {
                        // The server's message from BaseBean is shown as-is, and the activity
                        // closes.
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());
                        finish();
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
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, and only if an SMS code was requested successfully.
        if (timeButton != null) {
            timeButton.cancel();
        }
        super.onDestroy();
    }
}
