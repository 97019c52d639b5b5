/*
 * Inflates item_commodity_detail_graphic for each entity and keeps the given context, but convert
 * binds no data and forwards no clicks, so every row shows the layout exactly as inflated.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.CommodityDetailGraphicEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommodityDetailGraphicAdapter extends BaseQuickAdapter<CommodityDetailGraphicEntity, BaseViewHolder> {

    private Context mContext;

    public CommodityDetailGraphicAdapter(Context context) {
        super(R.layout.item_commodity_detail_graphic);
        mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityDetailGraphicEntity item) {

    }

}
