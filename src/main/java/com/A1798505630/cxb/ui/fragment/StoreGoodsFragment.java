/*
 * Shows one shop's goods as a two-column paged grid with an optional banner header and a sort bar.
 * After the activity is created, views, data holders and listeners are set up in that order. A
 * first-page request then comes either from firstFromPage through the handler, or from
 * pull-to-refresh and the sort tabs through onRefresh. httpStoreGoodsList sends the shop,
 * category, sort and page fields, and callbackRecom passes the reply to onStoreGoodsListSuccess
 * and setData, which keep goodsInfos in step with the adapter rows. currPage, totalPage, isLoading
 * and isCacheData are shared by every request path, and onFinished restores isLoading and
 * isCacheData after each request.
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
import com.A1798505630.cxb.common.helps.GoodsDetailJumpHelper;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.StoreGoodsEntity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.StoreGoodsAdapter;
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

/**
 * Implements the refresh, grid item click, load-more and banner click listeners itself. The two
 * onItemClick overloads differ by parameters: the adapter one opens goods details and the int one
 * opens a banner link.
 */
public class StoreGoodsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnItemClickListener{

    private static final String TAG = "StoreGoodsFragment";
    /**
     * Tab indices kept in tabIndex. changFiltTextColor maps each one to the server's sort and
     * sortType strings, so the two price tabs share sort "3" and differ only in sortType.
     */
    private static final int TAB_ALL = 0;//默认综合排序
    private static final int TAB_NEW = 1;//最新
    private static final int TAB_SALES = 2;//销量
    private static final int TAB_PRICE_ASC = 3;//价格升序↑
    private static final int TAB_PRICE_DESC = 4;//价格降序↓

    private String shopId = "";                 //店铺ID
    private String sortId = "";                 //店铺里面的分类ID
    /**
     * Sent as the sort parameter; set to "" and then refilled on each tab change.
     */
    private String sort = "1";                  //排序字段1综合 2 最新 3 价格 4 销量
    private String priceSort = "1";
    private String salesSort = "2";
    /**
     * Empty for every tab except the two price tabs, so only price sorting sends a direction.
     */
    private String sortType = "2";              //排序方式 1升序 2降序
    private int tabIndex = TAB_ALL;             //默认为0
    /**
     * Page most recently requested. It is advanced before a load-more request and stepped back by
     * onFail and onError, so a failed page is asked for again.
     */
    private int currPage = 1;                   //当前请求页
    /**
     * Taken from each reply in setData; onLoadMoreRequested stops paging once currPage reaches it.
     */
    private int totalPage = 1;                  //总页数
    /**
     * When true, the next request goes through the cached post. onRefresh clears it and onFinished
     * sets it back, so only refreshes and sort changes skip the cache.
     */
    private boolean isCacheData = true;         //是否是缓存数据只针对于第一页数据 默认开启
    /**
     * Set by onRefresh and onLoadMoreRequested and cleared in onFinished. While it is set, further
     * refreshes, page loads and tab changes are ignored.
     */
    private boolean isLoading = false;          //是否正在加载数据

    private StoreGoodsAdapter storeGoodsAdapter;
    /**
     * Mirror of the adapter's rows, used by onItemClick to look up the tapped goods by position.
     */
    private ArrayList<StoreGoodsEntity.DataBean.ListBean> goodsInfos;
    private ArrayList<StoreGoodsEntity.DataBean.BannersBean> bannerInfos;

    /**
     * Right-hand icons of the price tab: ascending, descending, or neither when price is not the
     * active sort.
     */
    private Drawable drawableAsc, drawableDesc, drawableNone;

    private View notDataView;                   //缺省页
    private ConvenientBanner bannersCV;
    private RecyclerViewSpacesItemDecoration itemDecoration;
    private HashMap<String, Integer> stringIntegerHashMap;
    /**
     * Delivers delayed first-page requests and cached-page messages on the main thread, through a
     * weak reference to this fragment.
     */
    private final Handler handler = new MyHandler(this);

