/*
 * Binds group-buying list items to rows with a full-width square cover, a title, the price, the
 * count already grouped and a go button. The button's background is red or gray depending on the
 * item's out-of-date flag. When the item carries a goods-type string, the title is a
 * SpannableString built by StringUtil.getTitle. Cover params are built once in the constructor and
 * shared by all rows.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.GroupSortList;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 拼团列表
 */

public class GroupSortListAdapter extends BaseQuickAdapter<GroupSortList.DataBean.ListBean, BaseViewHolder> {
    private String type = "";
    private Context mContext;
    private RelativeLayout.LayoutParams params;
    private int coverWidth;

    public GroupSortListAdapter(Context context, String type) {
        super(R.layout.item_group_purchase);
        this.mContext = context;
        this.type = type;
        // The cover is a square as wide as the screen, for example 1080 by 1080 on a
        // 1080-pixel-wide display.
        coverWidth = ScreenUtils.getScreenWidth();
        params = new RelativeLayout.LayoutParams(coverWidth, coverWidth);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSortList.DataBean.ListBean item) {
        TextView go = helper.getView(R.id.tv_go_group);

        // Only 0 counts as current; any other value gets the gray fill. Both branches set the
        // background, so a recycled row never keeps the other state's look.
        if (item.getIsOutOfDate() == 0) {
            go.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_circular_fill_red));
            go.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else {
            go.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_circular_fill_gray));
            go.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        TextView tv_title = helper.getView(R.id.tv_commodity_title);
        String goodsTypeStr = item.getGoodsTypeStr();
        String titleString = item.getTitle();
        // TextUtils.isEmpty treats null and an empty string alike, so either falls back to the
        // plain title.
        if (TextUtils.isEmpty(goodsTypeStr)) {
            tv_title.setText(titleString);
        } else {
            SpannableString spannableString = StringUtil.getTitle(mContext, titleString, goodsTypeStr);
            tv_title.setText(spannableString);
            // LinkMovementMethod lets clickable spans inside the returned SpannableString respond
            // to taps.
            tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The go button and the row root are both registered, so the host distinguishes them by
        // view id.
        helper.addOnClickListener(R.id.tv_go_group);
        helper.addOnClickListener(R.id.itme_root);
        // The count reads as 已拼N件: a group number of 12 shows 已拼12件, while the price is formatted
        // by StringUtil.getRMB.
        helper.setText(R.id.tv_commodity_price, StringUtil.getRMB(item.getPrice()))
                .setText(R.id.tv_commodity_num, "已拼" + item.getGroupNum() + "件");
        ImageView cardView = helper.getView(R.id.iv_commodity_image);
        cardView.setLayoutParams(params);
        ImageDisplayUtil.display(mContext, item.getImgUrl(), cardView, R.drawable.img_bg_default);
    }
}
