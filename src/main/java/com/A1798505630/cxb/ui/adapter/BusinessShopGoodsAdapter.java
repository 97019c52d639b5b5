package com.A1798505630.cxb.ui.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.BusinessShopGoodsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BusinessShopGoodsAdapter extends BaseQuickAdapter<BusinessShopGoodsEntity, BaseViewHolder> {

    public BusinessShopGoodsAdapter() {
        super(R.layout.item_business_shop_goods);
    }

    /**
     * Binds no item data; it only strikes through the original price and forwards row taps.
     * The strike-through flag is added to the paint's existing flags.
     */
    @Override
    protected void convert(BaseViewHolder helper, BusinessShopGoodsEntity item) {
        TextView orPrice = helper.getView(R.id.tv_item_shop_goos_original_price);
        orPrice.getPaint().setFlags(orPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.addOnClickListener(R.id.ll_item_business_shop);
    }
}
