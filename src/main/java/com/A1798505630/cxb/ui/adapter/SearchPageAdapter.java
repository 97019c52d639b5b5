/*
 * Binds search suggestions, showing each one's product name in a text view whose taps are reported
 * as child clicks on that view.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.SearchPageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchPageAdapter extends BaseQuickAdapter<SearchPageEntity, BaseViewHolder> {
    private Context mContext;
    public SearchPageAdapter(Context context) {
        super(R.layout.item_search_page);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPageEntity item) {
        helper.setText(R.id.tv_search_item,item.getProductName())
                .addOnClickListener(R.id.tv_search_item);
    }
}
