/*
 * Binds user entries into item_user_grade_review rows: user id and phone on one line, grade and
 * join time on another, and a circular avatar.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.UserRegisterListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserGradeReviewAdapter extends BaseQuickAdapter<UserRegisterListBean.DataBean.ListBean, BaseViewHolder> {


    private Context mContext;

    public UserGradeReviewAdapter(Context context) {
        super(R.layout.item_user_grade_review);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRegisterListBean.DataBean.ListBean item) {
        ImageView heand = helper.getView(R.id.iv_heand);
        helper.setText(R.id.tv_name, item.getUserId() + "  " + item.getPhone())
                .setText(R.id.tv_info, "等级：" + item.getVipGrade() + "  ,加入时间：" + item.getTime());

        // Concatenating with an empty string turns a null image URL into the text "null" instead
        // of passing null.
        ImageDisplayUtil.displayCircle(mContext, "" + item.getImgUrl(), heand);
    }
}
