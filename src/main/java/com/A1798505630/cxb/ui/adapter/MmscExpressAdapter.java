/*
 * Binds MmscEntity list items into item_mmsc_express rows showing date, description and an unread
 * marker, and registers the card image as a child click target for the host to handle.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.MmscEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MmscExpressAdapter extends BaseQuickAdapter<MmscEntity.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public MmscExpressAdapter(Context con) {
        super(R.layout.item_mmsc_express);
        context = con;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MmscEntity.DataBean.ListBean item) {
        // Registered on every bind so taps on iv_card_view reach the host's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_card_view);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        ImageView ivUnread = helper.getView(R.id.iv_unread);
        // Only an isUnread value of 1 shows the marker; every other value hides it, which also
        // clears it on recycled rows.
        if(item.getIsUnread()==1){
            ivUnread.setVisibility(View.VISIBLE);
        }else{
            ivUnread.setVisibility(View.GONE);
        }
        tvDate.setText(item.getMessageDate());
        tvDesc.setText(item.getMessageDesc());

    }

}