    @BindView(R.id.rv_fragment_orders)
    RecyclerView recyclerView;                  //RecyclerView
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshLayout;

    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_sort_synthesise)
    TextView tvSortSynthesise;
    @BindView(R.id.tv_sort_new)
    TextView tvSortNew;
    @BindView(R.id.ll_sort_sales)
    LinearLayout llSortSales;
    @BindView(R.id.tv_sort_sales)
    TextView tvSortSales;
    @BindView(R.id.ll_sort_price)
    LinearLayout llSortPrice;
    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_store_goods;
    }

    @Override
    protected void init() {
    }

    /**
     * setListener relies on notDataView from initView and on the adapter created in initData, so
     * these three calls must stay in this order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "====onActivityCreated===" + shopId);
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Inflated against the list's parent to get layout params without attaching it. It becomes
        // the adapter's empty view when page one has no goods.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        drawableAsc = getResources().getDrawable(R.drawable.icon_asc);
        drawableDesc = getResources().getDrawable(R.drawable.icon_desc);
        drawableNone = getResources().getDrawable(R.drawable.icon_asc_desc);
        // Bounds are required because the price tab uses setCompoundDrawables, which draws nothing
        // for a drawable whose bounds are empty.
        drawableAsc.setBounds(0, 0, drawableAsc.getMinimumWidth(), drawableAsc.getMinimumHeight());
        drawableDesc.setBounds(0, 0, drawableDesc.getMinimumWidth(), drawableDesc.getMinimumHeight());
        drawableNone.setBounds(0, 0, drawableNone.getMinimumWidth(), drawableNone.getMinimumHeight());

        initBannersView();
    }

    private void initBannersView() {
        // Inflates the banner header layout and keeps its ConvenientBanner in bannerView; the
        // header shown in the list is built separately in setBanners.
        View view = getLayoutInflater().inflate(R.layout.header_view_home_banner, null, true);
        bannerView = (ConvenientBanner) view.findViewById(R.id.cb_banner_tab_recommend);
        LinearLayout.LayoutParams cbParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // Height is half the screen width, e.g. 540 on a 1080-wide screen.
        cbParams.height = (int) (0.5f* ScreenUtils.getScreenWidth());
        bannerView.setLayoutParams(cbParams);
    }
    private ConvenientBanner bannerView;


    //初始化数据
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Both ids come from the fragment arguments; without arguments, shopId and sortId keep
            // their empty defaults.
            sortId = bundle.getString("sort_id");
            shopId = bundle.getString("shop_id");
        }
        // For shopId "630" the adapter is built with shopType 4; every other shop keeps 0.
        if (!StringUtils.isEmpty(shopId)&&"630".equals(shopId)){
            shopType = 4;
        }

        goodsInfos = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        // Two goods per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        storeGoodsAdapter = new StoreGoodsAdapter(getActivity(),shopType);
        stringIntegerHashMap = new HashMap<>();
        // Spacing read by RecyclerViewSpacesItemDecoration: 10 above each item, none below and 8
        // on each side.
        stringIntegerHashMap.put("top_decoration",10);
        stringIntegerHashMap.put("bottom_decoration",0);
        stringIntegerHashMap.put("left_decoration",8);
        stringIntegerHashMap.put("right_decoration",8);

        itemDecoration = new RecyclerViewSpacesItemDecoration(stringIntegerHashMap);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public  void setListener() {
        refreshLayout.setOnRefreshListener(this);
        // Tracks the scroll distance used by the back-to-top button.
        recyclerView.addOnScrollListener(mOnScrollListener);

        // Tapping the empty view retries page one, which firstFromPage only does while no goods
        // are held.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstFromPage();
            }
        });
        // Goods taps go to onItemClick(BaseQuickAdapter, View, int).
        storeGoodsAdapter.setOnItemClickListener(this);
        // Load-more is wired to this RecyclerView before the adapter is attached below.
        storeGoodsAdapter.setOnLoadMoreListener(this,recyclerView);

        recyclerView.setAdapter(storeGoodsAdapter);
    }

    @Override
    protected void loadData() {
    }

    /*
     * 第一页请求：用于在Fragment 切换时 有数据 就不进行请求
     */
    public void firstFromPage() {
        if (goodsInfos == null)
            goodsInfos = new ArrayList<>();
        if (goodsInfos == null || goodsInfos.size() == 0) {
            currPage = 1;
            // Posted with a 50 ms delay to MyHandler, whose what-1 case calls httpStoreGoodsList.
            // isCacheData is still true at this point, so this request can be served from cache.
            // onDestroy removes the message if it has not run yet.
            handler.sendEmptyMessageDelayed(1, 50);//1：请求第一页
        }
    }


