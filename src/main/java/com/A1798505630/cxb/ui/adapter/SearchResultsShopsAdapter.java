/*
 * Binds shop search results. Each row has a card sized from the screen width, a cover image and a
 * logo. A hint line above the row depends on the row's position, its shop type and a keyword set
 * by the caller.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.ShopListEntity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchResultsShopsAdapter extends BaseQuickAdapter<ShopListEntity.DataBean.ListBean,BaseViewHolder> {
    private Context mContext;
    private String keyword = "";
    private LinearLayout.LayoutParams params = null;

    public SearchResultsShopsAdapter(Context context) {
        super(R.layout.item_search_results_shop);
        mContext = context;
        // The card is the screen width minus twice the dp_5 dimension, and 70% as tall. For
        // example, if dp_5 resolves to 15 px on a 1080 px screen, the card is 1050 by 735 px.
        int paramsX = (int)(ScreenUtils.getScreenWidth() - 2* context.getResources().getDimension(R.dimen.dp_5));
        int paramsY = (int)(paramsX*0.7f);
        params = new LinearLayout.LayoutParams(paramsX,paramsY);
    }
    /**
     * The keyword is only read at bind time, so rows that are already bound keep the old text
     * until they are rebound.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopListEntity.DataBean.ListBean item) {
        int adapterPosition = helper.getAdapterPosition();
        LogUtils.d("adapterPosition==="+adapterPosition);
        // The results hint, with the keyword formatted in, appears only above the first row and
        // only when that row's shop type is 1.
        if(adapterPosition == 0 && item.getShopType() == 1){
            helper.setText(R.id.tv_search_hint, mContext.getString(R.string.str_search_shop_results,keyword));
            helper.setVisible(R.id.tv_search_hint, true);
            helper.setGone(R.id.ll_view_space, false);
        }else if(item.getShopType() == 2){
            helper.setText(R.id.tv_search_hint, R.string.str_search_shop_recommend);
            helper.setVisible(R.id.tv_search_hint, true);
            helper.setGone(R.id.ll_view_space, true);
        }else{
            // setVisible(false) makes the hint invisible but keeps its space, while the spacer is
            // removed from layout.
            helper.setVisible(R.id.tv_search_hint, false);
            helper.setGone(R.id.ll_view_space, false);
        }
        helper.addOnClickListener(R.id.tv_go);
        helper.setText(R.id.tv_name,item.getShopName());
        CardView cardView = helper.getView(R.id.cv_img);
        cardView.setLayoutParams(params);
        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_shop_image),R.drawable.img_bg_default);
        ImageDisplayUtil.display(mContext, item.getShopLogoUrl(), (ImageView) helper.getView(R.id.iv_logo),R.drawable.img_bg_default);
    }
}
