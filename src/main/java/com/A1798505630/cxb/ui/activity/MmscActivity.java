package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.MmscEntity;
import com.A1798505630.cxb.data.event.ReadMsgEvent;
import com.A1798505630.cxb.ui.adapter.MmscAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */

public class MmscActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Each load replaces the whole list; the request carries only the login token and no page
     * number.
     */
    @BindView(R.id.recyclerView)
    RecyclerView              recyclerView;
    @BindView(R.id.vpSwipeRefreshLayout)
    VpSwipeRefreshLayout      refreshLayout;
    /**
     * Set by onRefresh and cleared in onFinished, so overlapping refresh requests are skipped
     * while one is running.
     */
    private   boolean         isLoading      = false;
    @BindView(R.id.rl_title_bar)
    RelativeLayout            rlTitleBar;
    @BindView(R.id.tv_back)
    TextView                  tvBack;
    @BindView(R.id.tv_title_bar)
    TextView                  tvTitleBar;
    @BindView(R.id.tv_top)
    TextView tvTop;
    private   MmscAdapter     mmscAdapter;
    private   View            notDataView;
    private   MmscEntity.DataBean      dataBean;
    /**
     * Cleared and refilled on each successful response that has rows.
     */
    private   List<MmscEntity.DataBean.ListBean> mmscList = new ArrayList<>();


    @Override
    protected int getLayoutID() {
        return R.layout.activity_mmsc;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("消息中心");
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Inflated against the list's parent without attaching, so it gets matching layout params;
        // it is shown through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        mmscAdapter = new MmscAdapter(context);
        recyclerView.setAdapter(mmscAdapter);
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        // Tapping the empty view retries through onRefresh, so the isLoading guard applies.
        notDataView.setOnClickListener(v -> onRefresh());
        mmscAdapter.setOnItemClickListener(this);
        // The first load calls requestData directly, so isLoading is not set for it.
        requestData();
    }

    @OnClick({R.id.tv_back, R.id.tv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_top:
                // The accumulated distance is reset so it matches the top position after the jump.
                mDistance = 0;
                tvTop.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }


        final HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPostCache(context, Api.API_MMSC_LIST, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Results are applied only while isOnPauseBefore is set; otherwise the response is
                // dropped.
                if (isOnPauseBefore) {
                    MmscEntity mmscEntity = GsonUtils.jsonToBean(result, MmscEntity.class);
                    if (mmscEntity.getData() != null) {
                        dataBean = mmscEntity.getData();
                        // A missing or empty list keeps the previous rows and MSG_SUM; the empty
                        // view is set only when data is null or the request fails.
                        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                            mmscList.clear();
                            mmscList.addAll(dataBean.getList());
                            mmscAdapter.replaceData(mmscList);
                            // Recomputed from zero over all rows, e.g. unread counts 2, 0 and 5
                            // give 7.
                            Constants.MSG_SUM = 0;
                            int size = mmscList.size();
                            for (int i = 0; i < size; i++) {
                                Constants.MSG_SUM += mmscList.get(i).getUnreadSum();
                            }
                        }
                    } else {
                        mmscAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    mmscAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    // Network errors only show a toast; the current rows and empty view are left
                    // unchanged.
                    ToastUtils.showShort(R.string.net_fail);
                }
            }

            @Override
            public void onFinished() {
                if (isOnPauseBefore) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (mmscAdapter != null) {
                        mmscAdapter.loadMoreComplete();
                    }
                    // Clearing this lets the next pull-to-refresh or read event start a request.
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (dataBean != null) {
        }
        Bundle bundle = new Bundle();
        // The clicked position goes out as "bills_type", which MmscTabActivity uses as a tab
        // index, so it must be 0 to 2.
        bundle.putSerializable("goods_item", dataBean);
        bundle.putInt("bills_type", position);
        openActivity(MmscTabActivity.class, bundle);
    }


    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }


    /**************************************************滑动监听事件******************************************************/

    int                       mDistance         = 0;

    /**
     * Sums vertical scroll offsets into mDistance and shows tvTop on idle once the sum passes
     * twice the screen height.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDistance +=dy;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // E.g. with a screen height of 1920 px, the button appears after more than
                    // 3840 px of scrolling.
                    if (mDistance>ScreenUtils.getScreenHeight()*2) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                // There is no break here, so dragging falls through and also hides tvTop.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**************************************************读取消息******************************************************/

    /**
     * 接收阅读消息事件 eventBus
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadMsgEvent(ReadMsgEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice;
        // unregistered in onDestroy.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }

}
