/*
 * Lets the user pick a gender on a live profile by tapping one of two icons, then save the choice.
 * onMan and onLady record the choice in sexType and swap the icons so only the chosen one is
 * highlighted. save refuses to send anything until a choice is made, then posts sexType as
 * live_sex with the login token. On success the returned user info goes back to the caller with
 * result code 100 and the screen closes.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.A1798505630.cxb.data.entity.live.UserInfoEntity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

public class ChangeSexActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_lady)
    ImageView ivLady;

    /**
     * 性别   1 男  2 女
     */
    String sexType = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_sex;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("性别");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> save());
        ivMan.setOnClickListener(v -> onMan());
        ivLady.setOnClickListener(v -> onLady());
    }

    private void save() {
        // Nothing is preselected, so the user must tap an icon even to keep their current gender.
        if ("".equals(sexType)) {
            ToastUtils.showShort("请选择性别");
        } else {
            showLodingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginToken", MemberUtils.getToken());
            map.put("live_sex", sexType);
            HttpUtil.sendHttpPost(mContext, Api.API_LIVE_UPDATE_USERINFO, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    dissmissDialog();
                    ToastUtils.showShort("修改成功");
                    // The reply is parsed into UserInfoEntity and returned under "userInfo" with
                    // result code 100.
                    UserInfoEntity userInfoEntity = GsonUtils.jsonToBean(result, UserInfoEntity.class);
                    Intent intent = new Intent();
                    intent.putExtra("userInfo", userInfoEntity);
                    setResult(100, intent);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    dissmissDialog();
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    private void onLady() {
        // Sets "2" and shows the lady icon as selected and the man icon as plain; onMan does the
        // reverse, so only one icon is ever highlighted.
        sexType = "2";
        ivLady.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_live_lady_select));
        ivMan.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_man));
    }


    private void onMan() {
        sexType = "1";
        ivMan.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_live_man_select));
        ivLady.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_lady));
    }
}
