/*
 * Adapter for item_system_message rows whose convert binds nothing, so every row shows only what
 * the layout itself defines.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.SystemMassageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SystemMassageAdapter extends BaseQuickAdapter<SystemMassageEntity, BaseViewHolder> {


    /**
     * Hides the base class's mContext with the constructor argument; convert never reads it.
     */
    private Context mContext;

    public SystemMassageAdapter(Context context) {
        super(R.layout.item_system_message);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMassageEntity item) {
    }
}
