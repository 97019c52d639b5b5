/*
 * Binds credit type items into the same item_add_credit row layout, with name and value in blue
 * and a blue border when the item is selected, and in gray with a gray border otherwise. Binding a
 * selected item also copies its value into the pay-price TextView given by the caller, so that
 * price shows the selected item bound last. The flag read by isSelect is never changed here.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.AddCreditEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddCreditTypeItemAdapter extends BaseQuickAdapter<AddCreditEntity.CreditTypeItemBean, BaseViewHolder> {
    private Context context;
    /**
     * Caller-owned view outside the list that convert overwrites.
     */
    TextView tv_pay_price;

    public AddCreditTypeItemAdapter(Context context, TextView tv_pay_price) {
        super(R.layout.item_add_credit);
        this.context = context;
        this.tv_pay_price = tv_pay_price;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddCreditEntity.CreditTypeItemBean item) {
        TextView name = helper.getView(R.id.tv_name);
        TextView valuse = helper.getView(R.id.tv_valuse);
        LinearLayout ll_rootview = helper.getView(R.id.ll_rootview);

        name.setText(item.getName());
        valuse.setText(item.getValues());
        // Every branch restyles the text and background, because recycled rows keep the previous
        // item's colors.
        if (item.isSelect()) {
            tv_pay_price.setText(item.getValues());
            name.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
            valuse.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
            ll_rootview.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_circular_border_bule));

        } else {
            name.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            valuse.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            ll_rootview.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_circular_border_gray));
        }

    }

}
