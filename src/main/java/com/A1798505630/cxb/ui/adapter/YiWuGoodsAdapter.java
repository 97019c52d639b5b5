/*
 * Binds gift-goods entries from the store goods entity into item_yiwu_goods_view rows. Each row
 * shows an HTML title with an orange label prefix, the coupon value, a voucher-prefixed price, a
 * struck-through original price with a yen sign, and the image. Unlike the store goods adapter,
 * prices are shown as received, with no decimals cut off.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.StoreGoodsEntity;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class YiWuGoodsAdapter extends BaseQuickAdapter<StoreGoodsEntity.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public YiWuGoodsAdapter(Context context) {
        super(R.layout.item_yiwu_goods_view);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreGoodsEntity.DataBean.ListBean item) {
        // The second argument of setGone is the visible flag, so true sets tv_product VISIBLE.
        // This runs only when the coupon price is null or empty; otherwise the view keeps its
        // current state.
        if(StringUtils.isEmpty(item.getCouponPrice())){
            helper.setGone(R.id.tv_product,true);
        }

        // Html.fromHtml parses the font tags so the label and the title get their own colours.
        helper.setText(R.id.tv_name, Html.fromHtml("<font color = '#ff8a00'>【礼品】</font><font color = '#444444'>"+item.getTitle() + "</font>"))
                .setText(R.id.tv_product,item.getCouponPrice())
                .setText(R.id.tv_price, "礼品券:"+item.getPrice())
                .setText(R.id.tv_original_price, "¥" + item.getOriginalPrice());
        TextView original_price = helper.getView(R.id.tv_original_price);
        // ORs the strike-through bit into the existing paint flags so other flags stay set.
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_goods_image), R.drawable.img_bg_default);
    }
}
