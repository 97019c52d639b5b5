/*
 * Shows favourited goods as cards with a square cover image, a group-buy badge, and a price styled
 * either as a gift-voucher value or as a cash amount. Taps on each card's delete button are
 * forwarded to the host.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.MyCollectBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 商品收藏外层adapter
 */
public class CommodityCollectAdapter extends BaseQuickAdapter<MyCollectBean.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    private int widthPX;
    private RelativeLayout.LayoutParams layoutParams;

    public CommodityCollectAdapter(Context context) {
        super(R.layout.item_commodity_collect);
        mContext = context;
        // The cover side is half the screen width minus 30 pixels, so a 1080-pixel screen gives
        // (1080 - 30) / 2 = 525 pixels. One LayoutParams instance is shared by every cover.
        widthPX = ScreenUtils.getScreenWidth() - 30;
        widthPX /= 2;
        layoutParams = new RelativeLayout.LayoutParams(widthPX, widthPX);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_delete);
        TextView tv_price = helper.getView(R.id.tv_price);
        ImageView ivCover = helper.getView(R.id.iv_image);
        ivCover.setLayoutParams(layoutParams);
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivCover, R.drawable.img_bg_default);
        //商品图片添加拼团标识
        if (!TextUtils.isEmpty(item.getActivityId())) {
            helper.setVisible(R.id.iv_group, true);
        } else {
            helper.setGone(R.id.iv_group, false);
        }
        //  商品状态 2:礼品券，其他按现金价格显示
        if (2 == item.getGoodsStatus()) {
            helper.setText(R.id.tv_title, StringUtil.getHtmlTitle(1, item.getGoodsTitle(), item.getGoodsTypeStr()));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.orange));
            // getDimension returns pixels while setTextSize(float) expects sp, so the value is
            // converted back to sp before it is applied.
            tv_price.setTextSize(ConvertUtils.px2sp(mContext.getResources().getDimension(R.dimen.sp_14)));
            tv_price.setText("礼品券:" + item.getPrice());
        } else {
            helper.setText(R.id.tv_title, StringUtil.getHtmlTitle(2, item.getGoodsTitle(), item.getGoodsTypeStr()));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.text_price));
            tv_price.setTextSize(ConvertUtils.px2sp(mContext.getResources().getDimension(R.dimen.sp_16)));
            tv_price.setText(StringUtil.getRMB(item.getPrice()));
        }

    }
}
