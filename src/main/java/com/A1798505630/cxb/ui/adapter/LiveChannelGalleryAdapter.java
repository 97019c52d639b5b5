/*
 * Renders live-room cards in a layout chosen by the caller. Each card shows a cover, a status
 * badge chosen by content type and live status, the anchor name, a viewer count and a room name.
 * Every type uses the same blue badge background.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.live.LiveChannelListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页列表
 */
public class LiveChannelGalleryAdapter extends BaseQuickAdapter<LiveChannelListEntity.DataBean.TagBean, BaseViewHolder> {


    private Context context;


    /**
     * The layoutId chosen by the caller must contain iv_cover, tv_status, tv_nick_name, tv_num and
     * tv_title, because convert looks all of them up.
     */
    public LiveChannelGalleryAdapter(Context con, int layoutId) {
        super(layoutId);
        this.context = con;

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChannelListEntity.DataBean.TagBean item) {

        ImageDisplayUtil.display(context, item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.img_bg_default);

        // Type 1 is a live room, and its badge text depends on live status 1, 2 or 3.
        if (1 == item.getType()) {
            //直播
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_circle_fill_blue_left);
            // Any other live status leaves tv_status with whatever text the recycled view last
            // held.
            if (item.getLiveStatus() == 1) {
                helper.setText(R.id.tv_status, R.string.str_live_status_1);
            } else if (item.getLiveStatus() == 2) {
                helper.setText(R.id.tv_status, R.string.str_live_status_2);
            } else if (item.getLiveStatus() == 3) {
                helper.setText(R.id.tv_status, R.string.str_live_status_3);
            }

        } else if (2 == item.getType()) {
            //回播
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_circle_fill_blue_left);
            helper.setText(R.id.tv_status, R.string.str_live_type_back);
        } else if (3 == item.getType()) {
            //短视屏
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_circle_fill_blue_left);
            helper.setText(R.id.tv_status, R.string.str_live_type_video);
        }

        helper.setText(R.id.tv_nick_name, item.getAnchorName());
        // The count is shown only when above zero. Otherwise the text is cleared, so a recycled
        // row never keeps an old count.
        if (item.getLookNum() > 0){
            helper.setText(R.id.tv_num, context.getString(R.string.str_live_look_num, item.getLookNum()));
        }else{
            helper.setText(R.id.tv_num, "");
        }

        // The room name goes into the title view for every content type.
        helper.setText(R.id.tv_title, item.getRoomName());

    }

}
