/*
 * Shows a paged, expandable list of bill groups fetched over HTTP for the bill type passed in the
 * "bills_type" argument. init creates the adapter and the empty view, and setListeners then
 * attaches refresh, load-more, empty-view and group-row listeners to them, so init must run first.
 * firstFromPage starts the first request through a weak-reference Handler, but only while no rows
 * are held. Pull-to-refresh goes back to page 1 and load-more moves currPage toward totalPage.
 * Each response passes through onBillsSuccess, which replaces or extends billsInfos and gives the
 * whole list to the adapter. isLoading blocks overlapping requests until onFinished clears it.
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

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.BillsGroupEntity;
import com.A1798505630.cxb.ui.adapter.BillsExpandableAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资金明细   Fragment
 */

public class BillsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Message code that firstFromPage posts and MyHandler matches to call requestHttp.
     */
    private static final int LOAD_DATA = 1;
    private BillsExpandableAdapter billsAdapter;
    /**
     * Rows in display order; after each change the whole list is passed to the adapter, so a click
     * position indexes it directly.
     */
    private ArrayList<BillsGroupEntity.DataBean.ListBean> billsInfos;
    /**
     * Sent as the billType request field; stays null when the fragment has no arguments.
     */
    private String billType;
    /**
     * One-based page to request next; onBillsSuccess reads it to choose between replacing and
     * appending rows.
     */
    private int currPage = 1;
    /**
     * Page count from the latest response; load-more ends once currPage reaches it.
     */
    private int totalPage = 1;
    /**
     * Set by refresh and load-more before a request and cleared in onFinished, so a second trigger
     * during a request is ignored.
     */
    private boolean isLoading = false;
    /**
     * Shown for a failed or empty first page; setListeners makes a tap on it start a refresh.
     */
    private View notDataView;
    /**
     * Payload of the latest non-null response.
     */
    private BillsGroupEntity.DataBean dataBean;


    @BindView(R.id.vpSwipeRefreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_bills;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
        // attaches it when it is set as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Must run here, before setListeners, which registers listeners on the billsAdapter
        // created in initData.
        initData();
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        billsAdapter.setOnLoadMoreListener(this, recyclerView);
        notDataView.setOnClickListener(v -> onRefresh());
        billsAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Calling it again once rows are loaded does nothing; the 20 ms delayed message runs
     * requestHttp on a later pass of the handler's looper.
     */
    public void firstFromPage() {
        if (billsInfos == null) {
            billsInfos = new ArrayList<>();
        }
        if (billsInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(LOAD_DATA, 20);
        }
    }

    private void initData() {
        if (getArguments() != null) {
            billType = getArguments().getString("bills_type");
        }
        //数据源集合
        billsInfos = new ArrayList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        billsAdapter = new BillsExpandableAdapter(getActivity());
        recyclerView.setAdapter(billsAdapter);
    }

    //请求数据
    private void requestHttp() {
        // Only the first page shows the pull spinner; later pages use the adapter's load-more
        // footer.
        if (1 == currPage) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
        // Page size is fixed at 20 rows; the token comes from MemberUtils on every request.
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("billType", billType);
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        HttpUtil.sendHttpPost(getActivity(), Api.API_USER_BILL_LIST, hm, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // Callbacks act only while the base-class flag isOnDestroyBefore is true.
                if (isOnDestroyBefore) {
                    // An unparsable body leaves the rows unchanged.
                    BillsGroupEntity billsGroupEntity = GsonUtils.jsonToBean(result, BillsGroupEntity.class);
                    if (billsGroupEntity != null) {
                        onBillsSuccess(billsGroupEntity.getData());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnDestroyBefore) {
                    // A failed first page shows the empty view, which retries on tap; a failed
                    // later page keeps its rows, steps the page back and shows a toast.
                    if (1 == currPage) {
                        billsAdapter.setEmptyView(notDataView);
                    } else {
                        currPage--;
                        ToastUtils.showShort(msg);
                    }
                }
            }

            @Override
            public void onFinished() {
                // Resets the spinner, the load-more footer and isLoading so the next refresh or
                // load-more can start.
                if (isOnDestroyBefore) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (billsAdapter != null) {
                        billsAdapter.loadMoreComplete();
                    }
                    isLoading = false;
                }
            }
        });
    }

    //请求成功
    public void onBillsSuccess(BillsGroupEntity.DataBean groupEntity) {
        // An empty first page clears billsInfos and the adapter, shows the empty view and
        // returns.
        if (groupEntity != null) {
            dataBean = groupEntity;
            // Updated on every response and read by onLoadMoreRequested to decide when paging
            // ends.
            totalPage = groupEntity.getTotalPage();
            if (1 == currPage) {
                if (groupEntity.getList() == null || groupEntity.getList().size() == 0) {
                    billsInfos.clear();
                    billsAdapter.replaceData(billsInfos);
                    billsAdapter.setEmptyView(notDataView);
                    return;
                }
                // A non-empty first page drops the old rows before appending, so a refresh
                // replaces rows instead of duplicating them.
                billsInfos.clear();
            }
            // For example, page 1 with 20 rows followed by page 2 with 20 rows leaves 40 rows.
            billsInfos.addAll(groupEntity.getList());
            if (1 == currPage) {
                // Only after page 1: when the rows do not fill the screen, load-more is turned off
                // so the footer does not request another page.
                billsAdapter.disableLoadMoreIfNotFullPage();
            }
            billsAdapter.replaceData(billsInfos);
        } else {
            // A null payload sets the empty view without changing billsInfos.
            billsAdapter.setEmptyView(notDataView);
        }
    }


    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            requestHttp();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3, once page 3 has loaded currPage is 3, so the footer ends instead of
        // requesting page 4.
        if (currPage >= totalPage) {
            billsAdapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                // Advanced before the request; onFail steps it back so the same page can be
                // requested again.
                currPage = currPage + 1;
                requestHttp();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_group:
                // Flips the expand flag of the clicked group and redraws only that row.
                boolean isExpand = billsInfos.get(position).isExpand();
                billsInfos.get(position).setExpand(!isExpand);
                billsAdapter.notifyItemChanged(position);
                break;
            default:
                break;
        }
    }

    /**
     * Static, and holds the fragment only through a weak reference, so a queued message does not
     * keep the fragment alive.
     */
    static class MyHandler extends Handler {

        WeakReference<BillsFragment> billsItemFragment;

        MyHandler(BillsFragment itemFragment) {
            billsItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BillsFragment lifeFragment = billsItemFragment.get();
            switch (msg.what) {
                case LOAD_DATA:
                    lifeFragment.requestHttp();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created during field initialisation and bound to the looper of the thread that creates the
     * fragment.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending LOAD_DATA so requestHttp is not called after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
