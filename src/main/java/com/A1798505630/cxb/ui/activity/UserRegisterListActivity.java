/*
 * Shows a server-paged list in a RecyclerView with pull-to-refresh, load-more paging and a per-row
 * activate button. init wires the views and listeners and starts the first request. initData posts
 * the token, a fixed scene value and currPage, then either replaces the adapter data (page 1) or
 * appends to it (later pages). currPage and totalPage are shared by the load-more listener,
 * initData's callbacks and onRefresh, which resets paging to page 1; activating a row posts its
 * vipId and userId and then reloads the list from page 1.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.UserRegisterListBean;
import com.A1798505630.cxb.ui.adapter.UserRegisterListAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class UserRegisterListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.iv_back_but)
    ImageView iv_back;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;
    private UserRegisterListAdapter userGradeReviewAdapter;
    private View notDataView;

    /**
     * 1-based page number sent with each request; it is moved forward before a load-more request
     * and rolled back if that request fails.
     */
    private int currPage = 1;
    /**
     * Page count from the latest successful response; it stays 0 until the first response arrives.
     */
    private int totalPage = 0;
    /**
     * Set only from a non-empty first page, so it stays null while no rows have loaded; activate
     * indexes into it by adapter position.
     */
    private List<UserRegisterListBean.DataBean.ListBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_register_list;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("我的清拓");
        vpSwipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        vpSwipeRefreshLayout.setOnRefreshListener(this);
        iv_back.setOnClickListener(v -> this.cloes());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        userGradeReviewAdapter = new UserRegisterListAdapter(mContext);
        recyclerView.setAdapter(userGradeReviewAdapter);
        // Inflated against the RecyclerView's parent for layout params but not attached (false),
        // so the adapter can show it as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Shows the spinner for the initial load; both initData callbacks turn it off.
        vpSwipeRefreshLayout.setRefreshing(true);
        initData();
        // Bound to recyclerView, so the adapter fires this when the list is scrolled to its end.
        userGradeReviewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;

                // With totalPage 3: page 1 is loaded, the next scroll makes currPage 2 and
                // requests it, and a later scroll makes currPage 4 and ends loading. While list is
                // still null, the limit is not checked and the next page is requested anyway.
                if (list != null && currPage > totalPage) {
                    userGradeReviewAdapter.loadMoreEnd();
                } else {
                    userGradeReviewAdapter.loadMoreComplete();
                    initData();
                }
            }
        }, recyclerView);
        userGradeReviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_commit:
                        activate(position);
                        break;
                }
            }
        });
    }

    /**
     * The row's position from the click listener is used directly as an index into list.
     */
    private void activate(int position) {
        //激活会员
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("vipId", list.get(position).getVipId() + "");
        map.put("userId", list.get(position).getUserId());
        // Both outcomes show the server's message and reload from page 1, so the rows reflect the
        // server's state after the call.
        HttpUtil.sendHttpPost(this, Api.MEMBER_ACTIVATE, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                ToastUtils.showShort(baseBean.getMsg());
                onRefresh();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                onRefresh();
            }
        });
    }


    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("scene", "2");
        map.put("currPage", currPage + "");
        HttpUtil.sendHttpPost(this, Api.USER_REGISTER_LIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The field is null-checked because unbinding clears it, and a response can still
                // arrive after that.
                if (vpSwipeRefreshLayout != null && vpSwipeRefreshLayout.isRefreshing()) {
                    vpSwipeRefreshLayout.setRefreshing(false);
                }

                UserRegisterListBean userGradeReviewBean = GsonUtils.jsonToBean(result, UserRegisterListBean.class);
                if (userGradeReviewBean != null) {
                    UserRegisterListBean.DataBean data = userGradeReviewBean.getData();
                    if (data != null) {
                        totalPage = data.getTotalPage();
                        List<UserRegisterListBean.DataBean.ListBean> listBean = data.getList();
                        // For later pages, load-more stays enabled only while pages remain: page 2
                        // of 3 keeps it on, page 3 of 3 turns it off.
                        if (currPage != 1) {
                            userGradeReviewAdapter.setEnableLoadMore(currPage < data.getTotalPage());
                            userGradeReviewAdapter.loadMoreComplete();
                            // the adapter holds the same list instance, so only the new page is appended
                            userGradeReviewAdapter.addData(listBean);
                        } else {
                            if (listBean != null && listBean.size() > 0) {
                                list = listBean;
                                userGradeReviewAdapter.setNewData(list);
                            } else {
                                // Clearing the data with null, rather than leaving the old rows,
                                // lets the empty view show on a refresh that returns nothing.
                                userGradeReviewAdapter.setNewData(null);
                                userGradeReviewAdapter.setEmptyView(notDataView);
                            }
                        }
                    } else
                        userGradeReviewAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (vpSwipeRefreshLayout != null && vpSwipeRefreshLayout.isRefreshing()) {
                    vpSwipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.showShort(msg);
                // Only load-more failures roll back: a failed page 2 resets currPage to 1, so the
                // retry asks for page 2 again. A failed first page only shows the toast.
                if (currPage > 1) {
                    currPage--;
                    userGradeReviewAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        // Stops load-more while the list restarts from page 1. It is called both by the swipe
        // gesture and after an activate call, and the latter does not show the spinner.
        userGradeReviewAdapter.loadMoreEnd();
        initData();
    }
}
