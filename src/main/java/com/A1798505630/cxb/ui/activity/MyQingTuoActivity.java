/*
 * Lists the user's registrations page by page in a pull-to-refresh list. init sets up the list and
 * fires the first request. initData posts the current page number, and its reply either replaces
 * the rows for page 1 or appends them for later pages. Scrolling to the end raises currPage and
 * calls initData again until totalPage is reached, while pulling down resets to page 1. currPage,
 * totalPage and list are shared by the load-more listener, the reply handler and onRefresh.
 */
package com.A1798505630.cxb.ui.activity;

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
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.UserRegisterListBean;
import com.A1798505630.cxb.ui.adapter.UserGradeReviewAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 我的清拓页面
 */
public class MyQingTuoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back_but)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;
    private UserGradeReviewAdapter userGradeReviewAdapter;
    /**
     * The 1-based page to request. It is moved forward before a load-more request and moved back
     * if that request fails.
     */
    private int currPage = 1;
    /**
     * Page count from the latest reply, and 0 until the first reply arrives.
     */
    private int totalPage = 0;

    /**
     * Null until a first page with rows arrives. The load-more end check only applies once it is
     * set.
     */
    private List<UserRegisterListBean.DataBean.ListBean> list;

    private View notDataView;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_qing_tuo;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("我的清拓");
        vpSwipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        vpSwipeRefreshLayout.setOnRefreshListener(this);

        //返回
        iv_back.setOnClickListener(v -> {
            cloes();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        userGradeReviewAdapter = new UserGradeReviewAdapter(mContext);
        recyclerView.setAdapter(userGradeReviewAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Shows the spinner for the first load, which onSuccess or onFinished turns off.
        vpSwipeRefreshLayout.setRefreshing(true);
        initData();

        //监听滑动
        userGradeReviewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ends loading when the last loaded page is the final one, e.g. currPage 3 with
                // totalPage 3; otherwise it requests currPage + 1.
                if (list != null && currPage >= totalPage) {
                    userGradeReviewAdapter.loadMoreEnd();
                } else {
                    currPage++;
                    initData();
                }
            }
        }, recyclerView);
    }


    /****************************************************请求数据********************************************************/
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries the login token, scene 1 and currPage as text, e.g. "2" for the
        // second page.
        map.put("loginToken", MemberUtils.getToken());
        map.put("scene", "1");
        map.put("currPage", currPage + "");
        HttpUtil.sendHttpPost(this, Api.USER_REGISTER_LIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Null once the views are unbound, because the binding's unbind clears this field.
                if (vpSwipeRefreshLayout != null) {
                    if (vpSwipeRefreshLayout.isRefreshing()) {
                        vpSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                UserRegisterListBean userGradeReviewBean = GsonUtils.jsonToBean(result, UserRegisterListBean.class);
                if (userGradeReviewBean != null) {
                    UserRegisterListBean.DataBean data = userGradeReviewBean.getData();
                    if (data != null) {
                        totalPage = data.getTotalPage();
                        List<UserRegisterListBean.DataBean.ListBean> listBean = data.getList();
                        if (currPage != 1) {
                            // Keeps load-more on only while pages remain: page 2 of 3 leaves it
                            // on, and page 3 of 3 turns it off.
                            userGradeReviewAdapter.setEnableLoadMore(currPage < data.getTotalPage());
                            userGradeReviewAdapter.loadMoreComplete();
                            // the adapter holds list as its data, so this also appends to list
                            userGradeReviewAdapter.addData(listBean);
                        } else {
                            // A first page with no rows clears the data and shows the empty view.
                            if (listBean != null && listBean.size() > 0) {
                                list = listBean;
                                userGradeReviewAdapter.setNewData(list);
                            } else {
                                userGradeReviewAdapter.setNewData(null);
                                userGradeReviewAdapter.setEmptyView(notDataView);
                            }
                        }
                    } else {
                        // A reply without a data block leaves the rows as they are and sets the
                        // empty view.
                        userGradeReviewAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the server message; rows stay, and a failed later page is requested again next time.
                if (currPage > 1) {
                    currPage--;
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinished() {
                // Clears both busy indicators, null-checked in case the screen is already torn
                // down.
                if (userGradeReviewAdapter != null) {
                    userGradeReviewAdapter.loadMoreComplete();
                }
                if (vpSwipeRefreshLayout != null) {
                    vpSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        // Puts the load-more footer in its end state before page 1 is requested again. Page 1's
        // reply then replaces all rows.
        userGradeReviewAdapter.loadMoreEnd();
        initData();
    }
}
