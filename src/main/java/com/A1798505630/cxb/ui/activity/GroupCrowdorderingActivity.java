/*
 * Shows a group-order detail screen with a running countdown. init() sets the title and starts a
 * CountdownView. When the countdown ends, it is hidden and the finished label reads "已结束". One
 * click handler opens the group payment screen from the "go" button and closes this screen from
 * the back button.
 */
package com.A1798505630.cxb.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;

public class GroupCrowdorderingActivity extends BaseActivity {


    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_group_crowdordering_time)
    CountdownView mCountdown;
    @BindView(R.id.tv_group_crowdordering_finished)
    TextView mTvFinised;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_crowdordering;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("拼单详情");

        //设置倒计时
        mCountdown.start(6000);  //开始倒计时
        // The end listener is registered just after start(). The callback only hides the timer
        // view and rewrites the label, so the screen stays open.
        mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mCountdown.setVisibility(View.GONE);
                mTvFinised.setText("已结束");
            }
        });

  }

    @OnClick({R.id.tv_group_crowdordering_go, R.id.iv_back_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_group_crowdordering_go:
                // The payment screen is pushed on top of this one, which stays in the back stack.
                // The toast shows after the new activity is requested.
                ActivityUtils.startActivity(this,GroupPaymentsActivity.class);
                Toast.makeText(this,"去拼单",Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_back_but:
                finish();
                break;
        }
    }
}
