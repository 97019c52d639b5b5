/*
 * Shows payment-info entries in item_pay rows, each with a title and a description drawn in
 * text_color_ff0000.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.WriteOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WriteOrderInfoAdapter extends BaseQuickAdapter<WriteOrderBean.DataBean.PayInfoBean, BaseViewHolder> {
    public Context context;

    public WriteOrderInfoAdapter(Context context) {
        super(R.layout.item_pay);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteOrderBean.DataBean.PayInfoBean item) {
        // Prefixing "" turns a null name or description into the text "null" instead of passing
        // null to setText.
        helper.setText(R.id.tv_title, "" + item.getName())
                .setText(R.id.tv_desc, "" + item.getDesc());
        TextView view = helper.getView(R.id.tv_desc);
        // The colour is set on every bind, so reused rows always carry it.
        view.setTextColor(context.getResources().getColor(R.color.text_color_ff0000));
    }



}
