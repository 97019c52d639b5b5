/*
 * Inflates item_confirm_order_inventory once per confirm-order entity. convert is empty, so rows
 * show only the layout's own content and register no click listeners.
 */
package com.A1798505630.cxb.ui.adapter;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.ConfirmOrderEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ConfirmOrderInventoryAdapter extends BaseQuickAdapter<ConfirmOrderEntity, BaseViewHolder> {
    public ConfirmOrderInventoryAdapter() {
        super(R.layout.item_confirm_order_inventory);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderEntity item) {

    }
}
