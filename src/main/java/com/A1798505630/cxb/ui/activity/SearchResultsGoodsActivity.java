/*
 * Shows a paged list of goods from the goods-list endpoint, filtered by the keyword and category
 * id taken from the launching intent, and lets the user change the sort order, switch between list
 * and grid layout, pull to refresh and load more pages. Every request goes through
 * onPostHttpSearch, which builds its parameters from the current type, sort, keyword, sortId and
 * currPage, and wraps the shared callbackRecom in seqCallback so only the newest request's
 * response is applied. Successful data reaches onSearchResultsSuccess, which replaces the rows on
 * page 1 and appends them on later pages, mirroring them into searchInfos. Refresh, load-more and
 * the sort tabs share currPage, totalPage and isLoading, and each must set currPage before calling
 * onPostHttpSearch because the request and its callbacks read it.
 */
package com.A1798505630.cxb.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.SearchResultsGoodsBean;
import com.A1798505630.cxb.ui.adapter.SearchResultsGoodsAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索商品结果和商品分类查询
 */
public class SearchResultsGoodsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "SearchResultsGoodsActivity";
    @BindView(R.id.rc_search_results)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout refreshLayout;
    /**
     * The 1-based page of the latest request. Load-more raises it before sending, and onFail and
     * onError lower it again, so after a failure it names the last page actually shown.
     */
    private int currPage = 1;
    /**
     * Page count taken from the most recent successful response. Starting at 1 means load-more
     * ends immediately until the first response arrives.
     */
    private int totalPage = 1;
    /**
     * Set by refresh and load-more so a second request of those kinds cannot start while one is
     * pending. Only callbackRecom.onFinished clears it.
     */
    private boolean isLoading = false;
    /**
     * Counts the requests sent. Each request's callback captures the count it was sent with, and a
     * response whose count no longer matches is dropped.
     */
    private int searchSeq = 0;
    private SearchResultsGoodsAdapter adapterResult;
    /**
     * Holds the rows currently shown, in adapter order. Item clicks index into it by position, and
     * a layout switch reloads the new adapter from it.
     */
    private ArrayList<SearchResultsGoodsBean.DataBean.ListBean> searchInfos;
    private View notDataView;
    @BindView(R.id.ll_sort_synthesise)
    LinearLayout llSortSynthesise;
    @BindView(R.id.tv_sort_synthesise)
    TextView tvSortSynthesise;
    @BindView(R.id.ll_sort_sales_volume)
    LinearLayout llSortSalesVolume;
    @BindView(R.id.tv_sort_sales_volume)
    TextView tvSortSalesVolume;
    @BindView(R.id.tv_sort_new)
    TextView tvSortNew;
    @BindView(R.id.ll_sort_price)
    LinearLayout llSortPrice;
    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;
    @BindView(R.id.ll_pull_view)
    LinearLayout llPullView;
    @BindView(R.id.tv_pull_synthesise)
    TextView tvPullSynthesise;
    @BindView(R.id.tv_pull_new)
    TextView tvPullNew;
    @BindView(R.id.ll_parent_view)
    LinearLayout llParentView;
    @BindView(R.id.tv_pull_hot)
    TextView tvPullHot;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * True while the linear list layout is shown. changerAdapterView flips it after each switch.
     */
    private boolean isRecyclerList = true;
    @BindView(R.id.iv_view)
    ImageView ivView;
    private GridLayoutManager gridManager;
    private LinearLayoutManager listManager;
    private Drawable drawableAsc;
    private Drawable drawableDesc;
    private Drawable drawableNone;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;


    //综合排序  新品  销量 价格
    private int tabIndex = 1;
    private static final int TAB_SYN = 1;
    private static final int TAB_NEW = 2;
    private static final int TAB_HOT = 3;
    private static final int TAB_PRICE = 4;
    private int shopType = 0;
    private String shopId = "";
    private String keyword = "";
    /**
     * Sent as the request's type parameter. It also decides which tab init highlights.
     */
    private int type = 1;
    public static final int TYPE_SORT_SYN = 1;
    public static final int TYPE_SORT_NEW = 2;
    public static final int TYPE_SORT_HOT = 3;
    public static final int TYPE_SORT_PRICE = 4;
    /**
     * Category id sent as sortId. It is 0 when the intent carries no category_id.
     */
    private int sortId = 0;
    /**
     * Sort direction sent with the request: SORT_ASC, SORT_DESC, or "" or null for tabs that have
     * no direction.
     */
    private String sort = "";
    private static final String SORT_ASC = "1";//升序
    private static final String SORT_DESC = "2";//降序

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_results_goods;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);

        // Inflated with the RecyclerView's parent only to get layout params, and not attached. The
        // adapter shows it when page 1 has no data, and tapping it repeats the request.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup)recyclerView.getParent(), false);
        searchInfos = new ArrayList<>();

        drawableAsc = getResources().getDrawable(R.drawable.icon_asc);
        drawableDesc = getResources().getDrawable(R.drawable.icon_desc);
        drawableNone = getResources().getDrawable(R.drawable.icon_asc_desc);
        // 这一步必须要做,否则不会显示.
        drawableAsc.setBounds(0, 0, drawableAsc.getMinimumWidth(), drawableAsc.getMinimumHeight());
        drawableDesc.setBounds(0, 0, drawableDesc.getMinimumWidth(), drawableDesc.getMinimumHeight());
        drawableNone.setBounds(0, 0, drawableNone.getMinimumWidth(), drawableNone.getMinimumHeight());

        //获取分类id
        sortId = getIntent().getIntExtra("category_id", 0);
        //类型，1-综合；2-新品；3-销量；4-价格
        type=getIntent().getIntExtra("type_sort", TYPE_SORT_SYN);
        shopType = getIntent().getIntExtra("scene_type", 0);
        //获取商品关键词
        keyword = getIntent().getStringExtra("search_word");
        //获取店铺id
        shopId = getIntent().getStringExtra("shop_id");
        // A type outside 1–4 matches no branch, so tabIndex keeps its default of 1 and no tab text
        // is highlighted.
        if (TYPE_SORT_SYN == type) {

            tvSortSynthesise.setTextColor(getResources().getColor(R.color.color_font));
            tabIndex = TAB_SYN;
        } else if (TYPE_SORT_NEW == type) {
            tvSortNew.setTextColor(getResources().getColor(R.color.color_font));
            tabIndex = TAB_NEW;
        } else if (TYPE_SORT_HOT == type) {
            tvSortSalesVolume.setTextColor(getResources().getColor(R.color.color_font));
            tabIndex = TAB_HOT;
        } else if (TYPE_SORT_PRICE == type) {
            tvSortPrice.setTextColor(getResources().getColor(R.color.color_font));
            // Price starts descending. Every other starting type keeps sort as "".
            sort=SORT_DESC;
            tabIndex = TAB_PRICE;
        }
        // Both managers are built once and swapped by changerAdapterView. The grid has two
        // columns.
        listManager = new LinearLayoutManager(this);
        gridManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(listManager);
        adapterResult = new SearchResultsGoodsAdapter(this, R.layout.item_search_results_list);
        recyclerView.setAdapter(adapterResult);
        // Loads the first page straight away. The spinner stays on until the newest request's
        // onFinished.
        refreshLayout.setRefreshing(true);
        currPage=1;
        onPostHttpSearch();
    }


    @Override
    protected void setListeners() {
        addOnAdapterListeners();
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current currPage. After an empty or failed first page that
                // value is still 1.
                onPostHttpSearch();
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Must run for every new adapter instance, because changerAdapterView replaces the adapter and
     * the listeners belong to the old one. setOnLoadMoreListener also binds the adapter to
     * recyclerView.
     */
    private void addOnAdapterListeners() {
        adapterResult.setOnItemClickListener(this);
        adapterResult.setOnLoadMoreListener(this, recyclerView);
    }

    private void onPostHttpSearch() {
        // A page-1 request replaces the whole list, so it shows the spinner and scrolls to the top
        // first.
        if (currPage == 1 && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            recyclerView.scrollToPosition(0);
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("type", String.valueOf(type));
        hm.put("sort", sort);
        hm.put("keyword", keyword);
        hm.put("sortId", String.valueOf(sortId));
        hm.put("sort", sort);
        hm.put("currPage", String.valueOf(currPage));
        // The page size is fixed at 20. totalPage from the server is counted in pages of this
        // size.
        hm.put("pageSize", "20");
        // searchSeq is raised before the callback captures it. For example, two quick tab taps
        // send requests 5 and 6, and once 6 is sent, every callback of request 5 is ignored,
        // including onFinished.
        HttpUtil.sendHttpPost(context, Api.API_GOODS_LIST, hm, true, seqCallback(++searchSeq));
    }

    //自定义回调
    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            LogUtils.i(TAG, "====result===" + result + ";;;;;isOnPauseBefore===" + isOnPauseBefore);
            // Every handler here returns early unless the inherited isOnPauseBefore flag is true.
            if (!isOnPauseBefore) return;
            SearchResultsGoodsBean searchEntity = GsonUtils.jsonToBean(result, SearchResultsGoodsBean.class);
            // A response without a data block shows the empty view on page 1. On a later page it
            // shows the server's msg instead.
            if (searchEntity.getData()!=null) {
                onSearchResultsSuccess(searchEntity.getData().getList(),
                        searchEntity.getData().getTotalPage());
            } else {
                if (1 == currPage) {
                    adapterResult.setEmptyView(notDataView);
                } else {
                    ToastUtils.showShort(searchEntity.getMsg());
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (!isOnPauseBefore) return;
            // On page 1 this only shows a toast. On a later page it steps currPage back, so if
            // page 3 fails, currPage returns to 2 and the next load-more asks for page 3 again.
            if (1 == currPage) {
                ToastUtils.showShort(R.string.str_goods_not_data);
            } else {
                currPage--;
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (!isOnPauseBefore) return;
            // Applies the same rollback as onFail, but never takes currPage below 1.
            if (currPage > 1) {
                currPage--;
            }
            ToastUtils.showShort(R.string.net_fail);
        }

        @Override
        public void onFinished() {
            // Stops the refresh spinner and the load-more footer, then clears isLoading so refresh
            // and load-more can start again.
            if (!isOnPauseBefore) return;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (adapterResult != null) {
                adapterResult.loadMoreComplete();
            }
            isLoading = false;
        }
    };

    /**
     * Passes a response on to callbackRecom only if no newer search has been sent since.
     */
    private HttpCallback seqCallback(final int seq) {
        // Each callback compares seq with searchSeq when the response is delivered, not when the
        // request was sent.
        return new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (seq == searchSeq) callbackRecom.onSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                if (seq == searchSeq) callbackRecom.onFail(code, msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (seq == searchSeq) callbackRecom.onError(ex);
            }

            @Override
            public void onFinished() {
                if (seq == searchSeq) callbackRecom.onFinished();
            }
        };
    }

    /**
     * Called only with a non-null data block. totalPage is overwritten on every response. An empty
     * first page clears searchInfos and the adapter, shows the empty view and returns.
     */
    public void onSearchResultsSuccess(List<SearchResultsGoodsBean.DataBean.ListBean> goodsList, int countPage) {
        totalPage = countPage;

        // On page 1 the new rows replace both the adapter data and searchInfos. Later pages are
        // appended to both in the same order, which keeps positions aligned.
        if (1 == currPage) {
            if (goodsList == null || goodsList.size() == 0) {
                searchInfos.clear();
                adapterResult.replaceData(searchInfos);
                adapterResult.setEmptyView(notDataView);
                return;
            } else {
                searchInfos.clear();
            }
            // For example, totalPage 3 enables load-more after page 1, while totalPage 1 disables
            // it.
            adapterResult.setEnableLoadMore(currPage < totalPage);
            adapterResult.replaceData(goodsList);
        } else {
            adapterResult.addData(goodsList);
        }
        searchInfos.addAll(goodsList);
    }

    /**
     * Switches layout without a new request by building a fresh adapter with the other item layout
     * and filling it from searchInfos. currPage and totalPage are kept, so load-more continues
     * from the same page.
     */
    private void changerAdapterView(){
        if(isRecyclerList){
            recyclerView.setLayoutManager(gridManager);
            adapterResult = new SearchResultsGoodsAdapter(mActivity, R.layout.item_search_results_grid);
            addOnAdapterListeners();
            recyclerView.setAdapter(adapterResult);
            // The grid branch re-enables load-more only when pages remain, for example currPage 2
            // of totalPage 3.
            adapterResult.setEnableLoadMore(currPage < totalPage ? true : false);
            adapterResult.replaceData(searchInfos);
            // The icon shows the layout the next tap will switch to.
            ivView.setImageResource(R.drawable.icon_recycler_list);
        }else{
            recyclerView.setLayoutManager(listManager);
            adapterResult = new SearchResultsGoodsAdapter(mActivity, R.layout.item_search_results_list);
            addOnAdapterListeners();
            recyclerView.setAdapter(adapterResult);
            adapterResult.replaceData(searchInfos);
            ivView.setImageResource(R.drawable.icon_recycler_grid);
        }

        isRecyclerList =  isRecyclerList?false:true;
    }

    /**
     * 商品详情
     */
    public void doJumph5(final int goodsId) {
        Bundle bundle = new Bundle();
        // The goods id is passed to the detail screen as a string under goods_id.
        bundle.putString("goods_id", String.valueOf(goodsId));
        openActivity(GoodsDetailActivity.class, bundle);
    }


    @OnClick({R.id.ll_sort_synthesise, R.id.tv_sort_synthesise, R.id.ll_sort_sales_volume, R.id.tv_sort_sales_volume, R.id.tv_sort_new, R.id.ll_sort_price, R.id.tv_sort_price, R.id.ll_pull_view, R.id.tv_pull_synthesise, R.id.tv_pull_new, R.id.ll_parent_view, R.id.tv_pull_hot,R.id.iv_view,R.id.tv_back,R.id.iv_right})
    public void onViewClicked(View view) {
        Bundle b =new Bundle();
        // Each tab on the bar and its twin in the pull-down panel share one case, so both give the
        // same result.
        switch (view.getId()) {
            case R.id.ll_sort_synthesise:
            case R.id.tv_sort_synthesise:
            case R.id.tv_pull_synthesise:
                // Tapping the tab already selected sends no request and only hides the panel.
                // Setting currPage to 1 makes the new request replace the list.
                if (tabIndex != TAB_SYN) {
                    tvSortSynthesise.setTextColor(getResources().getColor(R.color.color_font));
                    tvPullSynthesise.setTextColor(getResources().getColor(R.color.color_font));
                    tvPullNew.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortNew.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvPullHot.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortSalesVolume.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortPrice.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortPrice.setCompoundDrawables(null, null, drawableNone, null);
                    type = TYPE_SORT_SYN;
                    // The synthesis and new tabs send no sort direction.
                    sort=null;
                    currPage=1;
                    onPostHttpSearch();
                    tabIndex = TAB_SYN;
                }
                llPullView.setVisibility(View.GONE);
                break;
            case R.id.tv_sort_new:
            case R.id.tv_pull_new:
                if (tabIndex != TAB_NEW) {
                    tvSortSynthesise.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvPullSynthesise.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortNew.setTextColor(getResources().getColor(R.color.color_font));
                    tvPullHot.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortSalesVolume.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortPrice.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortPrice.setCompoundDrawables(null, null, drawableNone, null);
                    type=TYPE_SORT_NEW;
                    sort=null;
                    currPage=1;
                    onPostHttpSearch();
                    tabIndex = TAB_NEW;
                }
                llPullView.setVisibility(View.GONE);
                break;

            case R.id.ll_sort_sales_volume:
            case R.id.tv_sort_sales_volume:
                if (tabIndex != TAB_HOT) {
                    tvSortSynthesise.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortSalesVolume.setTextColor(getResources().getColor(R.color.color_font));
                    tvSortPrice.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortNew.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortSynthesise.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tvSortPrice.setCompoundDrawables(null, null, drawableNone, null);
                    type = TYPE_SORT_HOT;
                    // The sales tab always sorts descending.
                    sort = SORT_DESC;
                    currPage=1;
                    onPostHttpSearch();
                    tabIndex = TAB_HOT;
                }
                break;


            case R.id.ll_sort_price:
            case R.id.tv_sort_price:
                tvSortSynthesise.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tvSortNew.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tvSortSalesVolume.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tvSortPrice.setTextColor(getResources().getColor(R.color.color_font));
                // Price flips its direction on every tap, even when the tab is already selected.
                // "1" becomes descending, and anything else, including null, "" or the "2" left by
                // the sales tab, becomes ascending.
                if (!StringUtils.isEmpty(sort) && !"2".equals(sort)) {
                    sort = SORT_DESC;
                    tvSortPrice.setCompoundDrawables(null, null, drawableDesc, null);
                } else {
                    sort = SORT_ASC;
                    tvSortPrice.setCompoundDrawables(null, null, drawableAsc, null);
                }

                type = TYPE_SORT_PRICE;
                currPage=1;
                onPostHttpSearch();
                tabIndex = TAB_PRICE;
                break;
            case R.id.ll_pull_view:
            // Tapping the panel or the parent view closes the pull-down panel.
            case R.id.ll_parent_view:
                llPullView.setVisibility(View.GONE);
                break;

            case R.id.tv_pull_hot:
                break;

            case R.id.iv_view:
                changerAdapterView();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_right:
                // Opens the search screen with scene_type 1.
                b.putInt("scene_type",1);
                openActivity(SearchActivity.class,b);
                break;
            default:
                break;
        }
    }

    /**
     * adapter item点击事件自动回调
     *
     * @param adapter  adapter
     * @param view     item的View
     * @param position item的位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on the view with id ll_item_search_results open the detail screen. position
        // indexes searchInfos, which is valid because it mirrors the adapter's rows.
        switch (view.getId()) {
            case R.id.ll_item_search_results:
                if (!MemberUtils.isLogin()){
                    doJumph5(searchInfos.get(position).getGoodsId());
                }else {
                    doJumph5(searchInfos.get(position).getGoodsId());
                }
                break;

        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // For example, with totalPage 3, currPage 3 shows the no-more footer, while currPage 2
        // advances to page 3 and sends a request. isLoading stops repeated triggers from skipping
        // pages.
        if (currPage >= totalPage) {
            adapterResult.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                currPage++;
                onPostHttpSearch();
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull made while a refresh or load-more is pending is ignored. The newest request's
        // onFinished then hides the spinner.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            onPostHttpSearch();
        }
    }
}
