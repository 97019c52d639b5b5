/*
 * Binds goods rows in the shopping cart, showing each item's name and its price prefixed with the
 * yuan sign.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.ShopEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShoppingCartGoodsAdapter extends BaseQuickAdapter<ShopEntity.GoodsBean,BaseViewHolder> {
    private Context mContext;
    public ShoppingCartGoodsAdapter(Context context) {
        super(R.layout.item_shopping_cart_goods);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity.GoodsBean item) {
        helper.setText(R.id.tv_goods_name_item_shopping_goods,item.getGoods_name());
        // The price is concatenated as it is, with no number formatting applied.
        helper.setText(R.id.tv_goods_price_item_shopping_goods,"¥"+item.getGoods_price());
    }
}
