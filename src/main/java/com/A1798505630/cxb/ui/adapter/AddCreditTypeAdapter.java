/*
 * Binds each credit type to a row with its name and value. The selected type is drawn in blue with
 * a blue border, and the rest in gray with a gray border. Binding a selected row also writes its
 * value into the pay-price TextView passed in, so the price shows whichever selected row was bound
 * last. Selection itself is never changed here.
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

public class AddCreditTypeAdapter extends BaseQuickAdapter<AddCreditEntity.CreditTypeBean, BaseViewHolder> {
    private Context context;
    /**
     * View outside the list, supplied by the caller and written to from convert.
     */
    TextView tv_pay_price;

    public AddCreditTypeAdapter(Context context, TextView tv_pay_price) {
        super(R.layout.item_add_credit);
        this.context = context;
        this.tv_pay_price = tv_pay_price;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddCreditEntity.CreditTypeBean item) {
        TextView name = helper.getView(R.id.tv_name);
        TextView valuse = helper.getView(R.id.tv_valuse);
        LinearLayout ll_rootview = helper.getView(R.id.ll_rootview);

        name.setText(item.getName());
        valuse.setText(item.getValues());

        // Both branches set the colors and the background, because a recycled view still carries
        // the previous row's styling.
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
