/*
 * Binds MmscEntity list items into rows with an unread-count badge, a cover image, and title, date
 * and description text, where the description colour is chosen from the unread count.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.MmscEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MmscAdapter extends BaseQuickAdapter<MmscEntity.DataBean.ListBean,BaseViewHolder> {

    /**
     * Constructor context used to resolve the text colours; the cover image loads through the base
     * adapter's mContext instead.
     */
    private Context context;

    public MmscAdapter(Context con) {
        super(R.layout.item_mmsc);
        context=con;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MmscEntity.DataBean.ListBean item) {

        // A positive count shows the badge, so 7 reads 7 and 100 or more reads 99+; zero or a
        // negative count hides it.
        if (item.getUnreadSum() > 0) {
            helper.setText(R.id.tv_unread_sum,item.getUnreadSum() >99?"99+":String.valueOf(item.getUnreadSum()));
            helper.setGone(R.id.tv_unread_sum, true);
        } else {
            helper.setGone(R.id.tv_unread_sum, false);
        }

        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_cover));

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvDesc = helper.getView(R.id.tv_desc);

        // Title and date colours are set on every bind so a recycled row never keeps a colour from
        // an earlier item.
        tvTitle.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray_3));
        tvDate.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray_3));

        // Only an unread count of exactly 1 gets the darker gray_6 description; 0 and any count of
        // 2 or more both get gray_9.
        if (item.getUnreadSum()==1){
            tvDesc.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray_6));
        }else{
            tvDesc.setTextColor(ContextCompat.getColor(context,R.color.text_color_gray_9));
        }

        tvTitle.setText(item.getMessageTitle());
        tvDate.setText(item.getMessageDate());
        tvDesc.setText(item.getMessageDesc());

    }
}
