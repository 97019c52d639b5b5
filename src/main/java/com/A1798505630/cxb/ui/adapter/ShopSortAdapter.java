/*
 * Binds shop category chips and highlights the chip whose sort id equals the current one in red.
 * All other chips are drawn with a gray border.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.StoreSortEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShopSortAdapter extends BaseQuickAdapter<StoreSortEntity.DataBean.ListBean,BaseViewHolder> {
    /**
     * Starts at 0, so any category whose id is 0 is highlighted until setSortId is called.
     */
    private int sortId = 0;
    private Context context;

    public ShopSortAdapter(Context context) {
        super(R.layout.item_shop_sort_view);
        this.context = context;
    }

    /**
     * Setting the id does not refresh anything; chips change only when they are next bound.
     */
    public void setSortId(int sortId){
        this.sortId = sortId;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreSortEntity.DataBean.ListBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        if(sortId == item.getSortId()){
            tvName.setTextColor(context.getResources().getColor(R.color.btn_red_normal));
            tvName.setBackgroundResource(R.drawable.selector_circular_border_red);
        }else{
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_6));
            tvName.setBackgroundResource(R.drawable.selector_circular_border_gray);
        }
        tvName.setText(item.getSortName());
    }
}
