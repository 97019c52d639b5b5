/*
 * Shows a paged list of shops for the business id passed in the launching intent, under a
 * collapsing header that carries the list's title, logo and background image. init sizes the
 * header, wires the RecyclerView and starts the first request; requestData posts the sort type and
 * page number, fills the header from page 1 and hands the rows to onStoreListSuccess, which
 * replaces or appends them. Pull-to-refresh resets currPage to 1 and load-more advances it, while
 * isLoading keeps either of them from starting a request while one is running. A failed request
 * steps currPage back, and storeInfos holds the same rows as the adapter so that a tap can look up
 * the tapped shop by position.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.AppBarStateChangeListener;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.ShopListEntity;
import com.A1798505630.cxb.data.event.HomeJumpTabEvent;
import com.A1798505630.cxb.ui.adapter.ShopListAdapter;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 门店列表activity
 */
public class StoreListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private final static String TAG = "StoreListActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.layout_refresh)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ShopListAdapter storeListAdapter;
    /**
     * Rows currently shown, in the same order as the adapter, so onItemClick can index them by the
     * clicked position.
     */
    private ArrayList<ShopListEntity.DataBean.ListBean> storeInfos;
    /**
     * 1-based number of the page being requested or last loaded: set to 1 by refresh, raised
     * before a load-more request and lowered again if that request fails.
     */
    private int currPage = 1;
    /**
     * Page count reported by the latest response, compared with currPage to decide when load-more
     * has reached the end.
     */
    private int totalPage = 1;
    private boolean isCacheData = true;
    private View notDataView;
    private RecyclerViewSpacesItemDecoration spacesItemDecoration;
    private HashMap<String, Integer> stringIntegerHashMap;
    /**
     * Value of the "business_id" intent extra, sent as the sortType parameter with every page
     * request.
     */
    private String sortType;
    //防抖动
    private boolean isLoading = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void init() {
        // A missing extra leaves sortType null, and that null is still put into the request map.
        sortType = getIntent().getStringExtra("business_id");
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBackground.getLayoutParams();
        // The header height follows the screen width at a ratio of 0.4, e.g. a screen 1080 px wide
        // gives a header 432 px tall.
        params.height = (int) (0.4F * ScreenUtils.getScreenWidth());
        ivBackground.setLayoutParams(params);
        storeInfos = new ArrayList<>();
        storeListAdapter = new ShopListAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        stringIntegerHashMap = new HashMap<String, Integer>();
        stringIntegerHashMap.put("top_decoration", 10);
        stringIntegerHashMap.put("bottom_decoration", 0);
        stringIntegerHashMap.put("left_decoration", 10);
        stringIntegerHashMap.put("right_decoration", 10);
        // Item spacing per side is taken from the map keys above, with no gap below each row.
        spacesItemDecoration = new RecyclerViewSpacesItemDecoration(stringIntegerHashMap);
        recyclerView.addItemDecoration(spacesItemDecoration);
        recyclerView.setAdapter(storeListAdapter);
        // Inflated against the list's parent for its layout params but not attached; it is set on
        // the adapter only when page 1 comes back empty.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // The spinner is shown before the first request and hidden again in onFinished.
        refreshLayout.setRefreshing(true);
        requestData();
    }

    @Override
    protected void setListeners() {
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view runs the same path as pull-to-refresh.
                onRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // Passing the recyclerView lets the adapter call onLoadMoreRequested as the list scrolls
        // near its end.
        storeListAdapter.setOnLoadMoreListener(this, recyclerView);
        storeListAdapter.setOnItemClickListener(this);

        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The small toolbar title is shown only when the header is fully collapsed;
                // intermediate states leave its visibility as it was.
                if (state == State.EXPANDED) {
                    // 展开状态
                    tvTitle.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    // 折叠状态
                    tvTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int verticalOffset) {

            }
        });
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void requestData() {
        // Form parameters are the login token, the sort type, the 1-based page number and a fixed
        // page size of 20.
        HashMap<String, String> hm = new HashMap<String, String>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("sortType", sortType);
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        HttpUtil.sendHttpPostCache(context, Api.API_SHOPS_LIST, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Results are applied only while isOnPauseBefore is true, the same guard that
                // onFail, onError and onFinished use.
                if (isOnPauseBefore) {
                    ShopListEntity shopListEntity = GsonUtils.jsonToBean(result, ShopListEntity.class);
                    // A response without data changes neither the header nor the list.
                    if (shopListEntity.getData() != null) {
                        // Only the first page sets the header, so load-more pages do not reload
                        // the title and images.
                        if (1 == currPage) {
                            tvName.setText(shopListEntity.getData().getTitle());
                            tvTitle.setText(shopListEntity.getData().getTitle());
                            ImageDisplayUtil.display(mContext, shopListEntity.getData().getLogoUrl(), ivLogo);
                            ImageDisplayUtil.display(mContext, shopListEntity.getData().getBackground(), ivBackground);
                        }

                        onStoreListSuccess(shopListEntity.getData().getList(), shopListEntity.getData().getTotalPage());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Undoes the raise made by onLoadMoreRequested so the next load-more asks for the
                // same page again; e.g. a failure on page 3 returns currPage to 2, and page 1 is
                // never lowered.
                if (currPage > 1) currPage -= 1;
                if (isOnPauseBefore)
                    ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (currPage > 1) currPage -= 1;
                if (isOnPauseBefore)
                    ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                // Stops both the refresh spinner and the load-more footer, then clears isLoading
                // so the next refresh or load-more can run.
                if (isOnPauseBefore) {
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    if (storeListAdapter != null) storeListAdapter.loadMoreComplete();
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Applies one page of rows: page 1 replaces whatever was listed, later pages append, and
     * totalPage is taken from every response.
     */
    public void onStoreListSuccess(List<ShopListEntity.DataBean.ListBean> listdata, int total) {
        totalPage = total;
        if (1 == currPage) {
            // An empty or null first page clears the old rows and shows the empty view.
            if (listdata == null || listdata.size() == 0) {
                storeInfos.clear();
                storeListAdapter.replaceData(new ArrayList<ShopListEntity.DataBean.ListBean>());
                storeListAdapter.setEmptyView(notDataView);
                return;
            }
            // storeInfos is cleared before the addAll below so that it again matches the replaced
            // adapter data.
            storeInfos.clear();
            storeListAdapter.replaceData(listdata);
        } else {
            // Later pages are appended after the rows already shown.
            storeListAdapter.addData(listdata);
        }
        storeInfos.addAll(listdata);
    }

    @Override
    public void onRefresh() {
        // Dropped while a request is running; otherwise it restarts from page 1 so
        // onStoreListSuccess replaces the rows.
        if (!isLoading) {
            isLoading = true;
            isCacheData = false;
            currPage = 1;
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // E.g. with totalPage 3 and currPage 3 the footer switches to its end state and no request
        // is sent.
        if (currPage >= totalPage) {
            storeListAdapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                // The page number is raised before the request, and onFail or onError lower it
                // again.
                currPage += 1;
                requestData();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shop type 1 posts HomeJumpTabEvent(1) on the event bus and closes this screen; any other
        // type opens StoreDetailsActivity with the shop id as a string under "shop_id".
        if (storeInfos.get(position).getShopType() == 1) {
            EventBusManager.getEventBust().post(new HomeJumpTabEvent(1));
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", String.valueOf(storeInfos.get(position).getShopId()));
            openActivity(StoreDetailsActivity.class, bundle);
        }
    }
}
