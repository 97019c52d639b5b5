/*
 * Binds registered-user entries into item_user_register_list rows as five labelled lines:
 * registration time, user name, member grade, phone, and referring user. tv_commit is registered
 * with BaseQuickAdapter's child click handling, so the host receives clicks on that button.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.UserRegisterListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserRegisterListAdapter extends BaseQuickAdapter<UserRegisterListBean.DataBean.ListBean, BaseViewHolder> {


    private Context mContext;

    public UserRegisterListAdapter(Context context) {
        super(R.layout.item_user_register_list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRegisterListBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_commit);
        // The padding spaces in each label line up the values visually; a null field is shown as
        // the text "null".
        helper.setText(R.id.tv_register_time,"注册时间：        "+item.getTime())
                .setText(R.id.tv_user_name,"用户名：            "+item.getName())
                .setText(R.id.tv_user_grade,"会员等级：        "+ item.getVipGrade())
                .setText(R.id.tv_user_phone,"手机号：           "+ item.getPhone())
                .setText(R.id.tv_tuokeName,"拓客人：            "+ item.getSuperUser());

    }
}
