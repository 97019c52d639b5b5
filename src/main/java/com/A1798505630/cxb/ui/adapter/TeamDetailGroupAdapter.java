/*
 * Lists the open group-buy teams of a team detail, one row per team, with avatar, name, members
 * still needed, and a live countdown. When the countdown runs out, the join button switches to an
 * ended state. Each item's deadline is fixed on its first bind in an identity map, so rebinding a
 * scrolled or refreshed row resumes from the same deadline. Running timers sit in a SparseArray
 * keyed by the countdown TextView's hash code, which lets convert cancel a reused view's old timer
 * before starting a new one. cancelAllTimers cancels every stored timer but leaves the entries in
 * place.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.TeamDetailEntity;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.IdentityHashMap;
import java.util.Map;

public class TeamDetailGroupAdapter extends BaseQuickAdapter<TeamDetailEntity.DataBean.GroupArrBean, BaseViewHolder> {

    private Context mContext;
    /**
     * One entry per countdown view; a new timer for the same view replaces the entry after the old
     * one has been cancelled.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * IdentityHashMap compares keys with ==, so items with equal fields keep separate deadlines,
     * and a new item object gets a new deadline.
     */
    private Map<TeamDetailEntity.DataBean.GroupArrBean, Long> endTimeMap = new IdentityHashMap<>();
    public TeamDetailGroupAdapter(Context context) {
        super(R.layout.item_team_detail_more_view);
        mContext = context;
        countDownMap = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDetailEntity.DataBean.GroupArrBean item) {
        helper.addOnClickListener(R.id.tv_pin);
        //设置头像
        ImageDisplayUtil.display(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_head), R.drawable.img_bg_default_s);
        //设置用户名称
        helper.setText(R.id.tv_name, item.getName());

        String num = item.getNeedNum();                   //还差人数
        String join ="还差"+num+"成团";
        // WidgetHelp.highlight receives the whole sentence and the count so the count can be
        // styled in #DC2020.
        SpannableString highlightText = WidgetHelp.highlight(mContext, join, num, "#DC2020", 0, 0);
        helper.setText(R.id.tv_join, highlightText);

        TextView toPin = (TextView) helper.getView(R.id.tv_pin);  //动态设置前往拼单   1.大于0   正常    否则过期
        TextView tvCountDown = helper.getView(R.id.tv_timer);
        //复用的视图先停掉旧的倒计时
        CountDownTimer oldTimer = countDownMap.get(tvCountDown.hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Converts seconds to milliseconds in long arithmetic, e.g. 90 becomes 90000, and keeps the end time per item.
        Long endTime = endTimeMap.get(item);
        if (endTime == null) {
            endTime = SystemClock.elapsedRealtime() + (long) item.getTimerCount() * 1000;
            endTimeMap.put(item, endTime);
        }
        // Recomputed from the stored deadline on every bind. For example, a 90 s item rebound 30 s
        // later starts a 60000 ms timer. elapsedRealtime is unaffected by wall-clock changes.
        long timeCount = endTime - SystemClock.elapsedRealtime();
        if (timeCount > 0) {
            // A recycled row may still show an ended group.
            toPin.setText("去拼单");
            // Resource 0 clears any gray background left on a reused view by an ended group.
            toPin.setBackgroundResource(0);
            // Ticks every 1000 ms, and each tick formats the remaining milliseconds with
            // StringUtil.getCountTimeByMillis.
            CountDownTimer countDownTimer = new CountDownTimer(timeCount, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvCountDown != null) {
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
            // Stored so the next bind of this view, or cancelAllTimers, can stop it.
            countDownMap.put(tvCountDown.hashCode(), countDownTimer);
        } else {
            // The deadline has already passed, so the ended state is shown at once without
            // starting a timer.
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
            // Walks by index with keyAt; cancelled timers stay in the array, and cancelling one
            // again later has no effect.
            for (int i = 0, length = countDownMap.size(); i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }
}
