/*
 * Adapter for MyReviewEntity rows in the item_my_review layout; convert writes no item data, so
 * each row shows only what the layout itself holds.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.MyReviewEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyReviewAdapter extends BaseQuickAdapter<MyReviewEntity, BaseViewHolder> {

    private Context mContext;

    public MyReviewAdapter(Context context) {
        super(R.layout.item_my_review);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReviewEntity item) {
    }


}
