/*
 * Shows a shop's goods in a two-column grid fetched page by page from the store goods list API,
 * with a banner carousel header when the first page returns banners. onActivityCreated builds the
 * views, reads the shop and sort ids from the arguments and wires the listeners. The first fetch
 * is scheduled by firstFromPage through the handler, and pull-to-refresh, sort tab clicks and
 * load-more all go through httpStoreGoodsList using the shared currPage, sort and sortType fields.
 * Responses reach callbackRecom, which hands data to onStoreGoodsListSuccess and setData to
 * replace or append adapter rows. isLoading keeps requests from overlapping until onFinished
 * clears it.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.StoreGoodsEntity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.YiWuGoodsAdapter;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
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

public class YiWuGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnItemClickListener {

    private static final String TAG = "StoreGoodsFragment";

    /**
     * Tab indices kept in tabIndex; changFiltTextColor maps them to the server's sort codes: 0
     * gives sort 1, 1 gives 2, 2 gives 4, and 3 and 4 both give sort 3 with sortType 1 or 2.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_NEW = 1;
    private static final int TAB_SALES = 2;
    private static final int TAB_PRICE_ASC = 3;
    private static final int TAB_PRICE_DESC = 4;

    @BindView(R.id.tv_sort_synthesise)
    TextView tvSortSynthesise;
    @BindView(R.id.tv_sort_new)
    TextView tvSortNew;
    @BindView(R.id.tv_sort_sales)
    TextView tvSortSales;
    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;
    @BindView(R.id.ll_sort_price)
    LinearLayout llSortPrice;
    @BindView(R.id.ll_sort_sales)
    LinearLayout llSortSales;
    @BindView(R.id.rv_fragment_orders)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshLayout;

    private YiWuGoodsAdapter storeGoodsAdapter;
    /**
     * Holds the same goods rows as the adapter in the same order, so onItemClick can look up a
     * goods id by position; setData keeps the two in step.
     */
    private ArrayList<StoreGoodsEntity.DataBean.ListBean> goodsInfos;
    /**
     * Banners of the latest first page; the banner click handler indexes this list with the
     * carousel position.
     */
    private ArrayList<StoreGoodsEntity.DataBean.BannersBean> bannerInfos;

    /**
     * Arrow icons for the price tab; initView gives them bounds because setCompoundDrawables draws
     * nothing without bounds.
     */
    private Drawable drawableAsc;
    private Drawable drawableDesc;
    private Drawable drawableNone;
    private View notDataView;

    private ConvenientBanner bannerView;
    /**
     * The carousel actually added as the adapter header; it stays null until a first page arrives
     * with banners, so the lifecycle methods check for null.
     */
    private ConvenientBanner bannersCV;
    private RecyclerViewSpacesItemDecoration itemDecoration;

    /**
     * Both ids come from the fragment arguments and are sent with every list request.
     */
    private String shopId = "";
    private String sortId = "";
    // sort 1综合 2新品 3价格 4销量
    private String sort = "1";
    private String priceSort = "1";
    private String salesSort = "2";
    // sortType 1升序 2降序
    private String sortType = "2";

    private int tabIndex = TAB_ALL;
    /**
     * currPage is the 1-based page being requested; totalPage comes from the last response and
     * stops load-more once currPage reaches it.
     */
    private int currPage = 1;
    private int totalPage = 1;
    /**
     * True selects the cached POST; onRefresh sets it false for a fresh request, and onFinished
     * sets it back to true, so a load-more after a refresh uses the cached call again.
     */
    private boolean isCacheData = true;
    /**
     * Set while a request is in flight; refresh, load-more and sort tab changes return early while
     * it is true.
     */
    private boolean isLoading = false;

    /**
     * Delivers the delayed first-load message; onDestroy drops any message still queued.
     */
    private final Handler handler = new MyHandler(this);

    private HashMap<String, Integer> decorationSpaces;// 间隔区域数据集合

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_yiwu_goods;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: setListener uses notDataView created in initView and the adapter
        // created in initData.
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "====onActivityCreated===" + shopId);
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);

        // Inflated with the RecyclerView's parent only for layout params and not attached; the
        // adapter shows it as its empty view when a first page has no data.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        drawableAsc = getResources().getDrawable(R.drawable.icon_asc);
        drawableDesc = getResources().getDrawable(R.drawable.icon_desc);
        drawableNone = getResources().getDrawable(R.drawable.icon_asc_desc);
        // Each icon is sized to its minimum width and height so the price tab can swap them in and
        // out.
        drawableAsc.setBounds(0, 0, drawableAsc.getMinimumWidth(), drawableAsc.getMinimumHeight());
        drawableDesc.setBounds(0, 0, drawableDesc.getMinimumWidth(), drawableDesc.getMinimumHeight());
        drawableNone.setBounds(0, 0, drawableNone.getMinimumWidth(), drawableNone.getMinimumHeight());

        initBannersView();
    }

    /**
     * function:初始化头布局
     */
    private void initBannersView() {
        LayoutInflater mLi = getLayoutInflater();
        View bannersView = mLi.inflate(R.layout.header_view_home_banner, null, true);
        bannerView = (ConvenientBanner) bannersView.findViewById(R.id.cb_banner_tab_recommend);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // Banner height is half the screen width, e.g. 540 px on a 1080 px wide screen.
        lp.height = (int) (ScreenUtils.getScreenWidth() * 0.5f);
        bannerView.setLayoutParams(lp);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Concatenating with an empty string means a missing key yields the text "null" rather
            // than a null reference.
            sortId = "" + bundle.getString("sort_id");
            shopId = "" + bundle.getString("shop_id");
        }

        goodsInfos = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        storeGoodsAdapter = new YiWuGoodsAdapter(getActivity());

        decorationSpaces = new HashMap<>();
        // Spacing per item side, read by RecyclerViewSpacesItemDecoration under these keys; its
        // headerView flag is switched on later when banners arrive.
        decorationSpaces.put("top_decoration", 10);
        decorationSpaces.put("bottom_decoration", 0);
        decorationSpaces.put("left_decoration", 8);
        decorationSpaces.put("right_decoration", 8);
        itemDecoration = new RecyclerViewSpacesItemDecoration(decorationSpaces);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setListener() {
        refreshLayout.setOnRefreshListener(this);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        storeGoodsAdapter.setOnItemClickListener(this);
        // Load-more is bound to the RecyclerView before the adapter is set on it.
        storeGoodsAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(storeGoodsAdapter);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Entry point for the first load: it fetches only while the list is empty, so returning to a
     * filled page does not refetch, and it posts message 1 after 50 ms so MyHandler calls
     * httpStoreGoodsList.
     */
    public void firstFromPage() {
        if (null == goodsInfos) {
            goodsInfos = new ArrayList<>();
        }
        if (0 == goodsInfos.size()) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    /**
     * function:加载数据
     *
     * @param storeGoodsRecomEntity
     */
    public void onStoreGoodsListSuccess(StoreGoodsEntity.DataBean storeGoodsRecomEntity) {
        if (storeGoodsRecomEntity != null) {//服务器访问到了数据
            // Banners are rebuilt only on page 1, so load-more pages never replace the header.
            if (storeGoodsRecomEntity.getBanners() != null && currPage == 1) {
                bannerInfos.clear();
                bannerInfos.addAll(storeGoodsRecomEntity.getBanners());
                if (bannerInfos.size() > 0) {
                    itemDecoration.headerView = true;
                    setBanners(bannerInfos);
                }
            }
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = storeGoodsRecomEntity;
            setData(storeGoodsRecomEntity.getList(), storeGoodsRecomEntity.getTotalPage());
        } else {
            // A response with no data shows the empty view only on the first page; later pages
            // keep the rows already shown.
            if (1 == currPage) {
                storeGoodsAdapter.setEmptyView(notDataView);
            }
        }
    }

    /**
     * function:初始化头布局
     *
     * @param bannersInfos
     */
    private void setBanners(ArrayList<StoreGoodsEntity.DataBean.BannersBean> bannersInfos) {
        // Each call removes all existing headers and inflates a fresh carousel, so repeated
        // refreshes do not stack banner headers.
        if (bannersInfos == null || bannersInfos.size() == 0) {
            return;
        }
        LayoutInflater mLi = getActivity().getLayoutInflater();
        storeGoodsAdapter.removeAllHeaderView();
        View bannersView = mLi.inflate(R.layout.header_view_home_banner, null, true);
        bannersCV = (ConvenientBanner) bannersView.findViewById(R.id.cb_banner_tab_recommend);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannersCV.getLayoutParams();
        // The header carousel is 0.4 of the screen width, e.g. 432 px on a 1080 px wide screen.
        lp.height = (int) (ScreenUtils.getScreenWidth() * 0.4f);
        bannersCV.setLayoutParams(lp);
        // With two or more banners, indicator dots appear and the pages turn every 4000 ms; a
        // single banner gets no looping.
        if (bannersInfos.size() > 1) {
            bannersCV.setPageIndicator(new int[]{
                    R.drawable.img_page_indicator_focused,
                    R.drawable.img_page_indicator
            });
            bannersCV.startTurning(4 * 1000);
        } else {
            bannersCV.setCanLoop(false);
        }
        bannersCV.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannersInfos);
        // Banner taps go to this fragment's onItemClick(int), which opens the banner's ad URL.
        bannersCV.setOnItemClickListener(this);
        storeGoodsAdapter.addHeaderView(bannersView);
    }

    /**
     * Page 1 replaces the adapter rows and goodsInfos; later pages append to both. An empty first
     * page clears everything, shows the empty view and returns early.
     */
    public void setData(List<StoreGoodsEntity.DataBean.ListBean> list, int allPage) {
        totalPage = allPage;
        if (1 == currPage) {
            if (list == null || list.size() == 0) {
                goodsInfos.clear();
                storeGoodsAdapter.replaceData(new ArrayList<StoreGoodsEntity.DataBean.ListBean>());
                storeGoodsAdapter.setEmptyView(notDataView);
                return;
            }
            goodsInfos.clear();
            storeGoodsAdapter.replaceData(list);
            // Turns off the load-more footer when the first page does not fill the screen.
            storeGoodsAdapter.disableLoadMoreIfNotFullPage();
        } else {
            storeGoodsAdapter.addData(list);
        }

        goodsInfos.addAll(list);
    }

    /**
     * A repeated tap on the current tab is ignored, except for price, which flips between
     * ascending and descending; from any other tab price starts ascending.
     */
    @OnClick({R.id.tv_sort_synthesise, R.id.tv_sort_new, R.id.tv_sort_price, R.id.ll_sort_price, R.id.tv_sort_sales, R.id.ll_sort_sales})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sort_synthesise:
                if (tabIndex != TAB_ALL) {
                    changFiltTextColor(TAB_ALL);
                }
                break;
            case R.id.tv_sort_new:
                if (tabIndex != TAB_NEW) {
                    changFiltTextColor(TAB_NEW);
                }
                break;
            case R.id.ll_sort_price:
            case R.id.tv_sort_price:
                if (tabIndex == TAB_PRICE_ASC) {
                    changFiltTextColor(TAB_PRICE_DESC);
                } else {
                    changFiltTextColor(TAB_PRICE_ASC);
                }
                break;
            case R.id.ll_sort_sales:
            case R.id.tv_sort_sales:
                if (tabIndex != TAB_SALES) {
                    changFiltTextColor(TAB_SALES);
                }
                break;
        }
    }

    /**
     * Ignored while a request is running, so the highlight and sort fields never change under an
     * in-flight request. Every tab is reset to gray, the chosen one is highlighted, and its sort
     * codes are set before onRefresh reloads from page 1. Tapping price twice first sends sort 3
     * with sortType 1, then sort 3 with sortType 2.
     */
    private void changFiltTextColor(int tab) {
        if (isLoading) {
            return;
        }
        // 恢复默认颜色和样式
        tvSortSynthesise.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortNew.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortSales.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortPrice.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortPrice.setCompoundDrawables(null, null, drawableNone, null);

        sort = "";
        sortType = "";
        if (tab == TAB_ALL) {// 综合
            sort = "1";
            tvSortSynthesise.setTextColor(getResources().getColor(R.color.btn_red_normal));
        } else if (tab == TAB_NEW) {// 新品
            sort = "2";
            tvSortNew.setTextColor(getResources().getColor(R.color.btn_red_normal));
        } else if (tab == TAB_SALES) {// 销量
            sort = "4";
            tvSortSales.setTextColor(getResources().getColor(R.color.btn_red_normal));
        } else if (tab == TAB_PRICE_ASC) {// 价格升序
            sort = "3";
            sortType = "1";
            tvSortPrice.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvSortPrice.setCompoundDrawables(null, null, drawableAsc, null);
        } else if (tab == TAB_PRICE_DESC) {// 价格降序
            sort = "3";
            sortType = "2";
            tvSortPrice.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvSortPrice.setCompoundDrawables(null, null, drawableDesc, null);
        }
        onRefresh();
        // tabIndex is updated only after the reload has started, and onViewClicked compares
        // against it on the next tap.
        tabIndex = tab;
    }

    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            // Results are applied only while the base fragment's isOnDestroyBefore flag is true.
            if (isOnDestroyBefore) {
                StoreGoodsEntity jsonBean = GsonUtils.jsonToBean(content, StoreGoodsEntity.class);
                if (jsonBean.getData() != null) {
                    onStoreGoodsListSuccess(jsonBean.getData());
                } else {
                    if (1 == currPage) {
                        storeGoodsAdapter.setEmptyView(notDataView);
                    }
                }
            }
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            // Failed load-more steps currPage back so the same page is asked for again, e.g. a
            // failed page 3 leaves currPage at 2 and the next load-more requests 3 again.
            if (currPage > 1) {
                currPage--;
            }
            if (isOnDestroyBefore && !StringUtils.isEmpty(errMsg)) {
                ToastUtils.showShort(errMsg);
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (currPage > 1) {
                currPage--;
            }
            if (isOnDestroyBefore) {
                ToastUtils.showShort(ex.getMessage());
            }
        }

        @Override
        public void onFinished() {
            if (isOnDestroyBefore) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (storeGoodsAdapter != null) {
                    storeGoodsAdapter.loadMoreComplete();
                }
                isCacheData = true;
                isLoading = false;
            }
        }
    };

    public void httpStoreGoodsList() {
        // A first-page request shows the spinner and scrolls to the top so the replaced rows are
        // seen from the start.
        if (currPage == 1 && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            recyclerView.scrollToPosition(0);
        }
        HashMap<String, String> moreParams = new HashMap<>(16);
        moreParams.put("loginToken", MemberUtils.getToken());
        moreParams.put("shopId", shopId);
        moreParams.put("sortId", sortId);
        moreParams.put("sort", sort);
        moreParams.put("sortType", sortType);
        moreParams.put("currPage", String.valueOf(currPage));
        // Page size is fixed at 20 rows per request.
        moreParams.put("pageSize", "20");

        if (isCacheData) {
            HttpUtil.sendHttpPostCache(getActivity(), Api.API_STORE_GOODS_LIST, moreParams, callbackRecom);
        } else {
            HttpUtil.sendHttpPost(getActivity(), Api.API_STORE_GOODS_LIST, moreParams, true, callbackRecom);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsInfos.get(position).getGoodsId()));
        start(GoodsDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        if (isLoading) {
            return;
        }
        if (bannersCV != null) {
            bannersCV.stopTurning();
        }
        isLoading = true;
        isCacheData = false;
        currPage = 1;
        httpStoreGoodsList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The end check comes before the isLoading check, e.g. with totalPage 3 and currPage 3 the
        // footer shows its end state without a request.
        if (currPage >= totalPage) {
            storeGoodsAdapter.loadMoreEnd();
        } else {
            if (isLoading) {
                return;
            }
            isLoading = true;
            // currPage is raised before the call because httpStoreGoodsList sends the current
            // value as the page number.
            currPage++;
            httpStoreGoodsList();
        }
    }


    /**
     * Inner class so UpdateUI can use the fragment's activity; the carousel creates one per page,
     * createView builds a stretched ImageView, and UpdateUI loads the banner image with a default
     * placeholder.
     */
    public class NetworkImageHolderView
            implements com.bigkoo.convenientbanner.holder.Holder<StoreGoodsEntity.DataBean.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, StoreGoodsEntity.DataBean.BannersBean data) {
            ImageDisplayUtil.display(getActivity(), data.getImgUrl(), imageView, R.drawable.img_bg_default);
        }
    }

    @Override
    public void onItemClick(int position) {
        // When logged in the token is appended, using "&" if the URL already has a query, e.g.
        // "page?id=5" becomes "page?id=5&token=" plus the token.
        String url = bannerInfos.get(position).getAdUrl();
        if (MemberUtils.isLogin()) {
            url = url + (url != null && url.contains("?") ? "&" : "?") + "token=" + MemberUtils.getToken();
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityUtils.startActivity(bundle, getActivity(), WebViewActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turning resumes with the same 4000 ms interval used in setBanners.
        if (bannersCV != null) {
            bannersCV.startTurning(4 * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turning stops while the fragment is not visible.
        if (bannersCV != null) {
            bannersCV.stopTurning();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed first-load message so it cannot fire after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive; what 1
     * starts a list request, and what 1000 applies the DataBean in msg.obj through setData.
     */
    static class MyHandler extends Handler {
        WeakReference<YiWuGoodsFragment> lifeItemFragment;

        MyHandler(YiWuGoodsFragment itemFragment) {
            lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            YiWuGoodsFragment lifeFragment = lifeItemFragment.get();
            switch (msg.what) {
                case 1:
                    lifeFragment.httpStoreGoodsList();
                    break;
                case 1000:
                    StoreGoodsEntity.DataBean goodsEntity = (StoreGoodsEntity.DataBean) msg.obj;
                    lifeFragment.setData(goodsEntity.getList(), goodsEntity.getTotalPage());
                    break;
            }

        }
    }

}
