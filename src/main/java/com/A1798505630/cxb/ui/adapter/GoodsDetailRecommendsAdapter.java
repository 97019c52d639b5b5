/*
 * Binds recommended products to cells showing a cover image, the name, and the price prefixed with
 * a yuan sign. The constructor computes one cover size from the screen width, and the same
 * LayoutParams instance is applied to every cover.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.GoodsDetailEntity;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 推荐商品
 */

public class GoodsDetailRecommendsAdapter extends BaseQuickAdapter<GoodsDetailEntity.DataBean.RecommendsBean, BaseViewHolder> {
    private Context mContext;
    private int width;
    private int height;
    private LinearLayout.LayoutParams params;

    public GoodsDetailRecommendsAdapter(Context context) {
        super(R.layout.item_goods_detail_recom_view);
        mContext = context;
        // On a 1080-pixel-wide screen, width is 1080 / 5 + 10 = 226 and height is 236, so covers
        // are ten pixels taller than wide.
        width = ScreenUtils.getScreenWidth() / 5 + 10;
        height = width + 10;
        params = new LinearLayout.LayoutParams(width, height);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailEntity.DataBean.RecommendsBean item) {
        ImageView ivCover = helper.getView(R.id.iv_goods_image);
        // Applied on every bind, so recycled cells keep the computed size whatever the layout file
        // declares.
        ivCover.setLayoutParams(params);
        helper.setText(R.id.tv_name, item.getGoodsName());
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivCover, R.drawable.img_bg_default);
    }
}
