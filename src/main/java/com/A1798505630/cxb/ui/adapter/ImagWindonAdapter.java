/*
 * Renders goods-list rows showing a name, price and number, and registers the row as a child click
 * target. The price block is hidden when the item has no price.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.ImagWindonEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**商品列表*/
public class ImagWindonAdapter extends BaseQuickAdapter<ImagWindonEntity, BaseViewHolder> {


    private Context mContext;
    public ImagWindonAdapter(Context context) {
        super(R.layout.item_image_window);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImagWindonEntity item) {
        helper.setText(R.id.tv_imge_window_name, item.getIwName())
                .setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_number, item.getNumber())
                .addOnClickListener(R.id.ll_image_window_item);

        LinearLayout linear = helper.getView(R.id.linearLayout_item);
        // Only null hides the block; an empty price string still shows it.
        if (item.getPrice() != null){
            linear.setVisibility(View.VISIBLE);
        } else {
            linear.setVisibility(View.GONE);
        }

    }
}
