/*
 * Logs a user in by phone and password. init fills in the account from SPUtils, and fills in the
 * password only when the remember flag is stored. The login button runs onLoginClicked, which
 * checks the phone format and requires a non-empty password before goLogin posts them with the
 * JPush registration id and stored tags. A successful reply is parsed into a UserEntity for
 * onLoginSuccess, which stores preferences and user info, sets the JPush alias and posts
 * LoginEvent(true). The activity is subscribed to that event from onCreate to onDestroy, and
 * onLoginEvent finishes it, so the screen closes through the event rather than directly.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.jpush.JPushUtil;
import com.A1798505630.cxb.service.CartSumService;
import com.A1798505630.cxb.view.ClearEditText;
import com.A1798505630.cxb.view.PasswordEditText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 功能：登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.ed_login_enter_account)
    ClearEditText etAccount;
    @BindView(R.id.ed_login_enter_password)
    PasswordEditText etPassword;
    @BindView(R.id.tv_login_activity_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_activity_login)
    TextView tvLogin;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.cb_remember_pwd)
    CheckBox cbRememberPwd;

    private int loginCount = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        String phone = SPUtils.getInstance().getString("sp_user_name", "");
        String pwd = SPUtils.getInstance().getString("sp_user_pwd", "");
        boolean isRemember = SPUtils.getInstance().getBoolean("sp_remember_pwd", false);
        etAccount.setText(phone);
        cbRememberPwd.setChecked(isRemember);
        // The stored password is shown only when the remember flag is true; otherwise the field
        // stays empty.
        if (isRemember) {
            etPassword.setText(pwd);
        }
        tvLogin.setText("登录");
    }


    @OnClick({R.id.tv_login_forget_password, R.id.tv_login_activity_login, R.id.tv_login_activity_register, R.id.iv_logo, R.id.iv_login_close})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_logo://点击次数计数
                // Counts taps on the logo; in this class the value is only ever incremented.
                loginCount++;
                break;
            case R.id.iv_login_close://关闭
                // Closing goes through onBackPressed, which calls cloes() instead of the default
                // back handling.
                onBackPressed();
                break;
            case R.id.tv_login_forget_password://忘记密码
                ActivityUtils.startActivity(LoginActivity.this, FindBackPasswordActivity1.class);
                break;
            case R.id.tv_login_activity_login://登录
                onLoginClicked();
                break;
            case R.id.tv_login_activity_register://注册
                ActivityUtils.startActivity(LoginActivity.this, RegisterActivity.class);
                break;
            default:
                break;
        }

    }


    /**
     * 功能：登录按钮点击
     */
    private void onLoginClicked() {
        String phone = etAccount.getText().toString();
        // The phone is checked first, so an invalid phone is reported even when the password is
        // also empty.
        if (RegexUtils.isMobileSimple(phone)) {
            String password = etPassword.getText().toString();
            if (password.length() != 0) {
                goLogin(phone, password);
            } else {
                ToastUtils.showShort(R.string.hint_input_login_password);
            }
        } else {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
        }
    }

    /**
     * 功能: 登录网络请求
     */
    private void goLogin(final String phone, final String pwd) {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("userName", phone);
        hm.put("passWord", pwd);
        hm.put("scene", "1");
        hm.put("jpushRegistrationId", JPushInterface.getRegistrationID(context));
        //获取tags
        try {
            // Any exception while reading or serializing the tag set is caught, so the request is
            // still sent, only without jpushTags.
            Set<String> jPushTags = SPUtils.getInstance().getStringSet("jpush_tag");
            hm.put("jpushTags", GsonUtils.listToJsonString(new ArrayList<>(jPushTags)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.sendHttpPost(context, Api.API_USER_LOGIN, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each result callback acts only while isOnPauseBefore is true and otherwise drops
                // the reply, while onFinished closes the dialog regardless.
                if (isOnPauseBefore) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The server's msg is shown before data is read, so it still appears if
                        // parsing then fails.
                        ToastUtils.showShort(jsonObject.optString("msg"));
                        // getJSONObject throws when data is missing or is not an object; the catch
                        // then passes the exception to onError, which shows its message.
                        JSONObject data = jsonObject.getJSONObject("data");
                        UserEntity userEntity = GsonUtils.jsonToBean(data.toString(), UserEntity.class);
                        onLoginSuccess(userEntity);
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


    public void onLoginSuccess(UserEntity data) {
        startService(new Intent(this, CartSumService.class));//启动购物车服务

        SPUtils.getInstance().put("user_head", data.getUserHeadImg());
        // The account is saved on every success. The password is kept only when the box is checked
        // and is removed otherwise, and the flag is saved so that init can restore both.
        SPUtils.getInstance().put("sp_user_name", etAccount.getText().toString());
        if (cbRememberPwd.isChecked()) {
            SPUtils.getInstance().put("sp_user_pwd", etPassword.getText().toString());
        } else {
            SPUtils.getInstance().remove("sp_user_pwd");
        }
        SPUtils.getInstance().put("sp_remember_pwd", cbRememberPwd.isChecked());
        MemberUtils.saveUserInfo(data);
        //绑定别名
        JPushUtil.saveAlias(context, data.getPhone());
        // The screen is finished in onLoginEvent when this post arrives on the main thread, not
        // here.
        EventBusManager.getEventBust().post(new LoginEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only a successful event closes the screen, and LoginEvent(false) is ignored.
        if (event.isSuccess) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops onLoginEvent from reaching a destroyed activity.
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        cloes();
    }
}
