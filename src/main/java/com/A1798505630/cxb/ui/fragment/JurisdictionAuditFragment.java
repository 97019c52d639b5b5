/*
 * Shows a paged list of grade review records for one scene type, with pull-to-refresh and
 * load-more. The state that ties these together is currPage: onRefresh resets it to 1, the
 * load-more listener increments it, and a failed later page decrements it again. initData sends
 * the token, scene and page number, and setData replaces the adapter rows for page 1 or appends
 * them for later pages. data keeps the last page response, whose totalPage decides whether
 * load-more continues. init builds the views and the adapter that loadData and the callbacks use.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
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
import com.A1798505630.cxb.data.entity.JurisdictionAuditBean;
import com.A1798505630.cxb.ui.adapter.JurisdictionAuditAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JurisdictionAuditFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Sent as the "scene" request parameter.
     */
    private String type;
    /**
     * Page numbers start at 1.
     */
    private int currPage;//当前页

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;

    private View notDataView;//暂无数据布局
    private JurisdictionAuditAdapter jurisdictionAuditAdapter;
    /**
     * Mirrors the rows shown in the adapter; when it is null or empty after a failure, the empty
     * view is shown.
     */
    private List<JurisdictionAuditBean.DataBean.ListBean> list;
    /**
     * The load-more listener reads totalPage from this, so it depends on at least one response
     * having arrived.
     */
    private JurisdictionAuditBean.DataBean data;

    public static JurisdictionAuditFragment newInstance(String type) {
        JurisdictionAuditFragment fragment = new JurisdictionAuditFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        // Also stored in the arguments, and init reads it back from there, so the value survives
        // when the fragment is recreated from its Bundle.
        fragment.type = type;
        return fragment;
    }

    /**
     * The no-argument constructor is needed when the system recreates the fragment; it starts on
     * page 1 with an empty scene.
     */
    public JurisdictionAuditFragment() {
        currPage = 1;
        type = "";
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_jurisdiction_audit;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        vpSwipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        vpSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // 点击重新加载
        notDataView.setOnClickListener(v -> onRefresh());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        jurisdictionAuditAdapter = new JurisdictionAuditAdapter(getActivity());

        jurisdictionAuditAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with totalPage 3 and currPage 3 the footer ends; with currPage 2
                // the page becomes 3 and is requested.
                if (currPage >= data.getTotalPage()) {
                    jurisdictionAuditAdapter.loadMoreComplete();
                    jurisdictionAuditAdapter.setEnableLoadMore(false);
                    jurisdictionAuditAdapter.loadMoreEnd();
                } else {
                    // Incremented before the request; onFail rolls it back so the same page can be
                    // retried.
                    currPage++;
                    initData();
                }
            }
        }, recyclerView);
        recyclerView.setAdapter(jurisdictionAuditAdapter);
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("scene", type + "");
        map.put("currPage", currPage + "");
        HttpUtil.sendHttpPost(getActivity(), Api.USER_GRADE_REVIEW_LIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                if (vpSwipeRefreshLayout != null && vpSwipeRefreshLayout.isRefreshing()) {
                    vpSwipeRefreshLayout.setRefreshing(false);
                }

                // Clears the load-more loading state before the response is parsed.
                jurisdictionAuditAdapter.loadMoreComplete();
                JurisdictionAuditBean jurisdictionAuditBean = GsonUtils.jsonToBean(result, JurisdictionAuditBean.class);
                if (jurisdictionAuditBean != null) {
                    data = jurisdictionAuditBean.getData();

                    if (data != null) {

                        // Load-more for page 1 is set in onRefresh; after a later page it is
                        // turned off only once currPage passes totalPage.
                        if (currPage != 1) {
                            jurisdictionAuditAdapter.setEnableLoadMore(currPage > data.getTotalPage() ? false : true);
                        }
                        setData(data);

                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // For a failed later page, the page number is restored and the footer shows its
                // failure state; a failed first page just ends loading.
                if (currPage > 1) {
                    currPage--;
                    jurisdictionAuditAdapter.loadMoreFail();
                } else {
                    jurisdictionAuditAdapter.loadMoreComplete();
                }
                if (vpSwipeRefreshLayout != null && vpSwipeRefreshLayout.isRefreshing()) {
                    vpSwipeRefreshLayout.setRefreshing(false);
                }
                // The empty view appears only when no rows are shown, so a failed page keeps rows
                // that are already listed.
                if (list == null || list.size() <= 0) {

                    //数据为空的时候显示
                    jurisdictionAuditAdapter.setEmptyView(notDataView);
                }
            }


        });
    }

    public void setData(JurisdictionAuditBean.DataBean data) {
        List<JurisdictionAuditBean.DataBean.ListBean> listBean = data.getList();
        if (listBean != null && listBean.size() > 0 && jurisdictionAuditAdapter != null) {

            if (currPage == 1) {
                // Keeps its own copy, so later appends change only this list.
                list = new ArrayList<>(listBean);
                View emptyView = jurisdictionAuditAdapter.getEmptyView();
                if (emptyView == null) {
                    jurisdictionAuditAdapter.replaceData(listBean);
                } else {
                    jurisdictionAuditAdapter.setNewData(listBean);
                }

            } else {
                // Appends to both the local list and the adapter so they stay in step.
                list.addAll(listBean);
                jurisdictionAuditAdapter.addData(listBean);
            }
        } else {
            // An empty first page clears the rows and shows the empty view; an empty later page
            // leaves the existing rows unchanged.
            if (currPage == 1) {
                list = null;
                jurisdictionAuditAdapter.setNewData(null);
                jurisdictionAuditAdapter.setEmptyView(notDataView);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page; setData then replaces the rows instead of appending.
        currPage = 1;
        //刷新的时候，如果是只查询一页的数据，直接显示刷新完成，不显示加载更多
        if (data != null && data.getTotalPage() <= 1) {
            jurisdictionAuditAdapter.setEnableLoadMore(false);
            jurisdictionAuditAdapter.loadMoreFail();
        } else {
            jurisdictionAuditAdapter.setEnableLoadMore(true);
        }
        initData();
    }
}
