/*
 * Binds price-breakdown rows of name and description, styling the divider and the description
 * colour by the row's position.
 */
package com.A1798505630.cxb.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderDetailsPayInfoAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.PriceDetailsInfo, BaseViewHolder> {
    /**
     * Used to resolve color_font for the last row's description.
     */
    private Activity activity;

    public OrderDetailsPayInfoAdapter(Activity activity) {
        super(R.layout.item_order_details_pay_info);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.PriceDetailsInfo item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, item.getDesc());
        // With 5 items, the divider shows on position 3 and position 4 gets color_font. Other
        // positions get the layout's original divider visibility and text colour back.
        View line = helper.getView(R.id.line);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        // The first bind of each view saves the layout's default divider visibility and text
        // colours in view tags, and every later bind restores them before the position rules run,
        // so a recycled holder drops styling from its old position.
        if (line.getTag(R.id.line) == null) {
            line.setTag(R.id.line, line.getVisibility());
        }
        if (tv_desc.getTag(R.id.tv_desc) == null) {
            tv_desc.setTag(R.id.tv_desc, tv_desc.getTextColors());
        }
        line.setVisibility((Integer) line.getTag(R.id.line));
        tv_desc.setTextColor((ColorStateList) tv_desc.getTag(R.id.tv_desc));
        // The checks run after that restore, so at most one of the two rules changes a given row.
        if (getItemCount() - 1 == helper.getLayoutPosition() + 1) {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        } else if (getItemCount() == helper.getLayoutPosition() + 1) {
            tv_desc.setTextColor(ContextCompat.getColor(activity, R.color.color_font));
        }
    }

}
