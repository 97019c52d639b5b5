/*
 * Binds hot-selling home goods to cells whose cover is half the screen width, with a height scaled
 * by an optional ratio string. Each cell shows a title with an optional HTML prefix and both
 * prices cut to whole units, the original price struck through. A bonus badge is shown or hidden
 * from isPromotionBonus.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.HomeIndexBean;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页热销商品适配器
 */

public class HomeHotGoodsAdapter extends BaseQuickAdapter<HomeIndexBean.DataBean.ListBean, BaseViewHolder> {
    private LinearLayout.LayoutParams params;
    private Context mContext;

    public HomeHotGoodsAdapter(Context context,String scale) {
        super(R.layout.item_home_goods_view);
        this.mContext = context;
        int w=ScreenUtils.getScreenWidth()/2;
        // The default is a square: on a 1080 screen both w and h are 540.
        int h= (int) (w*1.f);
        if (!StringUtils.isEmpty(scale)){
            try{
                // A scale of "1.2" gives 648 for w 540. An unparseable string is logged and the
                // square default stays.
                h= (int) (w*Float.valueOf(scale));
            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }

        }
        params = new LinearLayout.LayoutParams(w,h);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.DataBean.ListBean item) {
        TextView title=helper.getView(R.id.tv_home_te_hui_product_name);
        String goodsTypeStr=item.getGoodsTypeStr();
        String goodsName=item.getGoodsName();
        if (TextUtils.isEmpty(goodsTypeStr)){
            title.setText(goodsName);
        }else {
            title.setText(StringUtil.getHtmlTitle(1,goodsName,goodsTypeStr));
        }

        String price= item.getPrice();
        String originalPrice=item.getOriginalPrice();
        // Truncates at the first dot rather than rounding: "12.99" becomes "12". Both prices must
        // be non-null, since contains is called on them directly.
        if (price.contains(".")){
            price=price.substring(0,price.indexOf("."));
        }
        if (originalPrice.contains(".")){
            originalPrice=originalPrice.substring(0,originalPrice.indexOf("."));
        }
        helper.setText(R.id.tv_home_product_price, StringUtil.getRMB(price))
                .setText(R.id.tv_home_original_price, StringUtil.getRMB(originalPrice));
        // The flag is ORed into the paint's flags on every bind, so repeat binds leave it set
        // without clearing other flags.
        TextView original_price=helper.getView(R.id.tv_home_original_price);
        // Adds strikethrough to the paint's existing flags.
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only 1 shows the badge. Any other value passes false to setGone, which hides the badge
        // and removes it from layout, so a recycled cell doesn't keep a badge from an earlier
        // item.
        if (1==item.getIsPromotionBonus()){
            helper.setVisible(R.id.iv_bonus,true);
        }else {
            helper.setGone(R.id.iv_bonus,false);
        }

        // One params instance, computed in the constructor, sizes every cover on each bind.
        ImageView ivCover=helper.getView(R.id.iv_goods_image);
        ivCover.setLayoutParams(params);
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivCover,R.drawable.img_bg_default);

    }
}