/*-------------------------------------------------请求成功后展示数据---------------------------------------------------------*/
    /**
     *    商品相关数据
     */
    public void onStoreGoodsListSuccess(StoreGoodsEntity.DataBean dataBean) {
        if (dataBean != null){
            // Banners are only replaced from page-one replies; load-more replies leave the header
            // alone.
            if (dataBean.getBanners() != null && currPage == 1){
                bannerInfos.clear();
                bannerInfos.addAll(dataBean.getBanners());
                if (bannerInfos.size() > 0){
                    // Marks the decoration as having a header row before the banner header is
                    // added.
                    itemDecoration.headerView = true;
                    setBanners(bannerInfos);
                }
            }
            // Runs even when there are no banners, so the goods list is updated on every non-null
            // reply.
            setData(dataBean.getList(),dataBean.getTotalPage());
        }else{
            // A null body only shows the empty view on page one; on later pages the list stays as
            // it is.
            if (1 == currPage){
                storeGoodsAdapter.setEmptyView(notDataView);
            }
        }
    }


    /**
     * @param banners 加载轮播
     */
    private void setBanners(final ArrayList<StoreGoodsEntity.DataBean.BannersBean> banners) {
        if (banners == null || banners.size() == 0) {
            return;
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Existing headers are removed first, so repeated page-one replies do not stack banner
        // headers.
        storeGoodsAdapter.removeAllHeaderView();

        View bannersView = inflater.inflate(R.layout.header_view_home_banner, null, true);
        bannersCV = (ConvenientBanner) bannersView.findViewById(R.id.cb_banner_tab_recommend);
        LinearLayout.LayoutParams cbParams = (LinearLayout.LayoutParams) bannersCV.getLayoutParams();
        // Height is 0.4 of the screen width, e.g. 432 on a 1080-wide screen.
        cbParams.height = (int) (0.4f* ScreenUtils.getScreenWidth());
        bannersCV.setLayoutParams(cbParams);

        // Indicator dots and four-second auto-turning are used only with two or more banners; a
        // single banner is not looped.
        if (banners.size() > 1) {
            bannersCV.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
            bannersCV.startTurning(4000L);
        } else {
            bannersCV.setCanLoop(false);
        }

        bannersCV.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, banners);
        // Banner taps go to onItemClick(int), which reads bannerInfos at the tapped position.
        bannersCV.setOnItemClickListener(this);
        storeGoodsAdapter.addHeaderView(bannersView);
    }


    public void setData(List<StoreGoodsEntity.DataBean.ListBean> goodsList, int total) {
        // totalPage is updated on every reply, including empty ones.
        totalPage = total;
        if (1 == currPage) {   //第一页加载
            // Empty first page: clear the mirror and the adapter, then show the empty view.
            // Returning early skips the addAll below.
            if (goodsList == null || goodsList.size() == 0) {
                goodsInfos.clear();
                storeGoodsAdapter.replaceData(goodsInfos);
                storeGoodsAdapter.setEmptyView(notDataView);
                return;
            }
            // goodsInfos is cleared here and refilled from goodsList at the end, so after page one
            // it holds just that page.
            goodsInfos.clear();
            storeGoodsAdapter.replaceData(goodsList);
            // Turns off load-more when the first page does not fill the screen.
            storeGoodsAdapter.disableLoadMoreIfNotFullPage();
        } else {//加载更多加载
            // Later pages are appended to both the adapter and goodsInfos, keeping their positions
            // aligned.
            storeGoodsAdapter.addData(goodsList);
        }
        goodsInfos.addAll(goodsList);
    }
