/*
 * Shows "more teams" entries with the same row layout, avatar, needed-count text and per-view
 * countdown as the team detail group list. There is no stored deadline here. Each tick writes the
 * remaining whole seconds back into the item through setTimerCount, so a later bind starts from
 * the last value written. Timers are keyed by the countdown TextView's hash code, and a reused
 * view's old timer is cancelled before a new one starts. cancelAllTimers stops them all, and
 * getCountDownMap hands out the array itself.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.TeamMoreEntity;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TeamDetailMoreAdapter extends BaseQuickAdapter<TeamMoreEntity.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * One timer per countdown view; a new timer overwrites the entry once the view's old timer has
     * been cancelled.
     */
    private SparseArray<CountDownTimer> countDownMap;
    public TeamDetailMoreAdapter(Context context) {
        super(R.layout.item_team_detail_more_view);
        mContext = context;
        countDownMap = new SparseArray<>();

    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMoreEntity.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_pin);
        //设置头像
        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_head), R.drawable.img_bg_default_s);
        //设置用户名称
        helper.setText(R.id.tv_name, item.getName());

        String num = item.getNeedNum();                   //还差人数
        String join ="还差"+num+"成团";
        SpannableString highlightText = WidgetHelp.highlight(mContext, join, num, "#DC2020", 0, 0);
        helper.setText(R.id.tv_join, highlightText);

        TextView toPin = (TextView) helper.getView(R.id.tv_pin);  //动态设置前往拼单   1.大于0   正常    否则过期
        TextView tvCountDown = helper.getView(R.id.tv_timer);
        //复用的视图先停掉旧的倒计时
        CountDownTimer oldTimer = countDownMap.get(tvCountDown.hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Seconds are taken from the item as last written by onTick, e.g. 90 gives a 90000 ms
        // timer.
        long timeCount =  item.getTimerCount() * 1000;
        if (timeCount > 0) {
            // A recycled row may still show an ended group.
            toPin.setText("去拼单");
            // Resource 0 clears any gray background left on a reused view by an ended group.
            toPin.setBackgroundResource(0);
            CountDownTimer countDownTimer = new CountDownTimer(timeCount, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvCountDown != null) {
                        // Integer division floors, e.g. 59999 ms stores 59, so a later bind can
                        // start up to just under a second short.
                        item.setTimerCount((int)(millisUntilFinished/1000));
                        tvCountDown.setText("剩余 " + StringUtil.getCountTimeByMillis(millisUntilFinished));

                    }
                }

                @Override
                public void onFinish() {
                    tvCountDown.setText("00:00:00");
                    toPin.setText("已结束");
                    toPin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                    // With its click listener removed, the ended button no longer responds to
                    // taps.
                    toPin.setOnClickListener(null);
                }
            }.start();
            countDownMap.put(tvCountDown.hashCode(), countDownTimer);
        } else {
            // When no time remains, the ended state is shown at once and no timer is created.
            tvCountDown.setText("00:00:00");
            toPin.setText("已结束");
            toPin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
            toPin.setOnClickListener(null);
        }
    }

    //取消所有倒计时
    public void cancelAllTimers() {
        if (countDownMap != null) {
            LogUtils.i(this,"size :  " + countDownMap.size());
            // Walks by index with keyAt; entries are cancelled but not removed from the array.
            for (int i = 0, length = countDownMap.size(); i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    /**
     * Returns the live array rather than a copy, so callers see and can change this adapter's
     * timers.
     */
    public SparseArray<CountDownTimer> getCountDownMap(){
        return countDownMap;
    }
}
