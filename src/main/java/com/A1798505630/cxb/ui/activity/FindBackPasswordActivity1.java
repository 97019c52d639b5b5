/*
 * Resets the password of an account identified by mobile number. On start it fetches an image
 * verification code, and the session id that comes with it is kept for the later requests; tapping
 * the image fetches a new one. Requesting an SMS code sends the phone, the typed image code and
 * that session id. On success, focus moves to the SMS field and a TimeButton starts on the
 * get-code view. Confirming validates the inputs and posts them, with the new password, to the
 * reset endpoint, and the screen closes on success.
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

public class FindBackPasswordActivity1 extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.et_find_back_pass_phone)
    EditText etPhone;
    @BindView(R.id.et_find_back_pass_new)
    EditText etPass;
    @BindView(R.id.iv_find_back_pass_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.et_find_back_pass_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_find_back_pass_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_find_back_pass_set_code)
    EditText etSMSCode;

    /**
     * Session id returned with the latest image code; it is null until the first image request
     * succeeds, and both later requests send it.
     */
    private String sessionId;
    /**
     * Created only after an SMS code is sent, so it can still be null in onDestroy.
     */
    private TimeButton timeButton;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_find_back_password1;
    }

    @Override
    protected void init() {
        tvTitle.setText("找回密码");
        getVreifyCode();
    }

    @OnClick({R.id.tv_back, R.id.iv_find_back_pass_verify_code, R.id.tv_find_back_pass_get_code, R.id.tv_find_back_pass_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_find_back_pass_verify_code:
                // The typed code was for the old image, so the field is cleared before a new image
                // loads.
                etVerifyCode.setText("");
                getVreifyCode();
                break;
            case R.id.tv_find_back_pass_get_code:
                getSMSVCode();
                break;
            case R.id.tv_find_back_pass_confirm:
                setNewPassword();
                break;
        }

    }

    private void getVreifyCode() {
        showLodingDialog();
        // The scene value "2" is the same one sent with the SMS and reset requests.
        VerificationCodeService.getImgCode(context, "2", new VerificationCodeService.ImgCodeServiceListener() {
            @Override
            public void onSuccess(String sessId, String codeUrl) {
                // Each new image replaces the session id, so a code typed for an earlier image no
                // longer pairs with it.
                sessionId = sessId;
                ImageDisplayUtil.display(context, codeUrl, ivVerifyCode, R.drawable.img_bg_default);

            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });

    }


    private void getSMSVCode() {
        String userName = etPhone.getText().toString().trim();
        String imgCode = etVerifyCode.getText().toString().trim();
        // The phone must pass the exact mobile-number check and the image code must not be empty
        // before any request is sent.
        if (!RegexUtils.isMobileExact(userName)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showShort(R.string.hint_input_txt_code);
        } else {
            showLodingDialog();
            VerificationCodeService.getSmsCode(context, "2", "1", userName, imgCode, sessionId, new VerificationCodeService.ImgCodeServiceListener() {

                @Override
                public void onSuccess(String sessId, String codeUrl) {
                    etSMSCode.setText("");
                    // Focus moves to the SMS field so the user can type the code that was just
                    // sent.
                    etSMSCode.setFocusable(true);
                    etSMSCode.setFocusableInTouchMode(true);
                    etSMSCode.requestFocus();
                    // Each success creates a new TimeButton on the get-code view, constructed with
                    // 60000 and 1000, and starts it; the field keeps only the latest one.
                    timeButton = new TimeButton(tvGetCode, 60000, 1000);
                    timeButton.start();

                }

                @Override
                public void onFinished() {
                    dissmissDialog();
                }
            });
        }

    }

    private void setNewPassword() {
        String userName = etPhone.getText().toString().trim();
        String newPassWord = etPass.getText().toString().trim();
        String imgCode = etVerifyCode.getText().toString().trim();
        String smsCode = etSMSCode.getText().toString().trim();
        // Checks run in order and stop at the first failure: phone format, a non-empty password, a
        // length of 6 to 20 inclusive (5 or 21 characters are refused), then a non-empty SMS code;
        // the image code is sent as typed.
        if (!RegexUtils.isMobileExact(userName)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (TextUtils.isEmpty(newPassWord)) {
            ToastUtils.showShort(R.string.hint_input_register_password);
        } else if (newPassWord.length() < 6 || newPassWord.length() > 20) {
            ToastUtils.showShort(R.string.hint_password_leng);
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
        } else {
            showLodingDialog();
            HashMap<String, String> hm = new HashMap(16);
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
                    // Replies are acted on only while the inherited isOnPauseBefore flag is true;
                    // otherwise the result is dropped and the screen stays open.
                    if (isOnPauseBefore) {
                        // Shows the server's message from the reply body before the screen closes.
                        BaseBean bean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(bean.getMsg());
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
                    // Hides the loading dialog whatever the isOnPauseBefore flag says.
                    dissmissDialog();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the TimeButton only if an SMS request ever succeeded and created one.
        if (timeButton != null) {
            timeButton.cancel();
        }
        super.onDestroy();
    }
}
