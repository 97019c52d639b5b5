/*
 * Binds home-page delivery goods to rows with a full-width cover whose height is a fraction of the
 * screen width. That fraction comes from an optional ratio string given at construction. The title
 * gets an HTML-built prefix from StringUtil.getHtmlTitle when the item has a goods-type string,
 * and the price is prefixed with a yuan sign.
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
import com.A1798505630.cxb.data.entity.HomeIndexBean;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页配送商品列表
 */

public class HomeDistributionAdapter extends BaseQuickAdapter<HomeIndexBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    private RelativeLayout.LayoutParams params = null;

    public HomeDistributionAdapter(Context context,String h) {
        super(R.layout.item_home_distribution_view);
        this.context = context;
        int w=ScreenUtils.getScreenWidth();
        // The default height is 40% of the width: a width of 1080 gives 432.
        int hh= (int) (w*.4f);
        // An empty or null ratio string skips parsing and keeps the 0.4 default.
        if (!StringUtils.isEmpty(h)){
            try{
                // A ratio of "0.5" gives 540 on a 1080 screen. A string Float.valueOf cannot parse
                // throws, is logged below, and leaves the default.
                hh= (int) (w*Float.valueOf(h));
            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }

        }
        params = new RelativeLayout.LayoutParams(w,hh);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.DataBean.ListBean item) {
        TextView titleView=helper.getView(R.id.tv_title);
        String goodsName=item.getGoodsName();
        String goodsTypeStr=item.getGoodsTypeStr();
        // TextUtils.isEmpty treats null and an empty string alike, so either shows the plain name.
        if (TextUtils.isEmpty(goodsTypeStr)){
            titleView.setText(goodsName);
        }else {
            titleView.setText(StringUtil.getHtmlTitle(1,goodsName,goodsTypeStr));
        }
        String price = item.getPrice();
        helper.setText(R.id.tv_price, "¥" + price);
        helper.setText(R.id.tv_desc, item.getSubDesc());
        ImageView cardView = helper.getView(R.id.iv_goods_image);
        // The shared params give every cover the same size on each bind, regardless of recycling.
        cardView.setLayoutParams(params);
        ImageDisplayUtil.display(context, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_goods_image),  R.drawable.img_bg_default);
    }

}
