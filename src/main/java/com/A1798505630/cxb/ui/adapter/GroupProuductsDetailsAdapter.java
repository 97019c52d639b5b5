/*
 * Binds group-purchase detail entries to rows with a name, a count, a join button and a live
 * countdown. Each bind restarts the countdown from the item's time. When it ends, the timer is
 * hidden and the finished label shown.
 */
package com.A1798505630.cxb.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.GroupProductsDetailsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupProuductsDetailsAdapter extends BaseQuickAdapter<GroupProductsDetailsEntity, BaseViewHolder> {

    public GroupProuductsDetailsAdapter() {
        super(R.layout.item_group_products_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupProductsDetailsEntity item) {
        helper.setText(R.id.tv_item_group_surplus_user_name, item.getName());
        helper.setText(R.id.tv_item_group_surplus_number, item.getNumeber());
        helper.addOnClickListener(R.id.tv_group_products_details_item_pindan);
        final CountdownView mCountdown = helper.getView(R.id.tv_item_group_surplus_time);
        final TextView mTvFinish = helper.getView(R.id.tv_item_group_surplus_finished);
        // Reset on every bind because a recycled row may still show the finished label from an
        // earlier item whose countdown ended.
        mCountdown.setVisibility(View.VISIBLE);
        mTvFinish.setVisibility(View.GONE);
        // item.getTime() is handed to CountdownView.start as the remaining duration, restarting
        // the view's timer.
        mCountdown.start(item.getTime());
        // The listener captures this row's two views; each bind installs a new one in place of the
        // previous listener.
        mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mCountdown.setVisibility(View.GONE);
                mTvFinish.setVisibility(View.VISIBLE);

            }
        });

    }
}
