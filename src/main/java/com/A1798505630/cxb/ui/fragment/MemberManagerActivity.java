/*
 * Member centre screen: it fills three labels from the stored user info and then gives each option
 * row a click action. The two upgrade rows open a selection dialog. Its applyFor callback posts
 * the chosen id and the login token to a grade or VIP endpoint. It then dismisses that dialog and
 * shows the server's message, or the failure message, in a modal alert from showDialog. Three rows
 * pass an activity class to start, and the last one only shows a toast. init reads every bound
 * view field, so binding has to finish before it runs.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.ui.activity.JurisdictionAuditActivity;
import com.A1798505630.cxb.ui.activity.MyQingTuoActivity;
import com.A1798505630.cxb.ui.activity.UserRegisterListActivity;
import com.A1798505630.cxb.ui.popupwindow.MemberJurisdictionDialog;
import com.A1798505630.cxb.ui.popupwindow.MemberUpdataDialog;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

/**
 * 会员中心
 */
public class MemberManagerActivity extends BaseActivity {

    /**
     * Each field is looked up by this id in activity_member_manager, and the view found there must
     * have the declared type.
     */
    @BindView(R.id.iv_back_but)
    ImageView iv_back;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_jurisdiction_upgrade)
    TextView tvJurisdictionUpgrade;
    @BindView(R.id.tv_mamber_card_upgrade)
    TextView tvMamberCardUpgrade;
    @BindView(R.id.tv_my_tuo)
    TextView tvMyTuo;
    @BindView(R.id.tv_member_activate)
    TextView tvMemberActivate;
    @BindView(R.id.tv_member_jurisdiction_audit)
    TextView tvJurisdictionAudit;
    @BindView(R.id.tv_mamber_member_audit)
    TextView tvMemberAudit;

    @Override
    protected int getLayoutID() {
        // The layout that holds every id named by the @BindView fields above.
        return R.layout.activity_member_manager;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("会员中心");
        //用户信息
        UserEntity userEntity = MemberUtils.getUserInfo();
        tvUserName.setText(userEntity.getNickName());
        tvUserPhone.setText(userEntity.getPhone());
        tvRegisterTime.setText(userEntity.getRegisterDate());

        // Every listener only forwards to a method below, which keeps each row's behaviour in one
        // place.
        iv_back.setOnClickListener(v -> {
            cloes();
        });

        tvJurisdictionUpgrade.setOnClickListener(v -> {
            clickJurisdictionUpgrad();
        });

        tvMamberCardUpgrade.setOnClickListener(v -> {
            clickMamberCardUpgrade();
        });

        tvMyTuo.setOnClickListener(v -> {
            clickMyTuo();
        });

        tvMemberActivate.setOnClickListener(v -> {
            clickMemberActivate();
        });

        tvJurisdictionAudit.setOnClickListener(v -> {
            clickJurisdictionAudit();
        });

        tvMemberAudit.setOnClickListener(v -> {
            clickMemberAudit();
        });
    }



    /**
     * 申请等级
     */
    private void clickJurisdictionUpgrad() {
        // The dialog passes itself into applyFor, so the request callbacks below can dismiss it
        // once a response or failure arrives.
        MemberJurisdictionDialog memberJurisdictionDialog = new MemberJurisdictionDialog(this, new MemberJurisdictionDialog.DidlogClickListener() {
            @Override
            public void applyFor(int gradeID, MemberJurisdictionDialog dialog) {

                HashMap<String, String> map = new HashMap<>();
                // The id goes out as a decimal string, so grade 3 is sent as "3", together with
                // the current login token.
                map.put("gradeId", "" + gradeID);
                map.put("loginToken", MemberUtils.getToken());
                HttpUtil.sendHttpPost(mActivity, Api.USER_GRADE_UPDATE, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the parsed msg is displayed and no status field is checked here, so
                        // the alert text alone tells the user whether the request succeeded.
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        // The selection dialog is dismissed before the alert is shown, so the
                        // result alert is not stacked on top of it.
                        dialog.dismiss();
                        showDialog("提示", baseBean.getMsg());

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dialog.dismiss();
                        // The failure path shows the callback's msg as is; the numeric code is
                        // ignored.
                        showDialog("提示", msg);

                    }
                });


            }
        });
        memberJurisdictionDialog.show();
    }

    /**
     * Both request flows use this for their result. setCancelable(false) means neither back nor an
     * outside touch closes it, so only the confirm button does.
     */
    private void showDialog(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * 会员卡升级
     */
    private void clickMamberCardUpgrade() {
        // Same flow as the grade request, but the chosen VIP id is sent as vipId to VIP_UPDATE.
        MemberUpdataDialog memberJurisdictionDialog = new MemberUpdataDialog(this, new MemberUpdataDialog.DidlogClickListener() {
            @Override
            public void applyFor(int vipID, MemberUpdataDialog dialog) {
                HashMap<String, String> map = new HashMap<>();
                map.put("vipId", "" + vipID);
                map.put("loginToken", MemberUtils.getToken());
                HttpUtil.sendHttpPost(mActivity, Api.VIP_UPDATE, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        dialog.dismiss();
                        showDialog("提示", baseBean.getMsg());

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dialog.dismiss();
                        showDialog("提示", msg);
                    }
                });
            }
        });
        memberJurisdictionDialog.show();
    }

    /**
     * 我的清拓
     */
    private void clickMyTuo() {
        // Navigation only; the activity class is handed to the inherited start.
        start(MyQingTuoActivity.class);
    }

    /**
     * 会员激活列表
     */
    private void clickMemberActivate() {
        start(UserRegisterListActivity.class);
    }

    /**
     * 等级申请审核列表
     */
    private void clickJurisdictionAudit() {
        start(JurisdictionAuditActivity.class);
    }

    /**
     * 会员卡审核（仅提示）
     */
    private void clickMemberAudit() {
        // No screen is opened and no request is sent; a tap only shows a short toast.
        ToastUtils.showShort("会员卡审核");
    }


}
