/*
 * Binds a possibly null list of SearchPageEntity items into item_membersip_upgrade rows; the
 * @Nullable list goes straight to the base adapter.
 */
package com.A1798505630.cxb.ui.adapter;

import android.support.annotation.Nullable;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.SearchPageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MembershipUpgradeAdapter extends BaseQuickAdapter<SearchPageEntity, BaseViewHolder> {
    public MembershipUpgradeAdapter(@Nullable List<SearchPageEntity> data) {
        super(R.layout.item_membersip_upgrade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPageEntity item) {
        // Only the product name is written, and no click targets are registered for the row.
        helper.setText(R.id.tv_membership_item, item.getProductName());
    }
}
