/*
 * Runs the phone registration screen: on start it loads an image code, and the server session id
 * that comes with it is kept in sessionId. The SMS button sends the phone number, the typed image
 * code and that session id to request a text code, then starts a 60-second countdown. The register
 * button checks every field and posts them with the same session id. A successful reply is parsed
 * into a UserEntity and passed to onRegisterSuccess, which stores the user, broadcasts a
 * LoginEvent and closes the screen; onDestroy cancels any running countdown.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.jpush.JPushUtil;
import com.A1798505630.cxb.service.CartSumService;
import com.A1798505630.cxb.service.VerificationCodeService;
import com.A1798505630.cxb.ui.widget.TimeButton;
import com.A1798505630.cxb.view.ClearEditText;
import com.A1798505630.cxb.view.PasswordEditText;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @description 注册页面
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.ed_register_enter_password)
    PasswordEditText etPassword;
    @BindView(R.id.ed_register_confirm_password)
    PasswordEditText etConfirmPassword;
    @BindView(R.id.ed_register_graph_code)
    ClearEditText etGraphCode;
    @BindView(R.id.ed_register_sms_code)
    ClearEditText etSMSCode;
    @BindView(R.id.ed_register_enter_account)
    ClearEditText etPhone;
    @BindView(R.id.tv_register_activity_register)
    TextView tvRegister;
    @BindView(R.id.tv_register_sms_code)
    TextView tvSMSCode;
    @BindView(R.id.iv_register_graph_code)
    ImageView ivGraphCode;
    @BindView(R.id.tv_protocol)
    TextView protocol;
    @BindView(R.id.ed_register_recommend_account)
    ClearEditText etRecommendPhone;


    /**
     * Countdown started by the latest successful SMS request; it stays null until then, which is
     * why onDestroy checks it before cancelling.
     */
    private TimeButton time;
    /**
     * Session id returned with the current image code, sent with both the SMS request and the
     * register request; null until the first image load succeeds, and replaced each time the image
     * is refreshed.
     */
    private String sessionId;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        tvTitle.setText("注册");
        // Loaded at once so that the image and sessionId are ready before the user can ask for an
        // SMS code.
        getGraphCode();
        protocol.setOnClickListener(v -> getProtocol());
    }

    /**
     * Opens the registration agreement in WebViewActivity, passing the page address and the screen
     * title under the "url" and "title" keys.
     */
    private void getProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("url", H5.REGISTRATION_AGREEMENT);
        bundle.putString("title", "注册协议");
        openActivity(WebViewActivity.class, bundle);
    }

    @OnClick({R.id.tv_back, R.id.iv_register_graph_code, R.id.tv_register_sms_code, R.id.tv_register_activity_register})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_register_graph_code:
                // The typed code belongs to the old image and session, so it is cleared before a
                // new image and session id are fetched.
                etGraphCode.setText("");
                getGraphCode();
                break;
            case R.id.tv_register_sms_code:
                getVCode();
                break;
            case R.id.tv_register_activity_register:
                doRegister();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and requests a new image code; onSuccess stores the new session id
     * and loads the image with a default placeholder, and onFinished closes the dialog whatever
     * the outcome.
     */
    private void getGraphCode() {
        showLodingDialog();
        VerificationCodeService.getImgCode(context, "1", new VerificationCodeService.ImgCodeServiceListener() {
            @Override
            public void onSuccess(String sessId, String codeUrl) {
                sessionId = sessId;
                ImageDisplayUtil.display(context, codeUrl, ivGraphCode, R.drawable.img_bg_default);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * Checks the phone number with the simple mobile pattern first, then that an image code was
     * typed, and shows a toast for the first failure; only when both pass is the SMS request sent
     * with the current sessionId.
     */
    public void getVCode() {
        String userName = etPhone.getText().toString();
        String imgCode = etGraphCode.getText().toString();

        if (!RegexUtils.isMobileSimple(userName)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (imgCode.length() == 0) {
            ToastUtils.showShort(R.string.hint_input_txt_code);
        } else {
            showLodingDialog();
            VerificationCodeService.getSmsCode(context, "1", "1", userName, imgCode, sessionId, new VerificationCodeService.ImgCodeServiceListener() {
                @Override
                public void onSuccess(String sessId, String codeUrl) {
                    etSMSCode.setText("");
                    // The field is made focusable before requestFocus, because a view that cannot
                    // take focus ignores the request.
                    etSMSCode.setFocusable(true);
                    etSMSCode.setFocusableInTouchMode(true);
                    etSMSCode.requestFocus();
                    // 60000 ms in total with a tick every 1000 ms, so the SMS button counts down
                    // for 60 seconds.
                    time = new TimeButton(tvSMSCode, 60000, 1000);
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
     * 注册
     */
    private void doRegister() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();//密码
        String confirmPassword = etConfirmPassword.getText().toString();//再次输入密码
        String verifyImgCode = etGraphCode.getText().toString();//验证码
        String verifySmsCode = etSMSCode.getText().toString();//手机验证码
        String inviterPhone = etRecommendPhone.getText().toString().trim();//推荐人电话
        // A blank inviter is sent as "0", and the check below lets "0" through without testing it
        // as a phone number.
        if (TextUtils.isEmpty(inviterPhone)) {
            inviterPhone = "0";
        }
        // Checks run in order and only the first failure is shown: phone pattern, password
        // present, password length 6 to 20 inclusive (so "abc12" with 5 characters fails),
        // passwords equal, inviter valid, SMS code present. The image code is not checked again
        // here.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        } else if (password.length() == 0) {
            ToastUtils.showShort(R.string.hint_input_login_password);
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showShort(R.string.hint_password_leng);
        } else if (!password.equals(confirmPassword)) {
            ToastUtils.showShort(R.string.hint_input_password_no_same);
        } else if (!"0".equals(inviterPhone) && !RegexUtils.isMobileSimple(inviterPhone)) {
            ToastUtils.showShort(R.string.hint_input_reference_account_true);
        } else if (verifySmsCode.length() == 0) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
        } else {
            showLodingDialog();

            HashMap<String, String> hm = new HashMap<>(16);
            hm.put("phone", phone);
            hm.put("passWord", password);
            hm.put("inviterPhone", inviterPhone);
            hm.put("scene", "1");
            hm.put("verifyImgCode", verifyImgCode);
            hm.put("verifySmsCode", verifySmsCode);
            hm.put("sessionId", sessionId);

            HttpUtil.sendHttpPost(context, Api.API_USER_REGISTER, hm, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // The callbacks act only while the inherited isOnPauseBefore flag is true;
                    // otherwise the reply is dropped, and only onFinished still closes the dialog.
                    if (isOnPauseBefore) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            ToastUtils.showShort(jsonObject.optString("msg"));

                            // getJSONObject throws when "data" is missing, and the catch below
                            // passes that to onError, which shows the exception message as a
                            // toast.
                            JSONObject data = jsonObject.getJSONObject("data");

                            UserEntity userEntity = GsonUtils.jsonToBean(data.toString(), UserEntity.class);

                            onRegisterSuccess(userEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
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
    }

    /**
     * Starts CartSumService, stores the head image under "user_head", saves the user through
     * MemberUtils, sets the push alias to the user's phone, posts LoginEvent(true) and then closes
     * the screen.
     */
    public void onRegisterSuccess(UserEntity dataEntity) {
        startService(new Intent(this, CartSumService.class));
        SPUtils.getInstance().put("user_head", dataEntity.getUserHeadImg());
        MemberUtils.saveUserInfo(dataEntity);
        JPushUtil.saveAlias(context, dataEntity.getPhone());
        EventBusManager.getEventBust().post(new LoginEvent(true));
        finish();
    }

    @Override
    protected void onDestroy() {
        // time is set only after a successful SMS request, so it may still be null here.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
