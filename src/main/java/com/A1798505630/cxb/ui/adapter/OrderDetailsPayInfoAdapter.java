package com.A1798505630.cxb.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Price-breakdown rows for an order, with the last two rows styled differently.
 */
public class OrderDetailsPayInfoAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.PriceDetailsInfo, BaseViewHolder> {
    private Activity activity;

    public OrderDetailsPayInfoAdapter(Activity activity) {
        super(R.layout.item_order_details_pay_info);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.PriceDetailsInfo item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, item.getDesc());
        // With 5 items, the divider shows on position 3 and position 4 gets color_font. Neither is
        // reset on other positions.
        if (getItemCount() - 1 == helper.getLayoutPosition() + 1) {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        } else if (getItemCount() == helper.getLayoutPosition() + 1) {
            TextView tv_desc = helper.getView(R.id.tv_desc);
            tv_desc.setTextColor(ContextCompat.getColor(activity, R.color.color_font));
        }
    }

}
