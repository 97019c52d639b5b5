/*
 * Adapter for MyTalkEntity rows in the item_my_talk layout; convert writes no item data, so each
 * row shows only what the layout itself holds.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.MyTalkEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyTalkAdapter extends BaseQuickAdapter<MyTalkEntity, BaseViewHolder> {

    private Context mContext;

    public MyTalkAdapter(Context context) {
        super(R.layout.item_my_talk);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTalkEntity item) {
    }

}
