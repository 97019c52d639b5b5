/*
 * Supplies item_flash_sales_vertical rows for flash-sale entities. No item data is bound; the only
 * behaviour is forwarding taps on ll_jump_comm_page to the host's child click listener with the
 * row position.
 */
package com.A1798505630.cxb.ui.adapter;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.FlashSalesVerticalEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FlashSalesVerticalAdapter extends BaseQuickAdapter<FlashSalesVerticalEntity, BaseViewHolder> {
    public FlashSalesVerticalAdapter() {
        super(R.layout.item_flash_sales_vertical);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashSalesVerticalEntity item) {
        helper.addOnClickListener(R.id.ll_jump_comm_page);
    }
}
