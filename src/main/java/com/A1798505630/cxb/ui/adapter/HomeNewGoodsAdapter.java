/*
 * Renders home-page goods cards for a two-column grid. The constructor computes one cover size
 * from half the screen width and an optional height ratio, and every bound row reuses it. convert
 * builds the title, with type-tag HTML when a type string exists. It cuts both prices to their
 * integer part and strikes through the original price. It shows a bonus badge only when the item
 * flags one.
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

public class HomeNewGoodsAdapter extends BaseQuickAdapter<HomeIndexBean.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Built once in the constructor and set on every row's cover, so all covers share one size.
     */
    private LinearLayout.LayoutParams params;


    public HomeNewGoodsAdapter(Context context,String ratio) {
        super(R.layout.item_home_goods_view);
        mContext = context;

        int w = ScreenUtils.getScreenWidth()/2;
        // The default is square: height equals width, so a 1080 px screen gives 540 x 540.
        int h = (int) (w*1.0f);

        if (!StringUtils.isEmpty(ratio)){
            try {
                // A ratio of "1.2" on a 1080 px screen gives w = 540 and h = 648. A ratio that
                // fails to parse is logged and leaves the square default.
                h = (int) (w* Float.valueOf(ratio));
            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }
        }

        params = new LinearLayout.LayoutParams(w, h);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.DataBean.ListBean item) {
        TextView title = helper.getView(R.id.tv_home_te_hui_product_name);
        String goodsName = item.getGoodsName();
        String goodsTypeStr = item.getGoodsTypeStr();
        if (TextUtils.isEmpty(goodsTypeStr)){
            title.setText(goodsName);
        }else {
            title.setText(StringUtil.getHtmlTitle(1,goodsName, goodsTypeStr));
        }

        String price = item.getPrice();
        String originalPrice = item.getOriginalPrice();

        // Drops everything from the first dot with no rounding, so "99.50" becomes "99" and ".5"
        // becomes "". price must be non-null here.
        if (price.contains(".")){
            price = price.substring(0,price.indexOf("."));
        }
        if (originalPrice.contains(".")){
            originalPrice = originalPrice.substring(0,originalPrice.indexOf("."));
        }

        helper.setText(R.id.tv_home_product_price, StringUtil.getRMB(price))
                .setText(R.id.tv_home_original_price,StringUtil.getRMB(originalPrice));

        TextView original_price = helper.getView(R.id.tv_home_original_price);
        // OR-ing the flag keeps the paint's other flags, and repeating it on a recycled view
        // changes nothing.
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中画线

        //是否有红包
        if (1 == item.getIsPromotionBonus()){
            helper.setVisible(R.id.iv_bonus, true);
        }else{
            // setGone with false sets the badge to GONE, so it takes no space in the card.
            helper.setGone(R.id.iv_bonus, false);
        }


        ImageView ivCover = helper.getView(R.id.iv_goods_image);
        // The shared params are applied on each bind, because recycled views may come from a
        // layout with other sizes.
        ivCover.setLayoutParams(params);
        ImageDisplayUtil.display(mContext, item.getImgUrl(), ivCover, R.drawable.img_bg_default);
    }
}
