/*
 * Supplies item_flash_sales_horizontal rows for flash-sale entities. convert sets nothing, so each
 * row shows the layout as inflated, with no data bound and no clicks forwarded.
 */
package com.A1798505630.cxb.ui.adapter;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.FlashSalesHorizontalEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FlashSalesHorizontalAdapter extends BaseQuickAdapter<FlashSalesHorizontalEntity, BaseViewHolder> {
    public FlashSalesHorizontalAdapter() {
        super(R.layout.item_flash_sales_horizontal);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashSalesHorizontalEntity item) {

    }
}
