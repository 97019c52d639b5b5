/*
 * Collects a real name and an ID card number, checks them locally and posts them to the user-info
 * update API. On success it stores the returned user, sets result code 2 with the user's
 * authentication value and closes. When the "scene_type" extra is 1, submit instead opens a
 * conversation through MeiqiaServer, and nothing is validated or sent. The inputs are prefilled
 * from the "user_name" and "user_phone" extras. init attaches the submit and back listeners.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.view.ClearEditText;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RealNameAuthenticationActivity extends BaseActivity {

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_setting_log_out)
    TextView commit;
    @BindView(R.id.iv_back_but)
    ImageView iv_back_but;
    @BindView(R.id.et_name)
    ClearEditText et_name;//名字
    @BindView(R.id.et_cardNo)
    ClearEditText et_cardNo;//身份证号

    /**
     * Holds the "scene_type" extra, default 0; only the value 1 switches submit to the
     * conversation path.
     */
    private int isAuthentication = 0;
    private String realName;
    private String idCardNo;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("实名认证");
        // 实名认证 或自定义客服
        isAuthentication = getIntent().getIntExtra("scene_type", 0);
        realName = getIntent().getStringExtra("user_name");
        idCardNo = getIntent().getStringExtra("user_phone");
        et_name.setText(realName);
        // Moves the cursor to the end of the prefilled name. It is skipped when the name is null
        // or empty, because length() cannot be called on null.
        if (!TextUtils.isEmpty(realName)) {
            et_name.setSelection(realName.length());
        }
        et_cardNo.setText(idCardNo);
        iv_back_but.setOnClickListener(v -> {
            cloes();
        });

        commit.setOnClickListener(v -> saveUserInfo());
    }

    /**
     * Both getters trim, so input made only of spaces becomes empty and fails the checks in
     * saveUserInfo.
     */
    private String getName() {
        return et_name.getText().toString().trim();
    }

    private String getIdCardNo() {
        return et_cardNo.getText().toString().trim();
    }

    /**
     * 保存用户信息接口
     */
    public void saveUserInfo() {
        if (isAuthentication == 1) {
            MeiqiaServer.conversation(context);
        } else {
            String idCardNo = getIdCardNo();
            String name = getName();
            if ("".equals(name)) {
                ToastUtils.showShort("请输入真实姓名");
                return;
            } else if ("".equals(idCardNo) || (idCardNo.length() != 15 && idCardNo.length() != 18)) {
                ToastUtils.showShort("请输入15或者18位身份证号码");
                return;
            } else {
                showLodingDialog();
                // The request carries the stored login token, the two entered values, scene fixed
                // at "2" and the stored nick name. Because of the string concatenation, a null
                // nick name is sent as the text "null".
                HashMap<String, String> hm = new HashMap<>(16);
                hm.put("loginToken", MemberUtils.getToken());
                hm.put("idCardNo", idCardNo);
                hm.put("scene", "2");
                hm.put("realName", name);
                hm.put("nickName", "" + MemberUtils.getUserInfo().getNickName());
                HttpUtil.sendHttpPost(context, Api.API_UPDATE_USER_INFO, hm, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dissmissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Expects the updated user under "data"; if parsing fails the error is
                            // logged, a message is shown and the screen stays open.
                            JSONObject json = jsonObject.getJSONObject("data");
                            UserEntity userEntity = GsonUtils.jsonToBean(json.toString(), UserEntity.class);
                            MemberUtils.saveUserInfo(userEntity);
                            Intent intent = new Intent();
                            // The caller gets result code 2 with the extra "user_entity" holding
                            // only getIsAuthentication, not the whole entity.
                            intent.putExtra("user_entity", userEntity.getIsAuthentication());
                            setResult(2, intent);
                            finish();
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            ToastUtils.showShort(R.string.data_error);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failure and error messages are shown only when the inherited
                        // isOnPauseBefore flag is true.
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
    }
}
