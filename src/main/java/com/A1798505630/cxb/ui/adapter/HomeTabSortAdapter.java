/*
 * Renders the home category navigation as five icon-and-title cells per screen width. The
 * constructor computes one square icon size and keeps an optional text colour. convert applies
 * both to every row and loads the icon with a small placeholder.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.HomeIndexBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页切换置顶的分类导航
 */
public class HomeTabSortAdapter extends BaseQuickAdapter<HomeIndexBean.DataBean.ListBean, BaseViewHolder> {


    private Context mContext;
    private int widthPx;
    private LinearLayout.LayoutParams ivParams;
    /**
     * Optional colour string for titles; when empty, the layout's own text colour stays.
     */
    private String color;

    public HomeTabSortAdapter(Context context, String ratio,String color) {
        super(R.layout.item_home_goods_sort);
        mContext = context;
        this.color  = color;
        // One fifth of the screen width, so five cells fit across.
        widthPx = ScreenUtils.getScreenWidth()/5;

        // Takes 15 dp off each side: on a 1080 px screen at density 3 that is 216 - 90 = 126 px
        // square.
        widthPx -= ConvertUtils.dp2px(15) * 2;
        ivParams = new LinearLayout.LayoutParams(widthPx, widthPx);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.DataBean.ListBean item) {
        ImageView ivSort = helper.getView(R.id.iv_iocn_nearby);
        ivSort.setLayoutParams(ivParams);

        TextView tvTitle = helper.getView(R.id.tv_icon_nearby);
        if (!StringUtils.isEmpty(color)){
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
            // one without a leading '#'.
            tvTitle.setTextColor(Color.parseColor(color));
        }

        tvTitle.setText(item.getTitle());

        // Uses the small default drawable, sized for icons, as its placeholder.
        ImageDisplayUtil.display(mContext,item.getImgUrl(),ivSort, R.drawable.img_bg_default_s);
    }
}
