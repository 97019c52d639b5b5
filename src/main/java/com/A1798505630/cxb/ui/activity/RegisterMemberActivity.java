/*
 * Lets a logged-in user register another person as a member. The phone number, real name, optional
 * inviter phone, chosen VIP grade and activation switch are posted together with the user's login
 * token. The grade list comes from MemberUtils at init: its first entry is marked selected and
 * shown, and gradeID is changed only by the grade dialog. The server message is shown as a toast
 * on both success and failure.
 */
package com.A1798505630.cxb.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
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
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.ui.popupwindow.RegisterMemberDialog;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class RegisterMemberActivity extends BaseActivity {

    @BindView(R.id.et_member_phone)
    EditText etPhone;
    @BindView(R.id.et_true_name)
    EditText etName;
    @BindView(R.id.iv_back_but)
    ImageView iv_back;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.et_invite_name)
    EditText tvInvite;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.st_switch)
    Switch stSwitch;


    /**
     * Grade list shared with RegisterMemberDialog; init sets its selection flags before the dialog
     * first shows it.
     */
    private List<AppConfigInfoEntity.DataBean.VipGradeBean> vipGrade;

    /**
     * Sent as "vipGrade"; starts as "1" and is replaced only when a grade is picked in the dialog.
     */
    private String gradeID = "1";


    @Override
    protected int getLayoutID() {
        return R.layout.activity_register_member;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("注册会员");
        iv_back.setOnClickListener(v -> cloes());
        tvGrade.setOnClickListener(v -> setGrade());
        tvCommit.setOnClickListener(v -> commit());

        UserEntity userInfo = MemberUtils.getUserInfo();
        userInfo.getInviterPhone();//邀请人
        vipGrade = MemberUtils.getVipGrade();

        // Only the entry at index 0 is marked selected, so the dialog opens with the first grade
        // highlighted. The label shows that grade's title, two spaces, and its price in
        // parentheses.
        if (vipGrade != null && vipGrade.size() > 0) {

            for (int i = 0; i < vipGrade.size(); i++) {
                if (i == 0) {
                    vipGrade.get(i).setSelest(true);
                } else {
                    vipGrade.get(i).setSelest(false);
                }
            }
            tvGrade.setText(vipGrade.get(0).getTitle() + "  ( " + vipGrade.get(0).getVipPrice() + " )");
        }
    }

    /**
     * Sent as "isActivate": "1" when the switch is bound and checked, otherwise "0".
     */
    private String isActivate() {
        if (stSwitch != null && stSwitch.isChecked()) {
            return "1";
        } else {
            return "0";
        }

    }

    private String getInviteName() {
        return tvInvite == null ? "" : tvInvite.getText().toString().trim();
    }

    private void commit() {
        String phone = getPhone();
        String name = getName();

        // Only emptiness is checked, after trimming; the phone format is not tested before
        // sending.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入真实姓名");
        } else {
            // No loading dialog is shown, so the user gets feedback only from the toast in the
            // reply.
            HashMap<String, String> map = new HashMap<>();
            map.put("loginToken", MemberUtils.getToken());
            map.put("vipGrade", gradeID);
            map.put("phone", phone);
            map.put("name", name);
            String inviteName = getInviteName();
            // The inviter phone is added to the request only when non-empty, so a blank field
            // leaves the key out entirely.
            if (!TextUtils.isEmpty(inviteName)) {
                map.put("invitePhone", getInviteName());
            }
            map.put("isActivate", isActivate());
            HttpUtil.sendHttpPost(mContext, Api.REGISTER_MEMBER, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // The whole reply is read as a BaseBean, and only its message is shown.
                    BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                    ToastUtils.showShort(baseBean.getMsg());
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });

        }
    }

    /**
     * Does nothing when there are no grades. Otherwise the dialog's applyFor stores the picked ID
     * as text, shows the dialog's label text and closes the dialog.
     */
    private void setGrade() {
        if (vipGrade != null && vipGrade.size() > 0) {
            new RegisterMemberDialog(context, vipGrade, new RegisterMemberDialog.DidlogClickListener() {
                @Override
                public void applyFor(int ID, String text, RegisterMemberDialog dialog) {
                    gradeID = ID + "";
                    tvGrade.setText(text);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Like getName, returns the trimmed text, or "" when the view is not bound.
     */
    private String getPhone() {
        return etPhone == null ? "" : etPhone.getText().toString().trim();
    }

    private String getName() {
        return etName == null ? "" : etName.getText().toString().trim();
    }
}
