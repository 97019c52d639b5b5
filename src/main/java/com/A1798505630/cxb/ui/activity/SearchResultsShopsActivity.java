/*
 * Shows shop search results as a paged list with pull-to-refresh and load-more. init reads the
 * search parameters from the intent, then initData builds the adapter and empty view and sends the
 * first request. setListeners wires refresh, load-more and clicks, and needs initData to have
 * created notDataView and adapterResult first. Every request goes through onPostHttpSearch to the
 * shops-list API, and callbackRecom either passes rows to onSearchResultsSuccess or shows the
 * empty view or a toast. currPage, totalPage and isLoading are shared by the refresh, load-more
 * and callback paths, and searchInfos mirrors the adapter rows so click handlers can find a shop
 * by its position.
 */
package com.A1798505630.cxb.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.ShopListEntity;
import com.A1798505630.cxb.ui.adapter.SearchResultsShopsAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:店铺搜索
 */

public class SearchResultsShopsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private final static String TAG = "SearchResultsShopsActivity";

    /** 综合排序 */
    public static final int TYPE_SORT_SYN = 1;
    /** 最新排序 */
    public static final int TYPE_SORT_NEW = 2;
    /** 人气排序 */
    public static final int TYPE_SORT_HOT = 3;
    /** 价格排序 */
    public static final int TYPE_SORT_PRICE = 4;

    private static final int TAB_SYN = 1;
    private static final int TAB_NEW = 2;
    private static final int TAB_HOT = 3;
    private static final int TAB_PRICE = 4;

    private static final String SORT_ASC = "1";
    private static final String SORT_DESC = "2";


    @BindView(R.id.tv_close)
    TextView tvClose;
    private Drawable searchDrawable;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_parent_view)
    LinearLayout llParentView;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;

    private SearchResultsShopsAdapter adapterResult;
    private View notDataView;
    private int currPage = 1;    //当前页
    private int totalPage = 1;    //用户店铺数据总页数
    /**
     * Stops a refresh or load-more from starting while an earlier one is still pending; it is set
     * before the request and cleared in onFinished.
     */
    private boolean isLoading = false;
    /**
     * Holds the same rows as the adapter in the same order, so click handlers can index it by
     * adapter position; onSearchResultsSuccess keeps the two in step.
     */
    private ArrayList<ShopListEntity.DataBean.ListBean> searchInfos;

    private TextView tvNotView;
    private int shopType = 0;
    private String shopId = "";
    private String keyword = "";
    private int type = 1;
    private int sortId = 0;
    private String sort = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_results_shops;
    }


    @Override
    protected void init() {
        //刷新颜色
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Missing extras fall back to category 0, sort type 1 and scene type 0; the string extras
        // are null when absent.
        sortId = getIntent().getIntExtra("category_id", 0);
        type = getIntent().getIntExtra("type_sort", 1);
        shopType = getIntent().getIntExtra("scene_type", 0);
        keyword = getIntent().getStringExtra("search_word");
        shopId = getIntent().getStringExtra("shop_id");
        // The search icon gets bounds from its minimum size, because setCompoundDrawables draws a
        // drawable only within the bounds it has been given.
        searchDrawable = this.getResources().getDrawable(R.drawable.icon_find);
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(searchDrawable, null, null, null);
        tvRight.setVisibility(View.VISIBLE);
        tvTitleBar.setText(R.string.str_shop_list);

        currPage = 1;
        initData();
    }

    @Override
    protected void setListeners() {
        // Tapping the empty view sends the request again for the current page.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPostHttpSearch();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        adapterResult.setOnLoadMoreListener(this, recyclerView);
        adapterResult.setOnItemClickListener(this);
        adapterResult.setOnItemChildClickListener(this);
    }

    private void initData() {
        // The empty view is inflated with the RecyclerView's parent for layout params but is not
        // attached; the adapter attaches it through setEmptyView, and the failure callbacks
        // overwrite its hint text tvNotView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        tvNotView = (TextView) notDataView.findViewById(R.id.tv_hintText);
        searchInfos = new ArrayList<>();
        adapterResult = new SearchResultsShopsAdapter(this);
        adapterResult.setKeyword(keyword);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapterResult);

        refreshLayout.setRefreshing(true);
        onPostHttpSearch();
    }

    private void onPostHttpSearch() {
        // A first-page load shows the spinner and scrolls to the top, because the list is about to
        // be replaced; later pages keep the scroll position.
        if (currPage == 1 && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            recyclerView.scrollToPosition(0);
        }

        // Asks for 20 shops per page; currPage has already been advanced by onLoadMoreRequested or
        // reset to 1 by onRefresh.
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("type", String.valueOf(type));
        hm.put("sort", sort);
        hm.put("keyword", keyword);
        hm.put("sortId", String.valueOf(sortId));
        hm.put("sort", sort);
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        HttpUtil.sendHttpPost(context, Api.API_SHOPS_LIST, hm, true, callbackRecom);
    }

    /**
     * Results are applied only while the base class flag isOnPauseBefore is true, but the page
     * rollback in onFail and onError runs either way.
     */
    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtils.i(TAG, "====result===" + result + ";;;;;isOnPauseBefore===" + isOnPauseBefore);
            if (isOnPauseBefore) {
                ShopListEntity searchEntity = GsonUtils.jsonToBean(result, ShopListEntity.class);
                // A response without data on page 1 shows the empty view with whatever hint it
                // last had; on a later page the server message is toasted instead.
                if (searchEntity.getData() != null) {
                    onSearchResultsSuccess(searchEntity.getData().getList(), searchEntity.getData().getTotalPage());
                } else {
                    if (1 == currPage) {
                        adapterResult.setEmptyView(notDataView);
                    } else {
                        ToastUtils.showShort(searchEntity.getMsg());
                    }
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (isOnPauseBefore) {
                if (1 == currPage) {
                    tvNotView.setText(R.string.loading_data_not);
                    adapterResult.setEmptyView(notDataView);
                } else if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
            // Undoes the increment from onLoadMoreRequested so the next load-more asks for the
            // same page again, e.g. a failed page 3 sets currPage back to 2.
            if (currPage > 1) {
                --currPage;
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (isOnPauseBefore) {
                if (1 == currPage) {
                    tvNotView.setText(R.string.net_fail);
                    adapterResult.setEmptyView(notDataView);
                } else {
                    ToastUtils.showShort(R.string.net_fail);
                }
            }
            // Same rollback as in onFail, applied on network errors.
            if (currPage > 1) {
                --currPage;
            }
        }

        @Override
        public void onFinished() {
            // Stops both the refresh spinner and the load-more footer and releases isLoading,
            // whatever the outcome, but only while isOnPauseBefore is true.
            if (isOnPauseBefore) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (adapterResult != null) {
                    adapterResult.loadMoreComplete();
                }
                isLoading = false;
            }
        }
    };


    /**
     * 搜索店铺
     *
     * @param shopsList
     * @param countPage
     */
    public void onSearchResultsSuccess(List<ShopListEntity.DataBean.ListBean> shopsList, int countPage) {
        // totalPage is taken from every response and drives the end check in onLoadMoreRequested.
        totalPage = countPage;
        if (1 == currPage) {
            // An empty first page clears the old rows, shows the empty view and returns.
            if (null == shopsList || shopsList.size() == 0) {
                searchInfos.clear();
                adapterResult.setNewData(null);
                adapterResult.setEmptyView(notDataView);
                return;
            }
            searchInfos.clear();
            // Load-more is on only while more pages exist, so totalPage 1 turns it off;
            // disableLoadMoreIfNotFullPage also turns it off when the rows don't fill the screen.
            adapterResult.setEnableLoadMore(currPage < totalPage);
            adapterResult.replaceData(shopsList);
            adapterResult.disableLoadMoreIfNotFullPage(recyclerView);
        } else {
            // Later pages are appended to both the adapter and searchInfos, so their positions
            // stay aligned.
            adapterResult.addData(shopsList);
        }
        searchInfos.addAll(shopsList);
    }


    /**
     * Opens the goods detail screen, passing the id as the string extra goods_id.
     */
    public void doJumph5(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsId));
        openActivity(GoodsDetailActivity.class, bundle);
    }

    @OnClick({R.id.tv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                //跳转到搜索界面
                bundle.putInt("scene_type", 2);
                openActivity(SearchActivity.class, bundle);
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // A shop with a detail URL opens in the web view; otherwise its shop id opens the native
        // store page.
        if (!StringUtils.isEmpty(searchInfos.get(position).getDetailUrl())) {
            bundle.putString("url", searchInfos.get(position).getDetailUrl());
            openActivity(WebViewActivity.class, bundle);
        } else {
            bundle.putString("shop_id", String.valueOf(searchInfos.get(position).getShopId()));
            openActivity(StoreDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Only the tv_go child reacts, and it routes the same way as a click on the whole row.
        switch (view.getId()) {
            case R.id.tv_go:
                Bundle bundle = new Bundle();
                if (!StringUtils.isEmpty(searchInfos.get(position).getDetailUrl())) {
                    bundle.putString("url", searchInfos.get(position).getDetailUrl());
                    openActivity(WebViewActivity.class, bundle);
                } else {
                    bundle.putString("shop_id", String.valueOf(searchInfos.get(position).getShopId()));
                    openActivity(StoreDetailsActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, pages 2 and 3 are requested in turn, and a trigger at
        // currPage 3 ends the footer.
        if (currPage >= totalPage) {
            //数据全部加载完毕
            adapterResult.loadMoreEnd();
        } else {
            // isLoading drops repeated triggers while a page is pending, so currPage advances by
            // one per request.
            if (!isLoading) {
                isLoading = true;
                ++currPage;
                onPostHttpSearch();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a pending load is ignored; otherwise it restarts at page 1, and
        // onSearchResultsSuccess replaces the list.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            onPostHttpSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
