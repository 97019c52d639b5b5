/*
 * Binds group-buying entries to rows showing the group's name. Both the row container and its open
 * button are registered for child clicks, so the host tells a row tap from a button tap by view
 * id.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.GroupBuyingEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupBuyingAdapter extends BaseQuickAdapter<GroupBuyingEntity, BaseViewHolder> {
    private Context mContext;

    public GroupBuyingAdapter(Context context) {
        super(R.layout.item_group_buying);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyingEntity item) {
        helper.setText(R.id.tv_group_buying_good_name, item.getGrouponName())
                .addOnClickListener(R.id.ll_item_group_buying)
                .addOnClickListener(R.id.tv_group_buying_open);
    }
}