/*-------------------------------------------------请求成功后展示数据 end---------------------------------------------------------*/


    /*
     * 商品相关列表筛选排序
     * */
    @OnClick({R.id.tv_top,R.id.tv_sort_synthesise, R.id.tv_sort_new, R.id.ll_sort_sales, R.id.tv_sort_sales, R.id.ll_sort_price, R.id.tv_sort_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top://滑到第一个
                // Resetting the distance keeps the scroll listener from showing the button again
                // until two screens are scrolled anew.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
            case R.id.tv_sort_synthesise://综合
                // Tapping the current tab again sends nothing; price is the exception.
                if (tabIndex != TAB_ALL)
                    changFiltTextColor(TAB_ALL);
                break;
            case R.id.tv_sort_new://最新
                if (tabIndex != TAB_NEW)
                    changFiltTextColor(TAB_NEW);
                break;

            case R.id.ll_sort_price://点击 item
            case R.id.tv_sort_price://价格
                // Price toggles: ascending becomes descending, and any other state, including
                // descending, becomes ascending.
                if (tabIndex == TAB_PRICE_ASC)
                    changFiltTextColor(TAB_PRICE_DESC);
                else
                    changFiltTextColor(TAB_PRICE_ASC);
                break;

            case R.id.ll_sort_sales://点击 item
            case R.id.tv_sort_sales://销量
                if (tabIndex != TAB_SALES)
                    changFiltTextColor(TAB_SALES);
                break;
        }
    }

    /**
     * 筛选
     * @param tab
     */
    private void changFiltTextColor(int tab) {
        // Tab changes are dropped while a request is in flight, so highlights and sort fields are
        // not changed mid-request.
        if (isLoading)
            return;
        // All tabs are reset to gray and the price icon to neutral before the chosen tab is
        // highlighted.
        tvSortSynthesise.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortNew.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortSales.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortPrice.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        tvSortPrice.setCompoundDrawables(null, null, drawableNone, null);

        // Cleared so that non-price tabs send an empty sortType.
        sort = "";
        sortType = "";
        // Mapping: all sends sort 1, new sends 2 and sales sends 4. Price sends 3, with sortType 1
        // for ascending and 2 for descending.
        if (tab == TAB_ALL) {//综合
            sort = "1";
            tvSortSynthesise.setTextColor(getResources().getColor(R.color.btn_red_normal));
        } else if (tab == TAB_NEW) {//最新
            sort = "2";
            tvSortNew.setTextColor(getResources().getColor(R.color.btn_red_normal));
        } else if (tab == TAB_SALES) {//销量
            sort = "4";
            tvSortSales.setTextColor(getResources().getColor(R.color.btn_red_normal));
        } else if (tab == TAB_PRICE_ASC) {//价格
            sort = "3";
            sortType = "1";
            tvSortPrice.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvSortPrice.setCompoundDrawables(null, null, drawableAsc, null);
        } else if (tab == TAB_PRICE_DESC) {//价格
            sort = "3";
            sortType = "2";
            tvSortPrice.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvSortPrice.setCompoundDrawables(null, null, drawableDesc, null);
        }
        // onRefresh reloads page one with the new sort and skips the cache. isLoading was checked
        // above, so the request is sent. tabIndex is updated only after the call.
        onRefresh();
        tabIndex = tab;

    }

/*-------------------------------------------------网络请求---------------------------------------------------------*/
    /*
     * 请求商品列表
     * */
    public void httpStoreGoodsList() {
        // Only page-one loads show the refresh spinner and jump to the top.
        if (currPage == 1 && refreshLayout != null) {
            refreshLayout.setRefreshing(true);//下拉刷新时滚到到最顶层
            recyclerView.scrollToPosition(0);
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("shopId", shopId);
        hm.put("sortId", sortId);
        hm.put("sort", sort);
        hm.put("sortType", sortType);
        hm.put("currPage", String.valueOf(currPage));
        // Twenty goods per page; the totalPage from the reply decides how many pages load-more
        // will request.
        hm.put("pageSize", "20");
        // isCacheData picks the cached post or the direct post; onFinished sets it back to true
        // after each request.
        if (isCacheData)
            HttpUtil.sendHttpPostCache(getActivity(), Api.API_STORE_GOODS_LIST, hm, callbackRecom);
        else
            HttpUtil.sendHttpPost(getActivity(), Api.API_STORE_GOODS_LIST, hm, true, callbackRecom);
    }

    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // Each callback acts only when isOnDestroyBefore is true, and leaves the views alone
            // otherwise.
            if (isOnDestroyBefore) {
                // The body is parsed into StoreGoodsEntity; a null data object on page one shows
                // the empty view.
                StoreGoodsEntity goodsEntity = GsonUtils.jsonToBean(result, StoreGoodsEntity.class);
                if (goodsEntity.getData() != null){
                    onStoreGoodsListSuccess(goodsEntity.getData());
                }else if (1 == currPage){
                    storeGoodsAdapter.setEmptyView(notDataView);
                }
            }
        }
        @Override
        public void onFail(int errorNo, String strMsg) {
            if (isOnDestroyBefore) {
                // Undoing the page step lets the next load-more request the same page again. If
                // page 3 fails, currPage goes back to 2, and the next request asks for 3.
                if (currPage > 1)
                    currPage--;
                if (!StringUtils.isEmpty(strMsg))
                    ToastUtils.showShort(strMsg);
            }
        }
        @Override
        public void onError(Throwable ex) {
            if (isOnDestroyBefore) {
                if (currPage > 1)
                    currPage--;
                ToastUtils.showShort(ex.getMessage());
            }

        }
        @Override
        public void onFinished() {
            // Runs after success or failure: stops the spinner, ends the load-more footer, turns
            // caching back on and allows new requests.
            if (isOnDestroyBefore) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                if (storeGoodsAdapter != null)
                    storeGoodsAdapter.loadMoreComplete();
                isCacheData = true;
                isLoading = false;
            }
        }
    };

