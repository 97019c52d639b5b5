/*
 * Shows a paged list of messages of one type in a RecyclerView, with pull-to-refresh,
 * scroll-to-load-more and a back-to-top button. loadData asks for page 1 through a delayed handler
 * message, and the adapter's load-more callback asks for later pages. Each page comes from a POST
 * that fills both the adapter and the parallel list expressInfos, which item clicks index into.
 * The refresh, load-more and response paths share currPage, totalPage and isLoading: requests
 * reset or raise currPage, failures step it back, and onFinished clears isLoading. Clicking an
 * item's child view marks it read and opens its detail URL in a web view.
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
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.MmscEntity;
import com.A1798505630.cxb.data.event.ReadMsgEvent;
import com.A1798505630.cxb.service.VerificationCodeService;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.MmscExpressAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class MmscExpressFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MmscInformFragment";
    /**
     * The what value of the one handler message that triggers a page request; MyHandler ignores
     * any other value.
     */
    private static final int LOAD_DATA = 1;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_fragment_orders)
    RecyclerView recyclerView;
    @BindView(R.id.tv_top)
    TextView tvTop;

    private View notDataView;
    private MmscExpressAdapter expressAdapter;

    /**
     * Mirrors the adapter's rows in the same order, so a click position from the adapter can index
     * into it; page 1 clears and refills it, later pages append to it.
     */
    private ArrayList<MmscEntity.DataBean.ListBean> expressInfos;

    private final Handler handler = new MyHandler(this);

    private int currPage = 1;// 初始化当前页为1
    private int totalPage = 1;// 总页数
    /**
     * Set by onRefresh and onLoadMoreRequested before a request and cleared in onFinished, so
     * neither starts a second request while one is running.
     */
    private boolean isLoading = false;

    /**
     * Read from the "type_sort" argument in init, defaulting to 0, and sent with every request; it
     * also decides whether page 1 marks the whole type as read.
     */
    private int messageType;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Requires the fragment to have arguments; a null getArguments() would throw here.
        messageType = getArguments().getInt("type_sort", 0);

        // Inflated with the RecyclerView's parent for layout params but not attached; it appears
        // only when set as the adapter's empty view after a failed or empty first page.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);

        expressInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        expressAdapter = new MmscExpressAdapter(getActivity());
        recyclerView.setAdapter(expressAdapter);
    }

    @Override
    protected void loadData() {
        firstFromPage();
    }

    /**
     * Requests page 1 only while no rows are held, so calling loadData again, for example from a
     * tap on the empty view, does nothing once data is loaded. The request runs after a 20 ms
     * delay through the handler.
     */
    public void firstFromPage() {
        if (expressInfos == null) {
            expressInfos = new ArrayList<>();
        }
        if (expressInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(LOAD_DATA, 20);
        }
    }

    @Override
    protected void setListeners() {
        recyclerView.addOnScrollListener(mOnScrollListener);

        refreshLayout.setOnRefreshListener(this);
        notDataView.setOnClickListener(v -> loadData());
        expressAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter detect scrolling to the end and call
        // onLoadMoreRequested.
        expressAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @OnClick(R.id.tv_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Resetting the sum keeps the button hidden until the user scrolls two screens
                // down again.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sum of vertical scroll deltas since the last jump to the top; scrolling down adds, scrolling
     * up subtracts.
     */
    int mDistance = 0;

    // 滑动超过两屏并停止后才出现返回顶部
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDistance += dy; // 加上每次滑动的距离
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (tvTop != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Example: on a 1920 px tall screen, the button appears only after
                        // stopping with more than 3840 px scrolled down.
                        if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                            tvTop.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("recyclerview已经停止滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.d("recyclerview正在被拖拽");
                        // falls through
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.d("recyclerview正在依靠惯性滚动");
                        // Any drag or fling hides the button; it can come back only at the next
                        // idle state.
                        tvTop.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };


    public void httpMmscExpressList() {
        // Only page 1 shows the refresh spinner; later pages use the adapter's load-more footer.
        if (1 == currPage && null != refreshLayout) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("messageType", String.valueOf(messageType));
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("currPage", String.valueOf(currPage));
        // Pages hold 20 rows; totalPage from the response decides when load-more stops.
        hm.put("pageSize", "20");

        HttpUtil.sendHttpPost(getActivity(), Api.API_MESSAGE_LIST, hm, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "====result===" + result + ";;;;;isOnPauseBefore===" + isOnDestroyBefore);
                // Results are dropped unless the inherited isOnDestroyBefore flag is set; the
                // other callbacks use the same guard.
                if (!isOnDestroyBefore) {
                    return;
                }
                MmscEntity mmscEntity = GsonUtils.jsonToBean(result, MmscEntity.class);

                if (null != mmscEntity.getData()) {
                    MmscEntity.DataBean dataBean = mmscEntity.getData();
                    if (null != dataBean.getList()) {
                        if (1 == currPage) {
                            // Types below 3 are marked read as a whole when page 1 loads, with an
                            // empty message id, and a ReadMsgEvent is posted for the type.
                            if (messageType < 3) {
                                VerificationCodeService.messageRead(getActivity(), messageType, "");
                                EventBusManager.getEventBust().post(new ReadMsgEvent(messageType, 1));
                            }
                            expressInfos.clear();
                            expressAdapter.replaceData(dataBean.getList());
                            // If page 1 does not fill the screen, load-more is turned off so a
                            // short list does not trigger onLoadMoreRequested.
                            expressAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            expressAdapter.addData(dataBean.getList());
                        }
                        // Appended in both branches so expressInfos stays aligned with the
                        // adapter's rows.
                        expressInfos.addAll(dataBean.getList());
                    }
                    // Taken from every non-null data block, even when its list is null.
                    totalPage = dataBean.getTotalPage();
                } else {
                    // A missing data block on a later page leaves the existing rows unchanged.
                    if (1 == currPage) {
                        expressAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnDestroyBefore) {
                    return;
                }

                // The empty view reloads when tapped. Later pages keep their rows, step the page
                // number back so the failed page is asked for again, and show a toast.
                if (1 == currPage) {
                    expressAdapter.setEmptyView(notDataView);
                } else {
                    currPage--;
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnDestroyBefore) {
                    return;
                }
                // Example: if page 3 fails, currPage goes back to 2, so the next load-more asks
                // for page 3 again; page 1 stays at 1.
                if (1 < currPage) {
                    currPage--;
                }
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                if (!isOnDestroyBefore) {
                    return;
                }
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
                if (null != expressAdapter) {
                    expressAdapter.loadMoreComplete();
                }
                isLoading = false;
            }
        });
    }


    @Override
    public void onRefresh() {
        // Ignored while a request is running; otherwise restarts from page 1, whose response
        // replaces all rows.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            httpMmscExpressList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used as an index into expressInfos, which depends on that list
        // mirroring the adapter's rows.
        MmscEntity.DataBean.ListBean listBean = expressInfos.get(position);
        Bundle bundle = new Bundle();
        listBean.getSignId();
        listBean.getMarkId();
        int msgId = listBean.getMessageId();

        // Reports this single message as read by its id.
        VerificationCodeService.messageRead(getActivity(), listBean.getMessageType(), String.valueOf(msgId));
        String detailUrl = expressInfos.get(position).getDetailUrl();
        bundle.putString("url", detailUrl);
        bundle.putBoolean("browser_share", false);

        start(WebViewActivity.class, bundle);

        // Types above 2 are not marked read as a whole on page 1. Instead, each opened unread item
        // posts a read event and lowers MSG_SUM.
        if (2 < listBean.getMessageType() && 1 == listBean.getIsUnread()) {
            EventBusManager.getEventBust().post(new ReadMsgEvent(listBean.getMessageType(), 1));
            Constants.MSG_SUM--;
        }
        // Cleared after the check above, so a second click on the same item posts no new event and
        // does not lower MSG_SUM again.
        expressInfos.get(position).setIsUnread(0);
        expressAdapter.notifyItemChanged(position);
    }


    //滚动加载更多
    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, a request at currPage 2 moves to page 3 and fetches it; the
        // next request finds 3 >= 3 and ends load-more.
        if (currPage >= totalPage) { // 如果当前页大于等于总页数
            expressAdapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                currPage++;
                httpMmscExpressList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed LOAD_DATA so no request starts after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment in memory.
     */
    static class MyHandler extends Handler {
        WeakReference<MmscExpressFragment> lifeItemFragment;

        MyHandler(MmscExpressFragment itemFragment) {
            lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MmscExpressFragment lifeFragment = lifeItemFragment.get();

            switch (msg.what) {
                case LOAD_DATA:
                    lifeFragment.httpMmscExpressList();
                    break;
                default:
                    break;
            }
        }
    }
}
