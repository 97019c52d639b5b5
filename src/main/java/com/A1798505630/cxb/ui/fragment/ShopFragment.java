/*
 * Shows the user's collected stores as a paged list loaded from Api.USER_COLLECT with type "2",
 * and lets each row be opened or removed from the collection. init must run first, because it
 * builds shopAdapter, the empty view and the click and load-more listeners that initData's
 * callbacks rely on. currPage, totalPage and list are shared by the load callbacks and the click
 * handlers. After a successful first page, list is the very object handed to the adapter, so
 * adapter positions index it directly. A cancel removes the row locally, then resets to page 1 and
 * reloads.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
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
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.MyCollectBean;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.StoreDetailsActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.ShopAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城Fragment
 */

public class ShopFragment extends BaseFragment {
    /**
     * Bound by ButterKnife; its parent is also used as the layout parent when inflating the empty
     * view.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 1-based page last requested; raised before each load-more request and lowered again by
     * onFail if that request fails.
     */
    int currPage = 1;
    /**
     * Copied from the last successful response, so it stays 0 until the first page arrives.
     */
    int totalPage;
    ShopAdapter shopAdapter;
    View notDataView;
    /**
     * Null or an empty list after a page-1 response without items; otherwise it is shared with the
     * adapter.
     */
    List<MyCollectBean.DataBean.ListBean> list;

    public static ShopFragment newInstance() {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void init() {
        list = new ArrayList<>();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        // Inflated without attaching (false) and shown by the adapter only when page 1 comes back
        // empty; tapping it retries the current page.
        notDataView = getLayoutInflater().inflate(com.A1798505630.cxb.R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(v -> {
            initData(currPage);
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        shopAdapter = new ShopAdapter(getActivity());
        recyclerView.setAdapter(shopAdapter);
        // Business types 2 and 3 open the native store screen, except ids 506 (a fixed H5 page)
        // and 627 (MainActivity at tab index 1). Any other type opens the row's detailUrl.
        // Example: type 3 with id 41 starts StoreDetailsActivity with shop_id "41".
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                final Bundle bundle = new Bundle();
                // Null entries ignore the tap.
                if (list.get(position) != null) {
                    if (2 == list.get(position).getBusinessType() || 3 == list.get(position).getBusinessType()) {
                        String businessId = String.valueOf(list.get(position).getBusinessId());
                        if ("506".equals(businessId)) {
                            bundle.putString("url", H5.STORE_DETAILS_506);
                            start(WebViewActivity.class, bundle);
                        } else if ("627".equals(businessId)) {
                            bundle.putInt("tab_index", 1);
                            start(MainActivity.class, bundle);
                        } else {
                            bundle.putString("shop_id", businessId);
                            start(StoreDetailsActivity.class, bundle);
                        }
                    } else {
                        bundle.putString("url", list.get(position).getDetailUrl());
                        start(WebViewActivity.class, bundle);
                    }
                }
            }
        });
        shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on a row cancels the collection of that row's businessId.
                cancel(list.get(position).getBusinessId(), position);
            }
        });
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3, currPage 3 ends loading, while currPage 2 becomes 3
                // and requests page 3.
                if (currPage >= totalPage) {
                    shopAdapter.loadMoreEnd();
                } else {
                    currPage++;
                    initData(currPage);
                }
            }
        }, recyclerView);
    }

    @Override
    protected void loadData() {
        // Fetches only while nothing is loaded, so showing the fragment again keeps the current
        // rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            initData(currPage);
        }
    }


    /**
     * Page 1 replaces the rows and may show the empty view; later pages are appended.
     */
    private void initData(int page) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("type", "2");
        map.put("currPage", "" + page);
        HttpUtil.sendHttpPost(getActivity(), Api.USER_COLLECT, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                shopAdapter.loadMoreComplete();
                MyCollectBean myCollectBean = GsonUtils.jsonToBean(result, MyCollectBean.class);
                if (myCollectBean != null) {
                    MyCollectBean.DataBean data = myCollectBean.getData();
                    if (data != null) {
                        totalPage = data.getTotalPage();
                        List<MyCollectBean.DataBean.ListBean> listData = data.getList();
                        // Load-more stays on only while pages remain, e.g. page 1 of 1 turns it
                        // off.
                        shopAdapter.setEnableLoadMore(currPage < data.getTotalPage());
                        if (currPage == 1) {
                            // Takes the response list itself, which may be null, and shares it
                            // with the adapter through setNewData.
                            list = listData;
                            if ((list != null) && (list.size() > 0)) {
                                shopAdapter.setNewData(listData);
                                // Also turns load-more off when the first page doesn't fill the
                                // screen.
                                shopAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                            } else {
                                shopAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            // list is the adapter's data, so adding through the adapter also fills list
                            shopAdapter.addData(listData);
                        }
                    } else if (currPage == 1) {
                        // A missing data block on the first page shows the retry view as well.
                        shopAdapter.setEmptyView(notDataView);
                    }
                } else if (currPage == 1) {
                    shopAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                shopAdapter.loadMoreComplete();
                // Steps back only when the failed request is the newest page beyond page 1.
                // Example: page 2 fails, so currPage returns to 1 and the next load-more asks for
                // page 2 again.
                if (page > 1 && page == currPage) {
                    currPage--;
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the dialog from showLodingDialog is
                // always closed.
                dissmissDialog();
            }
        });
    }

    /**
     * Sends the store id as typeId with type "2" and scene "0".
     */
    private void cancel(int id, final int pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("typeId", "" + id);
        map.put("type", "2");
        map.put("scene", "0");
        HttpUtil.sendHttpPost(getActivity(), Api.STORE_COLLECT, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showShort("取消成功");
                // The row disappears at once; the reload from page 1 then brings the list and
                // paging back in line with the server.
                list.remove(pos);
                shopAdapter.setNewData(list);
                shopAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                currPage = 1;
                initData(currPage);

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

        });
    }
}
