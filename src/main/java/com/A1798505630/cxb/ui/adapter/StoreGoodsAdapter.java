/*
 * Binds store goods entries to item_store_goods_view rows through BaseQuickAdapter, which calls
 * convert once per visible row with a reused view holder. Each row gets a title, coupon views,
 * current and original prices, a bonus icon and an image, all taken from the entry. Prices are cut
 * at the decimal point before they are shown. The second constructor sets shopType; when it equals
 * 4, the current price switches to an orange, resized, voucher-prefixed style. The one-argument
 * constructor leaves shopType at 0, so rows take the plain currency path.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.StoreGoodsEntity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StoreGoodsAdapter extends BaseQuickAdapter<StoreGoodsEntity.DataBean.ListBean, BaseViewHolder> {


    private Context context;
    /**
     * Read by convert to pick the price style: 4 selects the voucher style and any other value
     * selects the StringUtil.getRMB format.
     */
    private int shopType;

    public StoreGoodsAdapter(Context context) {
        super(R.layout.item_store_goods_view);
        this.context = context;
    }

    public StoreGoodsAdapter(Context context,int shopType) {
        super(R.layout.item_store_goods_view);
        this.context = context;
        this.shopType=shopType;
    }


    @Override
    protected void convert(BaseViewHolder helper, StoreGoodsEntity.DataBean.ListBean item) {
        TextView title = (TextView) helper.getView(R.id.tv_name);
        String goodsTypeStr = item.getGoodsTypeStr();   //商品标签内容    原价，现价之外的数据

        String goodsName = item.getGoodsName();
        //判断是否有券
        if (!StringUtils.isEmpty(item.getCouponPrice())) {
            helper.setVisible(R.id.tv_coupon, true);
            helper.setVisible(R.id.tv_voucher, true);
        }else{
            helper.setVisible(R.id.tv_coupon, false);
            helper.setVisible(R.id.tv_voucher, false);
        }
        // A non-empty label goes through StringUtil.getHtmlTitle with mode 1 to combine label and
        // name, while a null or empty label leaves the bare name.
        if (TextUtils.isEmpty(goodsTypeStr)) {
            title.setText(goodsName);
        } else {
            title.setText(StringUtil.getHtmlTitle(1, goodsName, goodsTypeStr));
        }
        String price = item.getPrice();         //现价
        String couponPrice = item.getCouponPrice();
        String originalPrice = item.getOriginalPrice();
        // Keeps only the text before the first dot, so "12.90" becomes "12". This truncates rather
        // than rounds, and a value with no dot stays unchanged.
        if (price.contains(".")) {
            price = price.substring(0, price.indexOf("."));
        }
        // couponPrice is null-checked here because the coupon branch above already allows it to be
        // empty or missing.
        if (couponPrice != null && couponPrice.contains(".")) {
            couponPrice = couponPrice.substring(0, couponPrice.indexOf("."));
        }
        if (originalPrice.contains(".")) {
            originalPrice = originalPrice.substring(0, originalPrice.indexOf("."));
        }
        //shopType为4时价格颜色和样式改变
        if(shopType==4){
            // For shopType 4 the coupon text is removed from layout, overriding the visibility set
            // at the top of convert.
            helper.setGone(R.id.tv_coupon,false);
            TextView tvPrice= (TextView) helper.getView(R.id.tv_price);
            tvPrice.setTextColor(context.getResources().getColor(R.color.orange));
            // The dimension is read in pixels and converted back to sp, because
            // TextView.setTextSize(float) interprets its argument as sp.
            float sp= ConvertUtils.px2sp(context.getResources().getDimension(R.dimen.sp_14));
            LogUtils.d("sp==="+sp);
            tvPrice.setTextSize(sp);
            tvPrice.setText("礼品券:"+price);
        }else {
            helper.setText(R.id.tv_price, StringUtil.getRMB(price));
        }
        helper.setText(R.id.tv_coupon, "  +" + couponPrice)
                .setText(R.id.tv_original_price, StringUtil.getRMB(originalPrice));
        TextView original_price = helper.getView(R.id.tv_original_price);
        // ORs the strike-through bit into the existing paint flags instead of replacing them, so
        // flags such as antialiasing stay set.
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  // 设置中划线
        // Only the value 1 shows the bonus icon; any other value removes it from layout.
        if(1 == item.getIsPromotionBonus()) {
            helper.setVisible(R.id.iv_bonus, true);
        }else{
            helper.setGone(R.id.iv_bonus, false);
        }
        // mContext here is the field inherited from BaseQuickAdapter, not the context stored by
        // this class's constructors.
        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_goods_image), R.drawable.img_bg_default);
    }
}
