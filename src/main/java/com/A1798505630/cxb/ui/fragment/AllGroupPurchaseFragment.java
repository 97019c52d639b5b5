/*
 * Shows a paged list of group-purchase items for one sort id, fetching 20 items per request. init
 * sets up the adapter's item taps and load-more callback, and every request goes through initData,
 * whose success path hands the parsed page to setData. currPage and totalPage decide whether
 * load-more fetches another page or ends the list. Page 1 is requested through firstFromPage
 * (delayed via a handler), pull-to-refresh, or a tap on the empty view. A scroll listener sums the
 * vertical distance to show or hide a back-to-top label.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.GroupSortList;
import com.A1798505630.cxb.ui.activity.TeamDetailActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.GroupSortListAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部团购
 */
public class AllGroupPurchaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = "AllGroupPurchaseFragment";
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Sort id sent as "sortId" and passed to the adapter; init restores it from the arguments.
     */
    private String type = "";
    /**
     * Last parsed page body, replaced on every successful response.
     */
    private GroupSortList.DataBean data;
    /**
     * One-based page number of the request in flight or last loaded.
     */
    private int currPage = 1;
    /**
     * Total page count from the server; starting at 1 makes load-more end until a response sets
     * the real value.
     */
    private int totalPage = 1;
    /**
     * Copy of the items shown, kept in the same order as the adapter so a clicked position can be
     * looked up here.
     */
    private List<GroupSortList.DataBean.ListBean> list = new ArrayList<>();
    private GroupSortListAdapter groupSortListAdapter;

    private final static int LOAD_DATA = 1;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Empty-state view; tapping it runs onRefresh.
     */
    private View notDataView;
    /**
     * The handler reaches the fragment only through a weak reference, so a queued message does not
     * keep it alive.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * The sort id is set on the field and also in the arguments, so init can restore it when the
     * fragment is rebuilt from its arguments.
     */
    public static AllGroupPurchaseFragment newInstance(String type) {
        AllGroupPurchaseFragment tabFragment = new AllGroupPurchaseFragment();
        tabFragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_all_group_purchase;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        vpSwipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        vpSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated with the list's parent for layout params but not attached; the adapter attaches
        // it when set as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        groupSortListAdapter = new GroupSortListAdapter(getActivity(), type);
        groupSortListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose out-of-date flag is 0 open the detail screen; any other value
                // shows an expired toast.
                if (list.get(position).getIsOutOfDate() == 0) {
                    switch (view.getId()) {
                        case R.id.itme_root:
                        case R.id.tv_go_group: {
                            Bundle bundle = new Bundle();
                            bundle.putString("activity_id", "" + list.get(position).getActivityId());
                            start(TeamDetailActivity.class, bundle);
                        }
                        break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showShort("活动已过期");
                }
            }
        });
        // Example: with totalPage 3, a request at currPage 3 ends loading; at currPage 2 it moves
        // to 3 and fetches.
        groupSortListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (currPage >= totalPage) {
                    groupSortListAdapter.loadMoreEnd();
                } else {
                    currPage++;
                    initData();
                }
            }
        }, recyclerView);
        recyclerView.setAdapter(groupSortListAdapter);
    }

    @Override
    protected void setListeners() {
        // Reset to page 1, so a tap on the empty view retries the first request.
        notDataView.setOnClickListener(v -> onRefresh());
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Left empty; the first page is requested through firstFromPage instead.
     */
    @Override
    protected void loadData() {
    }

    /**
     * 列表为空时延迟加载第一页
     */
    public void firstFromPage() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Loads only when nothing is shown yet, so repeated calls after data arrives do nothing;
        // the 30 ms delay goes through the handler, which is cleared in onDestroy.
        if (list.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(LOAD_DATA, 30);
        }
    }

    private void initData() {
        // Only page 1 shows the pull spinner; later pages rely on the adapter's load-more footer.
        if (1 == currPage) {
            if (vpSwipeRefreshLayout != null) vpSwipeRefreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("sortId", type);
        map.put("currPage", String.valueOf(currPage));
        map.put("pageSize", "20");
        LogUtils.d(TAG, "当前请求第" + currPage + "页" + "类型-->" + type);
        HttpUtil.sendHttpPost(getActivity(), Api.GROUP_SORT_LIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                GroupSortList groupSortList = GsonUtils.jsonToBean(result, GroupSortList.class);
                if (groupSortList != null) {
                    data = groupSortList.getData();
                    if (data != null) {//data为null表示没有数据
                        // totalPage is updated before setData so the next load-more compares
                        // against the server's count.
                        totalPage = data.getTotalPage();
                        setData(data);
                    } else {
                        // An empty later page appends nothing; only page 1 switches to the empty
                        // view.
                        if (currPage == 1) {
                            groupSortListAdapter.setEmptyView(notDataView);
                        }
                    }
                } else {
                    if (currPage == 1) {
                        groupSortListAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed first page shows the empty view, which can be tapped to retry. A failed
                // later page keeps its items, steps the page back and shows the message.
                if (currPage == 1) {
                    groupSortListAdapter.setEmptyView(notDataView);
                } else {
                    // Undoing the increment made by the load-more callback lets the next load-more
                    // retry the same page.
                    currPage--;
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onFinished() {
                // Clears both the pull spinner and the load-more footer; the null checks guard
                // against the view or adapter not being set.
                if (vpSwipeRefreshLayout != null) vpSwipeRefreshLayout.setRefreshing(false);
                if (groupSortListAdapter != null) groupSortListAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * Page 1 replaces the adapter data and the list; a non-empty first page turns load-more off
     * when it does not fill the screen, and an empty one shows the empty view. Later pages are
     * appended to both.
     */
    public void setData(GroupSortList.DataBean data) {
        try {
            List<GroupSortList.DataBean.ListBean> listBean = data.getList();
            if (currPage == 1) {
                //如果是加载的第一页数据，重置列表
                list.clear();
                if (listBean != null && listBean.size() > 0) {
                    groupSortListAdapter.setNewData(listBean);
                    //不满一页时关闭上拉加载
                    groupSortListAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                } else {
                    groupSortListAdapter.setNewData(null);
                    groupSortListAdapter.setEmptyView(notDataView);
                }
            } else {
                groupSortListAdapter.addData(listBean);
            }
            // Appending here keeps list in step with the adapter, which the item-click handler
            // depends on.
            list.addAll(listBean);
        } catch (Exception e) {
            // Any error while applying a page is only logged; the list stays as it was.
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Shows the spinner when the refresh did not come from the pull gesture, such as a tap on
        // the empty view.
        if (vpSwipeRefreshLayout != null && !vpSwipeRefreshLayout.isRefreshing()) {
            vpSwipeRefreshLayout.setRefreshing(true);
        }
        currPage = 1;
        initData();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @OnClick(R.id.tv_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Clearing the sum stops the label from showing again at the next idle state after
                // the jump to the top.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the team detail page in the web view; the token is appended only when non-empty, for
     * example goodsId 5 and token "abc" give "team_id=5&token=abc" after the base path.
     */
    public void doJumph5(int goodsId, String token) {
        String tex = H5.BASE_URL + "mobile/team/detail.html?";
        if (!StringUtils.isEmpty(token)) {
            String url = tex + "team_id=" + goodsId + "&token=" + token;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, getActivity(), WebViewActivity.class);
        } else {
            String url = tex + "team_id=" + goodsId;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, getActivity(), WebViewActivity.class);
        }
    }

    static class MyHandler extends Handler {
        WeakReference<AllGroupPurchaseFragment> lifeItemFragment;

        MyHandler(AllGroupPurchaseFragment itemFragment) {
            this.lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AllGroupPurchaseFragment lifeFragment = lifeItemFragment.get();
            switch (msg.what) {
                case LOAD_DATA:
                    // LOAD_DATA requests the page set in currPage, which firstFromPage has reset
                    // to 1.
                    lifeFragment.initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a queued LOAD_DATA so initData does not run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Running sum of vertical scroll deltas; scrolling down adds and scrolling up subtracts.
     */
    int mDistance = 0;//y轴距离
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            if (tvTop != null) {
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动距离超过两倍屏高时显示回到顶部
                        if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                            tvTop.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("recyclerview已经停止滚动");
                        break;
                    // Dragging has no break and falls through, so both dragging and settling hide
                    // the label.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.d("recyclerview正在被拖拽");
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.d("recyclerview正在依靠惯性滚动");
                        tvTop.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
