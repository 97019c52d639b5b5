/*
 * Binds goods search results in either a grid or a list layout, chosen by the layout id passed in.
 * The constructor works out one size for the image card that all rows share. Each bind shows the
 * coupon and bonus markers only when the item has them.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.SearchResultsGoodsBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchResultsGoodsAdapter extends BaseQuickAdapter<SearchResultsGoodsBean.DataBean.ListBean,BaseViewHolder> {
    private  boolean isll=false;

    private LinearLayout.LayoutParams layoutParams;
    private Context mContext;

    /**
     * The layout id passed here both inflates the rows and picks the card size. Any other id
     * leaves layoutParams null.
     */
    public SearchResultsGoodsAdapter(Context context, int type) {
        super(type);
        mContext = context;
        if(type ==R.layout.item_search_results_grid) {
            isll = false;
            // Grid cards are square, with a side of half the screen width after 20dp is removed.
            // For example, on a 1080 px wide screen at density 3, that is (1080 − 60) / 2 = 510
            // px.
            int paramsX = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20)) / 2;
            layoutParams = new LinearLayout.LayoutParams(paramsX,paramsX);
        }else if(type ==R.layout.item_search_results_list) {
            isll = true;
            // List cards are fixed at 110×90 dp with 10 dp margins on all sides.
            int paramsX = ConvertUtils.dp2px(110);
            int paramsY = ConvertUtils.dp2px(90);
            layoutParams = new LinearLayout.LayoutParams(paramsX,paramsY);
            layoutParams.setMargins(ConvertUtils.dp2px(10),ConvertUtils.dp2px(10),ConvertUtils.dp2px(10),ConvertUtils.dp2px(10));
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchResultsGoodsBean.DataBean.ListBean item) {
        CardView cardView = helper.getView(R.id.cv_img);
        // One LayoutParams object is shared by every row's card.
        cardView.setLayoutParams(layoutParams);
        // The voucher label is removed from layout when there is no coupon price. Its text is
        // still set below, but it is not shown.
        if(StringUtils.isEmpty(item.getCouponPrice())){
            helper.setGone(R.id.tv_item_search_results_voucher,false);
        }else{
            helper.setVisible(R.id.tv_item_search_results_voucher,true);
        }
        helper.setText(R.id.tv_item_search_results_name, item.getGoodsName())
                .setText(R.id.tv_item_search_results_voucher, "消费券：" + item.getCouponPrice())
                .setText(R.id.tv_item_search_results_price, "¥" + item.getPrice())
                .setText(R.id.tv_item_search_results_original_price, "¥" + item.getOriginalPrice());

        TextView original_price = helper.getView(R.id.tv_item_search_results_original_price);
        original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The bonus badge is shown only when the flag equals 1; any other value removes it from
        // layout.
        if(1 == item.getIsPromotionBonus()){
            helper.setVisible(R.id.iv_bonus,true);
        }else{
            helper.setGone(R.id.iv_bonus,false);
        }
        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_item_search_results_image),R.drawable.img_bg_default);
    }
}
