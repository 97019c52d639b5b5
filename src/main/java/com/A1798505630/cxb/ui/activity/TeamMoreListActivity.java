/*
 * Shows a paged list of teams for one activity and lets the user pick one to join, returning its
 * group id to the caller. init reads the activity_id extra and requests page 1. requestData serves
 * the first load, pull-to-refresh and load-more, and currPage decides whether results replace or
 * extend teamMoreInfos. Tapping an item's tv_pin fills the bottom llTeam panel and starts one
 * CountDownTimer. Tapping join sends the chosen groupId back as the result and finishes. A scroll
 * listener adds up vertical distance to decide when to show the back-to-top button.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.TeamMoreEntity;
import com.A1798505630.cxb.ui.adapter.TeamDetailMoreAdapter;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明：加入拼团传递的是groupId
 */
public class TeamMoreListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_card_view)
    CardView ivCardView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_places_end)
    TextView tvPlacesEnd;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.civ_member)
    CircleImageView civMember;
    @BindView(R.id.civ_leader)
    CircleImageView civLeader;
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Read from the activity_id intent extra in init and sent as the activityId request parameter.
     */
    private String activityId = "";
    /**
     * Holds every loaded page in order and is passed whole to replaceData, so adapter positions
     * index straight into this list.
     */
    private List<TeamMoreEntity.DataBean.ListBean> teamMoreInfos;
    private TeamDetailMoreAdapter teamMoreAdapter;
    /**
     * Pages count from 1, and page 1 means a fresh load; totalPage is overwritten by each
     * successful response.
     */
    private int currPage = 1;
    private int totalPage = 1;
    /**
     * Set by onRefresh and onLoadMoreRequested, and cleared only in onFinished, so a second
     * request cannot start while one is running.
     */
    private boolean isLoading = false;
    private View notDataView;
    /**
     * The only timer for the selection panel; countDown cancels the old one before making a new
     * one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null until an item is picked, and join does nothing while it is empty.
     */
    private String groupId;
    private CharSequence joinText;
    private Drawable joinBackground;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_team_more_list;
    }

    @Override
    protected void init() {
        teamMoreInfos = new ArrayList<>();
        tvTitleBar.setText(R.string.str_team_more);
        // Captured before any countdown changes the button, so countDown can put back the original
        // text and background after an ended team greyed it out.
        joinText = tvJoin.getText();
        joinBackground = tvJoin.getBackground();
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Uses the RecyclerView's parent only for layout params and does not attach the view; it
        // becomes the empty view when page 1 yields nothing.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        activityId = getIntent().getStringExtra("activity_id");
        teamMoreAdapter = new TeamDetailMoreAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(teamMoreAdapter);
        // currPage is 1 here, so this first request also shows the refresh spinner.
        requestData();

    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(mOnScrollListener);
        teamMoreAdapter.setOnItemChildClickListener(this);
        teamMoreAdapter.setEnableLoadMore(false);
        // Tapping the empty view retries through onRefresh, which the isLoading guard can ignore.
        notDataView.setOnClickListener((view) -> onRefresh());
    }

    @OnClick({R.id.tv_back, R.id.tv_join, R.id.ll_team, R.id.tv_top, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_top:
                // scrollToPosition jumps to the top without a matching scroll total, so the
                // counter is reset by hand.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
            case R.id.ll_team:
                // The close icon and the panel itself share this case. The timer is cancelled so
                // it stops updating the hidden panel.
                llTeam.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            case R.id.tv_join:
                // The result carries group_id to whichever screen started this one for a result.
                if (!StringUtils.isEmpty(groupId)) {
                    Intent intent = new Intent();
                    intent.putExtra("group_id", groupId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_pin:
                // position is valid for teamMoreInfos because the adapter was given that same
                // list.
                groupId = teamMoreInfos.get(position).getGroupId();
                tvName.setText(getString(R.string.str_name_spell,
                        teamMoreInfos.get(position).getName()));
                countDown(teamMoreInfos.get(position));
                ImageDisplayUtil.display(context, teamMoreInfos.get(position).getImgUrl(),
                        civLeader, R.drawable.img_bg_default_s);
                llTeam.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void countDown(TeamMoreEntity.DataBean.ListBean listBean) {
        // stop the countdown of a previously shown team
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The server count is in seconds. For example, 90 becomes 90000 ms, ticking once every
        // 1000 ms.
        long timeCount = listBean.getTimerCount() * 1000;
        // A zero or negative count skips the timer and shows the ended state at once.
        if (timeCount > 0) {
            // A previous pick may have greyed the button, so its original look and clickability
            // are restored first.
            tvJoin.setText(joinText);
            ViewCompat.setBackground(tvJoin, joinBackground);
            tvJoin.setClickable(true);
            countDownTimer = new CountDownTimer(timeCount, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips the update if the bound view is already gone.
                    if (tvPlacesEnd != null) {
                        // Writes the remaining seconds back into the shared list item, so picking
                        // the same team again resumes from the time left instead of the original
                        // count.
                        listBean.setTimerCount((int) (millisUntilFinished / 1000));
                        String count = StringUtil.getCountTimeByMillis(millisUntilFinished);
                        tvPlacesEnd.setText(getString(R.string.str_places_end, listBean.getResidueSum(), count));
                    }
                }

                @Override
                public void onFinish() {
                    // Fixes the display at zero and disables joining once time runs out.
                    tvPlacesEnd.setText(getString(R.string.str_places_end, listBean.getResidueSum(), "00:00:00"));
                    tvJoin.setText("已结束");
                    tvJoin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                    tvJoin.setClickable(false);
                }
            }.start();
        } else {
            tvPlacesEnd.setText(getString(R.string.str_places_end, listBean.getResidueSum(), "00:00:00"));
            tvJoin.setText("已结束");
            tvJoin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
            tvJoin.setClickable(false);
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            // Going back to page 1 makes onSuccess cancel the adapter timers and clear the list
            // before adding the new rows.
            currPage = 1;
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with currPage 3 and totalPage 3 the adapter is told there is nothing more;
        // otherwise the next page is fetched.
        if (currPage >= totalPage) {
            teamMoreAdapter.loadMoreEnd();
        } else if (!isLoading) {
            isLoading = true;
            currPage++;
            requestData();
        }
    }

    private void requestData() {
        // The spinner appears only for page 1; later pages use the adapter's load-more footer.
        if (1 == currPage && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("activityId", activityId);
        hm.put("loginToken", MemberUtils.getToken());
        // Pages are ten rows each.
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "10");
        HttpUtil.sendHttpPostCache(context, Api.API_TEAM_LIST_MORE, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback acts only while isOnPauseBefore, a flag inherited from
                // BaseActivity, is true.
                if (isOnPauseBefore) {
                    TeamMoreEntity teamMoreEntity = GsonUtils.jsonToBean(result, TeamMoreEntity.class);
                    if (teamMoreEntity.getData() != null) {
                        totalPage = teamMoreEntity.getData().getTotalPage();
                        if (teamMoreEntity.getData().getList() != null) {
                            if (1 == currPage) {
                                // Timers of the old rows are stopped before their data is dropped
                                // on a fresh load.
                                teamMoreAdapter.cancelAllTimers();
                                teamMoreInfos.clear();
                            }
                            // New rows are appended, so later pages extend what is already shown.
                            teamMoreInfos.addAll(teamMoreEntity.getData().getList());
                            teamMoreAdapter.replaceData(teamMoreInfos);
                        }
                    } else if (1 == currPage) {
                        teamMoreAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    // A failed first page shows the tappable empty view, while a failed later page
                    // shows the server message as a toast.
                    if (1 == currPage) {
                        teamMoreAdapter.setEmptyView(notDataView);
                    } else {
                        ToastUtils.showShort(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                // Clears the spinner and the load-more state, and releases isLoading, after
                // success, failure or error.
                if (isOnPauseBefore) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (teamMoreAdapter != null) {
                        teamMoreAdapter.loadMoreComplete();
                    }
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open team panel first and only leaves the screen when no panel is
        // showing.
        if (llTeam.getVisibility() == View.VISIBLE) {
            llTeam.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the adapter's row timers and the panel timer are cancelled so none keeps ticking
        // after the screen is destroyed.
        teamMoreAdapter.cancelAllTimers();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 返回到顶部
     */
    int mDistance = 0;
    /**
     * mDistance holds the net vertical scroll since the last reset, because each dy is added,
     * including negative values when scrolling up.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //dy>0 表示向下滑动
            mDistance += dy;
            LogUtils.d(this,"mDistance=="+ mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The back-to-top button shows only when scrolling stops, and hides as soon as
            // scrolling starts again.
            switch (newState){
                //当屏幕一停止滑动
                case RecyclerView.SCROLL_STATE_IDLE:
                    //滑动距离大于y轴的两倍，显示置顶，否则隐藏
                    if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                // This case has no break, so dragging falls into the settling case and also hides
                // the back-to-top button.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;

            }
        }
    };

}
