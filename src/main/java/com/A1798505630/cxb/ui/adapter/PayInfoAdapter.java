/*
 * Binds OrderPayInfo list entries into item_pay rows of title and description text.
 */
package com.A1798505630.cxb.ui.adapter;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.OrderPayInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayInfoAdapter extends BaseQuickAdapter<OrderPayInfo.DataBean.OrderInfoBean.ListBean, BaseViewHolder> {

    public PayInfoAdapter() {
        super(R.layout.item_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPayInfo.DataBean.OrderInfoBean.ListBean item) {
        // Both address buttons are registered as child clicks on every bind, so the host tells
        // them apart by view id in its OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_address_change).addOnClickListener(R.id.tv_address_delete);
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, item.getDesc());
    }
}
