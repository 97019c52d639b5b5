/*
 * Binds each return-reason entry in a popup list to a row that shows its title and a check icon on
 * the right. The icon follows the item's own selection flag, so the list reflects selection
 * changes only when the row is rebound. Taps on the title are reported as child clicks.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.AfterSaleInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReturnGoodsPopAdapter extends BaseQuickAdapter<AfterSaleInfoBean.DataBean.ReturnMsgListBean,BaseViewHolder>{
    private Context mContext;
    public ReturnGoodsPopAdapter(Context context) {
        super(R.layout.item_pop_return_goods);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, AfterSaleInfoBean.DataBean.ReturnMsgListBean item) {
        TextView tv = helper.getView(R.id.tv_title);
        // Concatenating with an empty string turns the title into a String, so a null title is
        // shown as the text "null".
        tv.setText(item.getTitle()+"");
        // The icon goes in the right-hand slot of the compound drawables even though the local is
        // named top; the pressed icon marks a selected item.
        if(item.isSelect()){
            Drawable top = ContextCompat.getDrawable(mContext,R.drawable.icon_checked_pressed);
            tv.setCompoundDrawablesWithIntrinsicBounds(null,null,top,null);
        }else{
            Drawable top = ContextCompat.getDrawable(mContext,R.drawable.icon_checked_normal);
            tv.setCompoundDrawablesWithIntrinsicBounds(null,null,top,null);
        }
        helper.addOnClickListener(R.id.tv_title);
    }
}
