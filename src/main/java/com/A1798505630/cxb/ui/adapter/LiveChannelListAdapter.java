/*
 * Renders full-width live-room banner cards. The constructor computes one card size from the
 * screen width, and every bound row uses it. convert loads the host avatar and cover, then picks
 * the status badge from content type and live status: blue for live rooms, yellow for replays and
 * short videos. It also fills the anchor name, viewer count and room name.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.live.LiveChannelListEntity;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页列表
 */
public class LiveChannelListAdapter extends BaseQuickAdapter<LiveChannelListEntity.DataBean.TagBean, BaseViewHolder> {


    private Context context;

    /**
     * Built once in the constructor and set on every card, so all cards share one size.
     */
    private RelativeLayout.LayoutParams params = null;


    public LiveChannelListAdapter(Context con) {
        super(R.layout.item_live_list_banner);
        this.context = con;
        // Screen width less 10 dp on each side, with height 0.7 of that width: at 1080 px and
        // density 3 this gives 1020 x 714.
        int w = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) * 2;
        int h = (int) (w * .7f);
        params = new RelativeLayout.LayoutParams(w, h);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChannelListEntity.DataBean.TagBean item) {

        CardView cvCover = helper.getView(R.id.cv_cover);
        // The size goes on the CardView rather than the image, so the cover fills the card.
        cvCover.setLayoutParams(params);
        // The host avatar uses the small placeholder, and the cover uses the large one.
        ImageDisplayUtil.display(context, item.getImgUrl(), (ImageView) helper.getView(R.id.civ_head), R.drawable.img_bg_default_s);
        ImageDisplayUtil.display(context, item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.img_bg_default);


        if (1 == item.getType()) {
            //直播
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_circle_fill_blue_left);
            // Live status 1, 2 or 3 picks the badge text. Other values keep the recycled view's
            // earlier text, though the background is still set to blue.
            if (item.getLiveStatus() == 1) {
                helper.setText(R.id.tv_status, R.string.str_live_status_1);
            } else if (item.getLiveStatus() == 2) {
                helper.setText(R.id.tv_status, R.string.str_live_status_2);
            } else if (item.getLiveStatus() == 3) {
                helper.setText(R.id.tv_status, R.string.str_live_status_3);
            }

        } else if (2 == item.getType()) {
            //回播
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_circle_fill_yellow_left);
            helper.setText(R.id.tv_status, R.string.str_live_type_back);
        } else if (3 == item.getType()) {
            //短视屏
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_circle_fill_yellow_left);
            helper.setText(R.id.tv_status, R.string.str_live_type_video);
        }

        helper.setText(R.id.tv_nick_name, item.getAnchorName());
        // Unlike the gallery adapter, the count is always shown, even when it is zero.
        helper.setText(R.id.tv_num, context.getString(R.string.str_live_look_num, item.getLookNum()));
        helper.setText(R.id.tv_title, item.getRoomName());

    }

}