/*-------------------------------------------------网络请求 end---------------------------------------------------------*/

    /*
    * 商品条目点击
    * */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes goodsInfos, which setData keeps aligned with the adapter rows.
        StoreGoodsEntity.DataBean.ListBean listBean = goodsInfos.get(position);
        // Passes the goods id, activity id, detail URL, status and activity type to
        // GoodsDetailJumpHelper.
        GoodsDetailJumpHelper.goDetailJump(listBean.getGoodsId(),listBean.getActivityId(),listBean.getDetailUrl(),
                listBean.getGoodsStatus(),listBean.getActivityType());
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is running.
        if (!isLoading) {
            // Banner turning stops here; setBanners starts it again if a page-one reply brings
            // more than one banner.
            if (bannersCV != null)
                bannersCV.stopTurning();
            isLoading = true;
            isCacheData = false;//停止缓存，忽略缓存
            // Refresh always restarts at page one.
            currPage = 1;
            httpStoreGoodsList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and currPage 3, the footer shows the end. With currPage 2, currPage
        // becomes 3 and page 3 is requested.
        if (currPage >= totalPage) {
            storeGoodsAdapter.loadMoreEnd();//完全加载了
        } else if (!isLoading) {
            isLoading = true;
            ++currPage;
            httpStoreGoodsList();
        }
    }

    @Override
    public void onItemClick(int position) {
        //点击轮播图
        String url = bannerInfos.get(position).getAdUrl();
        // Logged-in users get the token appended. It is joined with "&" when the URL already has a
        // query and with "?" otherwise, so a URL ending in "?id=5" becomes "?id=5&token=" followed
        // by the token.
        if (MemberUtils.isLogin())
            url = url + (url != null && url.contains("?") ? "&" : "?") + "token=" + MemberUtils.getToken();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        // The URL is passed to WebViewActivity in the bundle under "url".
        ActivityUtils.startActivity(bundle,getActivity(), WebViewActivity.class);

    }

    /*********************************************************Banners必要方法**************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // Banner turning follows the fragment's visible state: restarted on resume and stopped on
        // pause.
        if (bannersCV != null)
            bannersCV.startTurning(4000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannersCV != null)
            bannersCV.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending page-one request so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /*-----------------------------------------回到顶部-----------------------------------------------*/
    int mDistance = 0; //滑动的距离
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        //当前滚动一直在这个方法中
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //累计纵向滑动距离
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        //RecyclerView的当前滑动状态
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (tvTop == null)
                return;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://表示RecyclerView当前是静止的
                    // The button is shown once scrolling stops more than two screen heights down,
                    // e.g. beyond 3840 on a 1920-high screen.
                    if (mDistance > ScreenUtils.getScreenHeight() * 2)//滑动超过了两屏显示
                        tvTop.setVisibility(View.VISIBLE);
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                // Dragging falls through to the settling case, so any movement hides the button.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                    //fall through
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;
            }
        }
    };


        /**
         * 广告位对象
         */
    public static class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<StoreGoodsEntity.DataBean.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches each banner image to the full banner size.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, StoreGoodsEntity.DataBean.BannersBean data) {
            // Loads the banner's imgUrl into the page, with img_bg_default as the placeholder.
            ImageDisplayUtil.display(context, data.getImgUrl(), imageView, R.drawable.img_bg_default);
        }
    }

    /**************************************************************接口数据处理********************************************************/
    static class MyHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the fragment reachable.
         */
        WeakReference<StoreGoodsFragment> lifeItemFragmentWeakReference;

        MyHandler(StoreGoodsFragment itemFragment) {
            lifeItemFragmentWeakReference = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StoreGoodsFragment lifeItemFragment = lifeItemFragmentWeakReference.get();
            // what 1 requests page one. what 1000 applies a DataBean carried in msg.obj through
            // setData, using whatever currPage holds at that moment.
            switch (msg.what) {
                case 1://请求第一页
                    lifeItemFragment.httpStoreGoodsList();
                    break;

                case 1000://缓存数据
                    StoreGoodsEntity.DataBean dataBean = (StoreGoodsEntity.DataBean) msg.obj;
                    lifeItemFragment.setData(dataBean.getList(),dataBean.getTotalPage());
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Chosen in initData from shopId and passed to the StoreGoodsAdapter constructor.
     */
    private int shopType = 0;

}
