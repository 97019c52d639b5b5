/*
 * Renders a member's recorded videos as two-column cards. The constructor computes one card size
 * and every bound row uses it. Each card shows the cover, a fixed replay badge, the live date,
 * viewer count, room name and duration.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.live.UserLiveWorks;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/***
 * 会员 视频列表
 */
public class LiveUserWorkAdapter extends BaseQuickAdapter<UserLiveWorks.DataBean.ListBean.RowsBean, BaseViewHolder> {

    private Context context;

    private LinearLayout.LayoutParams params = null;


    public LiveUserWorkAdapter(Context con) {
        super(R.layout.item_live_user_work);
        this.context = con;

        // Two columns with three 10 dp gaps: on a 1080 px screen at density 3, (1080 - 90) / 2 =
        // 495 px wide.
        int w = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) * 3) / 2;
        // Height is 0.7 of the width, so 495 becomes 346 after truncation.
        int h = (int) (w * .7f);
        params = new LinearLayout.LayoutParams(w, h);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLiveWorks.DataBean.ListBean.RowsBean item) {

        CardView cvCover = helper.getView(R.id.cv_cover);
        cvCover.setLayoutParams(params);

        ImageDisplayUtil.display(context, item.getCoverUrl(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.img_bg_default);
        // Every item is labelled as a replay, whatever its data says.
        helper.setText(R.id.tv_status, R.string.str_live_type_back);
        helper.setText(R.id.tv_date, item.getLiveDate());
        // Uses the _1 variant of the viewer-count string, always filled, including when the count
        // is zero.
        helper.setText(R.id.tv_num, context.getString(R.string.str_live_look_num_1, item.getLookNum()));
        helper.setText(R.id.tv_title, item.getRoomName());
        // The duration string is shown exactly as the entity provides it.
        helper.setText(R.id.tv_duration, item.getVideoDuration());

    }
}
