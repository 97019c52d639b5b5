/*
 * Binds notice rows with a date, title, description, an optional cover image and, for message type
 * 3 only, a read-state tag. The isUnread flag chooses the title and description colours for every
 * row, but the tag text and background only for type 3. An empty image URL or title removes its
 * view from the layout, so rows without them take less space.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.MmscEntity;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MmscInformAdapter extends BaseQuickAdapter<MmscEntity.DataBean.ListBean,BaseViewHolder> {

    /**
     * Used both to load the cover image and to resolve the text colours.
     */
    private Context context;

    public MmscInformAdapter(Context con) {
        super(R.layout.item_mmsc_inform);
        context=con;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final MmscEntity.DataBean.ListBean item) {

        helper.setText(R.id.tv_date,item.getMessageDate());
        helper.setText(R.id.tv_title,item.getMessageTitle());
        helper.setText(R.id.tv_desc,item.getMessageDesc());
        // A non-empty URL loads with img_bg_default and shows the cover; otherwise the cover is
        // removed from the layout rather than just hidden.
        if (!StringUtils.isEmpty(item.getImgUrl())){
            ImageDisplayUtil.display(context,item.getImgUrl(), (ImageView) helper.getView(R.id.iv_cover),R.drawable.img_bg_default);
            helper.setVisible(R.id.iv_cover,true);
        }else{
            helper.setGone(R.id.iv_cover, false);
        }

        if (!StringUtils.isEmpty(item.getMessageTitle())){
            helper.setVisible(R.id.rl_title,true);
        }else{
            helper.setGone(R.id.rl_title, false);
        }

        //  未读:1
        helper.setGone(R.id.tv_unread, false);
        // The tag was reset to gone just before, so only type-3 messages end up showing it
        // whatever the recycled row showed; an unread type-3 row shows 未读 on a red circle, a read
        // one 已读 on a gray circle.
        if (item.getIsUnread()==1){
            helper.setTextColor(R.id.tv_title,ContextCompat.getColor(context,R.color.text_color_gray_3));
            helper.setTextColor(R.id.tv_desc,ContextCompat.getColor(context,R.color.text_color_gray_6));
            if (3==item.getMessageType()){
                helper.setText(R.id.tv_unread,"未读");
                helper.setVisible(R.id.tv_unread,true);
                helper.getView(R.id.tv_unread).setBackgroundResource(R.drawable.shape_circle_fill_red);
            }
        }else{
            helper.setTextColor(R.id.tv_title,ContextCompat.getColor(context,R.color.text_color_gray_6));
            helper.setTextColor(R.id.tv_desc,ContextCompat.getColor(context,R.color.text_color_gray_9));
            if (3==item.getMessageType()){
                helper.setText(R.id.tv_unread,"已读");
                helper.setVisible(R.id.tv_unread,true);
                helper.getView(R.id.tv_unread).setBackgroundResource(R.drawable.shape_circle_fill_gray);
            }
        }
    }
}
