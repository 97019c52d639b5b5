/*
 * Binds brand-store rows on the home screen, with each row showing a name, a cover image and a
 * logo inside a card whose size is fixed at construction. Taps on the go view are reported as
 * child clicks.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.ShopListEntity;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShopListAdapter extends BaseQuickAdapter<ShopListEntity.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    private LinearLayout.LayoutParams params = null;

    public ShopListAdapter(Context context) {
        super(R.layout.item_home_brand_store_view);
        mContext = context;
        // The card is the screen width minus twice the dp_5 dimension, and 70% as tall. For
        // example, a width of 1050 px gives a height of 735 px after the float result is
        // truncated.
        int paramsX = (int) (ScreenUtils.getScreenWidth() - 2 * context.getResources().getDimension(R.dimen.dp_5));
        int paramsY = (int) (paramsX * 0.7f);
        params = new LinearLayout.LayoutParams(paramsX, paramsY);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListEntity.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_go);
        helper.setText(R.id.tv_name, item.getShopName());

        CardView cardView = helper.getView(R.id.cv_img);
        // The same LayoutParams object is given to every row's card.
        cardView.setLayoutParams(params);

        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_goods_image), R.drawable.img_bg_default);

        ImageDisplayUtil.display(mContext, item.getShopLogoUrl(), (ImageView) helper.getView(R.id.iv_logo), R.drawable.img_bg_default);
    }
}
