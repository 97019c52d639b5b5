/*
 * Builds the shop home screen from one home-index request. init sizes the fixed sections,
 * requestData posts the login token, and callbackRecom passes the parsed data to
 * onHomeDataSuccess. That method refills each section list, shows a section only when its list is
 * non-empty, and binds it through the matching set*Data method. The section lists kept as fields
 * are shared with the click handlers, which index them by adapter position or by a fixed tangram
 * slot, so each list must be filled before its adapter is bound. The recommend section turns each
 * entry into a HomeRecommendGoodsFragment page under a TabLayout, and the visible page is handed
 * to ScrollableLayout as its inner scroll target. Resume and pause start and stop banner turning
 * and notice scrolling, and EventBus events scroll the page to the top or hide the cart badge.
 */
package com.A1798505630.cxb.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.SignMarkJumpHelper;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.HomeIndexBean;
import com.A1798505630.cxb.data.event.GoTopEvent;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.MmscTabActivity;
import com.A1798505630.cxb.ui.activity.SearchActivity;
import com.A1798505630.cxb.ui.activity.SearchResultsGoodsActivity;
import com.A1798505630.cxb.ui.activity.ShopListActivity;
import com.A1798505630.cxb.ui.activity.ShoppingCartActivity;
import com.A1798505630.cxb.ui.activity.StoreDetailsActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.HomeDistributionAdapter;
import com.A1798505630.cxb.ui.adapter.HomeHotGoodsAdapter;
import com.A1798505630.cxb.ui.adapter.HomeNewGoodsAdapter;
import com.A1798505630.cxb.ui.adapter.HomeRecommendAdapter;
import com.A1798505630.cxb.ui.adapter.HomeShopsAdapter;
import com.A1798505630.cxb.ui.adapter.HomeTabSortAdapter;
import com.A1798505630.cxb.ui.adapter.HomeTopBannerAdapterView;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItem;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.A1798505630.cxb.ui.widget.VerticalTextview;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.A1798505630.cxb.view.ScrollableLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 首页
 */
public class HomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, ScrollableLayout.OnScrollListener, VerticalTextview.OnItemClickListener {

    /**
     * Pull-to-refresh container; onScroll enables it only while the outer scroll offset is below
     * 5, so a downward drag mid-page scrolls content instead of reloading.
     */
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    /**
     * Outer scroll container whose scroll offset drives the toolbar alpha and whose helper is
     * pointed at the visible recommend page.
     */
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    /**
     * Toolbar whose background is swapped between a drawable and a translucent colour by
     * setSystemBarAlpha; it is hidden together with the content when a load fails.
     */
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Empty/error placeholder shown in place of the content on onFail or onError; tapping it or
     * its hint text triggers onRefresh.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_hintText)
    TextView tvHint;
    /**
     * Top carousel; its height starts at half the screen width and may be replaced by the server
     * ratio in setTopBannersData.
     */
    @BindView(R.id.cb_top)
    ConvenientBanner cbTop;
    @BindView(R.id.cb_gif)
    ConvenientBanner cbGif;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Cart count badge, refreshed from Constants.CART_SUM on every resume and hidden after an
     * unsuccessful LoginEvent.
     */
    @BindView(R.id.tv_cart_sum)
    TextView tvCartSum;

    @BindView(R.id.rl_tab_sort)
    RelativeLayout rlTabSort;
    @BindView(R.id.iv_tab_sort)
    ImageView ivTabSort;
    @BindView(R.id.recyclerView_tab_sort)
    RecyclerView recyclerViewTabSort;

    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_more_notice)
    TextView tvMoreNotice;
    @BindView(R.id.vtv_notice)
    VerticalTextview vTvNotice;

    /**
     * Container for the four activity tiles; tile order 0 to 3 (rush, purchase, bargain, presell)
     * matches the indices read from tangramInfos.
     */
    @BindView(R.id.ll_tangram)
    LinearLayout llTangram;
    @BindView(R.id.ll_tangram_right)
    LinearLayout llTangramRight;
    @BindView(R.id.ll_tangram_right_btm)
    LinearLayout llTangramRightBtm;
    @BindView(R.id.rl_rush)
    RelativeLayout rlRush;
    @BindView(R.id.iv_rush)
    ImageView ivRush;
    @BindView(R.id.rl_purchase)
    RelativeLayout rlPurchase;
    @BindView(R.id.iv_purchase)
    ImageView ivPurchase;
    @BindView(R.id.rl_bargain)
    RelativeLayout rlBargain;
    @BindView(R.id.iv_bargain)
    ImageView ivBargain;
    @BindView(R.id.rl_presell)
    RelativeLayout rlPresell;
    @BindView(R.id.iv_presell)
    ImageView ivPresell;
    @BindView(R.id.tv_rush_left)
    TextView tvRushLeft;
    @BindView(R.id.tv_rush_right)
    TextView tvRushRight;
    @BindView(R.id.tv_purchase_left)
    TextView tvPurchaseLeft;
    @BindView(R.id.tv_purchase_right)
    TextView tvPurchaseRight;
    @BindView(R.id.tv_bargain_left)
    TextView tvBargainLeft;
    @BindView(R.id.tv_bargain_right)
    TextView tvBargainRight;
    @BindView(R.id.tv_presell_left)
    TextView tvPresellLeft;
    @BindView(R.id.tv_presell_right)
    TextView tvPresellRight;

    /**
     * View returned by the base onCreateView; the init*View helpers look up the section containers
     * inside it, so it must be set before they run.
     */
    private View rootView;
    /**
     * Section containers for distribution, shops, new, hot and recommend, each shown or hidden as
     * a whole by onHomeDataSuccess depending on whether its list is empty.
     */
    private LinearLayout llDistribution, llShops, llNew, llHot, llRecommend;
    /**
     * Per-section advert images; each is shown only when the server sends an advert with a
     * non-empty image URL, and clicks on it are routed through onClick.
     */
    private ImageView ivAdvDistribution, ivAdvShops, ivAdvNew, ivAdvHot, ivAdvRecommend;
    /**
     * Per-section "more" links; onClick compares the clicked view against these references to
     * choose the destination.
     */
    private TextView tvMoreDistribution, tvMoreShops, tvMoreNew, tvMoreHot, tvMoreRecommend;
    /**
     * Divider views placed next to each advert image; they are shown and hidden together with the
     * advert.
     */
    private View viewSpaceDistribution, viewSpaceShops, viewSpaceNew, viewSpaceHot, viewSpaceRecommend;
    private View viewRvDistribution, viewRvShops, viewRvNew, viewRvHot, viewRvRecommend;
    private RecyclerView recyclerViewDistribution, recyclerViewShops, recyclerViewNew, recyclerViewHot, recyclerViewRecommend;
    private RelativeLayout typeTitleViewDistribution, typeTitleViewShops, typeTitleViewNew, typeTitleViewHot, typeTitleViewRecommend;
    /**
     * Section title labels, typed as TextView despite the iv prefix; initDistributionView,
     * initShopsView, initNewView and initHotView set their fixed captions.
     */
    private TextView ivSpaceDistribution, ivSpaceShops, ivSpaceNew, ivSpaceHot, ivSpaceRecommend;
    /**
     * Advert beans kept from the last successful load so onClick can jump to the advert target;
     * onClick acts on one only while it is non-null.
     */
    private HomeIndexBean.DataBean.AdvertBean distributionAdvBean = null, shopAdvBean = null, newAdvBean = null, hotAdvBean = null, recommendAdvBean = null;

    /**
     * Data behind the top carousel; its size also decides in onResume whether auto-turning
     * restarts, which needs more than one item.
     */
    private ArrayList<HomeIndexBean.DataBean.ListBean> bannerInfos = new ArrayList<>();
    private ArrayList<HomeIndexBean.DataBean.ListBean> gifAdvInfos = new ArrayList<>();
    /**
     * Entries behind the category grid; onItemClick reads the tapped entry from here by adapter
     * position, so it must hold the same items in the same order as tabSortAdapter.
     */
    private ArrayList<HomeIndexBean.DataBean.ListBean> tabSortInfos = new ArrayList<>();
    private ArrayList<HomeIndexBean.DataBean.ListBean> noticeInfos = new ArrayList<>();
    /**
     * Activity tile entries; onViewClicked reads fixed indices 0 to 3 from it, and any index
     * missing from a short list falls into that case's catch branch.
     */
    private ArrayList<HomeIndexBean.DataBean.ListBean> tangramInfos = new ArrayList<>();
    private ArrayList<HomeIndexBean.DataBean.ListBean> distributionInfos = new ArrayList<>();
    private ArrayList<HomeIndexBean.DataBean.ListBean> shopsInfos = new ArrayList<>();
    private ArrayList<HomeIndexBean.DataBean.ListBean> newInfos = new ArrayList<>();
    private ArrayList<HomeIndexBean.DataBean.ListBean> hotInfos = new ArrayList<>();
    /**
     * Recommend categories; besides building the pager pages, an empty list is what makes initData
     * issue a request.
     */
    private ArrayList<HomeIndexBean.DataBean.ListBean> recommendInfos = new ArrayList<>();
    /**
     * Tab titles and pages for the recommend ViewPager, rebuilt in step by setRecommendData so
     * titles.get(i) labels fragments.get(i).
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private HomeTabSortAdapter tabSortAdapter;
    private HomeDistributionAdapter distributionAdapter;
    private HomeShopsAdapter shopsAdapter;
    private HomeNewGoodsAdapter newGoodsAdapter;
    private HomeHotGoodsAdapter hotGoodsAdapter;
    private HomeRecommendAdapter recommendAdapter;
    /**
     * Single countdown shared by the activity tiles; it is created on the first positive
     * countdown, restarted on later ones and cancelled in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    /**
     * Page number passed to requestData; it starts at 1 and onRefresh sets it back to 1.
     */
    private int currPage = 1;
    /**
     * Screen width minus 5dp on each side; it scales the section advert heights and is the scroll
     * distance over which the toolbar becomes opaque.
     */
    private int screenWidth;
    private RecyclerViewSpacesItemDecoration itemDecoration;
    private HashMap<String, Integer> stringIntegerHashMap;

    /**
     * When true, requestData uses the cached POST; onRefresh sets it to false for one network
     * request and onFinished sets it back to true.
     */
    private boolean isCacheData = true;
    /**
     * Set by onRefresh and cleared in onFinished, so a second pull while a request is still
     * running does nothing.
     */
    private boolean isLoading = false;

    /**
     * Layout from which the BindView fields above are bound.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_page;
    }

    /**
     * Sizes and configures every section once the views exist; the data-dependent parts are filled
     * later by onHomeDataSuccess.
     */
    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Example: on a 1080 px wide screen where 5dp is 15 px, screenWidth = 1080 - 30 = 1050.
        // This value must be set before the init*View calls below, which use it for advert
        // heights.
        this.screenWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(5) * 2;
        // Limits the outer scroll layout by the title bar height minus 2 px, so the area below the
        // toolbar stays reachable.
        scrollableLayout.setMaxGap((int) getResources().getDimension(R.dimen.default_title_height) - 2);

        initBannersView();
        initGifAdvView();
        initTabSortView();
        initTangramView();
        initDistributionView();
        initShopsView();
        initNewView();
        initHotView();
        initRecommendView();
    }

    /**
     * Entry point from the base fragment; it only delegates to initData, which decides whether a
     * request is needed.
     */
    @Override
    protected void loadData() {
        initData();
    }

    /**
     * 数据加载
     */
    public void initData() {
        // Skips the request when recommend data is already present, so revisiting the fragment
        // does not reload. An earlier load that returned no recommend entries leaves the list
        // empty, and the next call requests again.
        if (recommendInfos.size() == 0) {
            requestData(String.valueOf(currPage));
        }
    }

    @Override
    protected void setListeners() {
        // Registers this fragment for outer scroll, recommend page changes, pull-to-refresh and
        // notice item taps; each of these is handled by a method below.
        scrollableLayout.setOnScrollListener(this);
        viewPager.setOnPageChangeListener(this);
        refreshLayout.setOnRefreshListener(this);
        vTvNotice.setOnItemClickListener(this);
    }

    /**
     * Handles the fixed toolbar, empty view, notice and tangram views bound by ButterKnife.
     * Section "more" links and advert images are routed through onClick instead.
     */
    @OnClick({R.id.rl_rush, R.id.rl_purchase, R.id.rl_bargain, R.id.rl_presell, R.id.ll_empty, R.id.tv_hintText, R.id.tv_left, R.id.tv_right, R.id.vtv_notice, R.id.tv_more_notice})
    public void onViewClicked(View view) {
        // Repeat taps within the guard window of WidgetHelp.isFastDoubleClick are ignored so one
        // tap does not open two screens.
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                // The empty view and its hint both retry with a full network refresh, not the
                // cached path.
                case R.id.ll_empty:
                case R.id.tv_hintText:
                    onRefresh();
                    break;
                case R.id.tv_left:
                    // The cart opens only for a logged-in member; otherwise the login screen
                    // opens.
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else {
                        start(ShoppingCartActivity.class);
                    }
                    break;
                case R.id.tv_right:
                    // scene_type 1 tells SearchActivity which entry point opened it.
                    bundle.putInt("scene_type", 1);
                    start(SearchActivity.class, bundle);
                    break;
                case R.id.vtv_notice:
                case R.id.tv_more_notice:
                    // The notice bar and its "more" link open MmscTabActivity with bills_type 2,
                    // and ask for login first when there is no session.
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else {
                        bundle.putInt("bills_type", 2);
                        start(MmscTabActivity.class, bundle);
                    }
                    break;
                case R.id.rl_rush:
                    // Slot 0 of the tangram list drives the rush tile. If the list has no element
                    // 0, get throws IndexOutOfBoundsException and the catch opens the web page
                    // stored in H5.RUSH_INDEX.
                    try {
                        String detailUrl = tangramInfos.get(0).getDetailUrl();
                        if (!StringUtils.isEmpty(detailUrl)) {
                            // Stores a non-empty detail URL in the shared H5 field, so a later
                            // fallback through the catch branch opens the last URL the server
                            // provided.
                            H5.RUSH_INDEX = detailUrl;
                        }
                        SignMarkJumpHelper.goSignMark(tangramInfos.get(0).getSignId(), tangramInfos.get(0).getMarkId(),
                                detailUrl, "");
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                        // Fallback path: opens H5.RUSH_INDEX in the in-app web view.
                        bundle.putString("url", H5.RUSH_INDEX);
                        start(WebViewActivity.class, bundle);
                    }
                    break;
                case R.id.rl_purchase:
                    try {
                        // Slot 1 drives the purchase tile. Unlike the other tiles, its URL is not
                        // stored anywhere.
                        String detailUrl = tangramInfos.get(1).getDetailUrl();
                        SignMarkJumpHelper.goSignMark(tangramInfos.get(1).getSignId(), tangramInfos.get(1).getMarkId(),
                                detailUrl, "");
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                        // Purchase fallback opens MainActivity on tab 1 and sub-tab 0 instead of a
                        // web page.
                        bundle.putInt("tab_index", 1);
                        bundle.putInt("tab_sub_index", 0);
                        ActivityUtils.startActivity(bundle, MainActivity.class);
                    }
                    break;
                case R.id.rl_bargain:
                    try {
                        // Slot 2 drives the bargain tile; a non-empty URL is stored in
                        // H5.BARGAIN_INDEX for the fallback.
                        String detailUrl = tangramInfos.get(2).getDetailUrl();
                        if (!StringUtils.isEmpty(detailUrl)) {
                            H5.BARGAIN_INDEX = detailUrl;
                        }
                        SignMarkJumpHelper.goSignMark(tangramInfos.get(2).getSignId(), tangramInfos.get(2).getMarkId(),
                                detailUrl, "");
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                        bundle.putString("url", H5.BARGAIN_INDEX);
                        start(WebViewActivity.class, bundle);
                    }
                    break;
                case R.id.rl_presell:
                    try {
                        // Slot 3 drives the presell tile; a non-empty URL is stored in
                        // H5.PRESELL_INDEX for the fallback.
                        String detailUrl = tangramInfos.get(3).getDetailUrl();
                        if (!StringUtils.isEmpty(detailUrl)) {
                            H5.PRESELL_INDEX = detailUrl;
                        }
                        SignMarkJumpHelper.goSignMark(tangramInfos.get(3).getSignId(), tangramInfos.get(3).getMarkId(),
                                detailUrl, "");
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                        bundle.putString("url", H5.PRESELL_INDEX);
                        start(WebViewActivity.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化顶部轮播图
     */
    private void initBannersView() {
        // Default carousel height is half the full screen width, e.g. 1080 px gives 540 px.
        // setTopBannersData may replace it with the server ratio.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cbTop.getLayoutParams();
        params.height = (int) (0.5f * ScreenUtils.getScreenWidth());
        cbTop.setLayoutParams(params);
    }

    /**
     * 初始化GIF广告轮播图
     */
    private void initGifAdvView() {
        // Same default of half the screen width for the GIF carousel; setGifAdvData may replace it
        // with the server gifRatio.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cbGif.getLayoutParams();
        params.height = (int) (0.5f * ScreenUtils.getScreenWidth());
        cbGif.setLayoutParams(params);
    }

    /**
     * Sizes the category background and sets up a five-column grid that never scrolls by itself,
     * so the outer ScrollableLayout handles all vertical scrolling.
     */
    private void initTabSortView() {
        // Default background height: 1080 px × 0.53 = 572.4, truncated to 572 px. setTabSortData
        // replaces it when the server sends bgRatio.
        int rvh = (int) (ScreenUtils.getScreenWidth() * 0.53f);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, rvh);
        ivTabSort.setLayoutParams(ivParams);

        recyclerViewTabSort.setLayoutManager(new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Spacing of 15 above and below each grid cell and none at the sides; the map is kept in a
        // field together with the decoration built from it.
        stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 15);
        stringIntegerHashMap.put("bottom_decoration", 15);
        stringIntegerHashMap.put("left_decoration", 0);
        stringIntegerHashMap.put("right_decoration", 0);
        itemDecoration = new RecyclerViewSpacesItemDecoration(stringIntegerHashMap);
        // The decoration is added once here, not on each data load, so spacing does not stack up
        // across refreshes.
        recyclerViewTabSort.addItemDecoration(itemDecoration);
    }

    /**
     * 活动区块布局
     */
    private void initTangramView() {
        // Tile sizes follow from half the screen width. With 1080 px, mw = 540 and mmw = 270: rush
        // is 540×540, purchase 540×270, bargain and presell 270×270 each. Purchase above the two
        // small tiles adds up to 540, matching the rush tile height.
        int mw = ScreenUtils.getScreenWidth() / 2;
        int mmw = mw / 2;
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                mw, mw);
        rlRush.setLayoutParams(lParams);
        LinearLayout.LayoutParams rtParams = new LinearLayout.LayoutParams(
                mw, mmw);
        rlPurchase.setLayoutParams(rtParams);
        LinearLayout.LayoutParams rblParams = new LinearLayout.LayoutParams(
                mmw, mmw);
        rlBargain.setLayoutParams(rblParams);
        LinearLayout.LayoutParams rbrParams = new LinearLayout.LayoutParams(
                mmw, mmw);
        rlPresell.setLayoutParams(rbrParams);
    }

    /**
     * 初始化分销专区
     */
    private void initDistributionView() {
        // Looks up the shared section template inside ll_distribution; every section layout uses
        // the same child ids, so each lookup goes through its own container.
        llDistribution = rootView.findViewById(R.id.ll_distribution);
        ivAdvDistribution = llDistribution.findViewById(R.id.iv_adv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvDistribution.getLayoutParams();
        // Default advert height is 0.4 × screenWidth, e.g. 0.4 × 1050 = 420 px;
        // setDistributionData may replace it with advRatio.
        params.height = (int) (0.4f * screenWidth);
        ivAdvDistribution.setLayoutParams(params);
        tvMoreDistribution = llDistribution.findViewById(R.id.tv_more);
        viewSpaceDistribution = llDistribution.findViewById(R.id.view_space);
        ivSpaceDistribution = llDistribution.findViewById(R.id.tv_space);
        ivSpaceDistribution.setText("分销专区");
        viewRvDistribution = llDistribution.findViewById(R.id.view_rv);
        recyclerViewDistribution = llDistribution.findViewById(R.id.recyclerView);

        // Advert and divider start hidden and are shown by setDistributionData only when an advert
        // image URL arrives.
        ivAdvDistribution.setVisibility(View.GONE);
        viewSpaceDistribution.setVisibility(View.GONE);

        viewRvDistribution.setVisibility(View.GONE);
        recyclerViewDistribution.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        // Distribution items are a single vertical list with vertical scrolling turned off, so the
        // outer scroll layout moves the whole page.
        recyclerViewDistribution.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * 店铺
     */
    private void initShopsView() {
        // The shops section reuses the same template ids, here inside ll_shops.
        llShops = rootView.findViewById(R.id.ll_shops);
        ivAdvShops = llShops.findViewById(R.id.iv_adv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvShops.getLayoutParams();
        params.height = (int) (0.4f * screenWidth);
        ivAdvShops.setLayoutParams(params);
        tvMoreShops = llShops.findViewById(R.id.tv_more);
        viewSpaceShops = llShops.findViewById(R.id.view_space);
        ivSpaceShops = llShops.findViewById(R.id.tv_space);
        ivSpaceShops.setText("品牌店铺");
        viewRvShops = llShops.findViewById(R.id.view_rv);
        recyclerViewShops = llShops.findViewById(R.id.recyclerView);
        // Two-column grid that does not scroll by itself; the outer layout scrolls the page.
        recyclerViewShops.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Spacing of 10 on top, left and right of each cell. It is added once here, not on each
        // data load, so the spacing does not grow across refreshes.
        HashMap<String, Integer> decorationHashMap = new HashMap<>(16);
        decorationHashMap.put("top_decoration", 10);
        decorationHashMap.put("bottom_decoration", 0);
        decorationHashMap.put("left_decoration", 10);
        decorationHashMap.put("right_decoration", 10);
        RecyclerViewSpacesItem itemDecoration = new RecyclerViewSpacesItem(decorationHashMap);
        recyclerViewShops.addItemDecoration(itemDecoration);

        viewSpaceShops.setVisibility(View.GONE);
        viewRvShops.setVisibility(View.GONE);
    }

    /**
     * 新品上市
     */
    private void initNewView() {
        // New-goods section built like the shops section: the same template ids inside ll_new, a
        // two-column non-scrolling grid and 10-unit cell spacing.
        llNew = rootView.findViewById(R.id.ll_new);
        ivAdvNew = llNew.findViewById(R.id.iv_adv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvNew.getLayoutParams();
        params.height = (int) (0.4f * screenWidth);
        ivAdvNew.setLayoutParams(params);
        viewSpaceNew = llNew.findViewById(R.id.view_space);
        ivSpaceNew = llNew.findViewById(R.id.tv_space);
        ivSpaceNew.setText("新品上市");
        tvMoreNew = llNew.findViewById(R.id.tv_more);
        viewRvNew = llNew.findViewById(R.id.view_rv);
        recyclerViewNew = llNew.findViewById(R.id.recyclerView);
        recyclerViewNew.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        HashMap<String, Integer> decorationHashMap = new HashMap<>(16);
        decorationHashMap.put("top_decoration", 10);
        decorationHashMap.put("bottom_decoration", 0);
        decorationHashMap.put("left_decoration", 10);
        decorationHashMap.put("right_decoration", 10);
        RecyclerViewSpacesItem itemDecoration = new RecyclerViewSpacesItem(decorationHashMap);
        recyclerViewNew.addItemDecoration(itemDecoration);

        viewSpaceNew.setVisibility(View.GONE);
        viewRvNew.setVisibility(View.GONE);
    }

    /**
     * 热销产品
     */
    private void initHotView() {
        // Hot-goods section, again with the shared template ids, here inside ll_hot.
        llHot = rootView.findViewById(R.id.ll_hot);
        ivAdvHot = llHot.findViewById(R.id.iv_adv);
        viewSpaceHot = llHot.findViewById(R.id.view_space);
        tvMoreHot = llHot.findViewById(R.id.tv_more);
        ivSpaceHot = llHot.findViewById(R.id.tv_space);
        viewRvHot = llHot.findViewById(R.id.view_rv);
        recyclerViewHot = llHot.findViewById(R.id.recyclerView);

        // Default advert height of 0.4 × screenWidth, as in the other sections; setHotData may
        // replace it with advRatio.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvHot.getLayoutParams();
        params.height = (int) (0.4f * screenWidth);
        ivAdvHot.setLayoutParams(params);

        ivSpaceHot.setText("热销产品");

        recyclerViewHot.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        HashMap<String, Integer> decorationHashMap = new HashMap<>(16);
        decorationHashMap.put("top_decoration", 10);
        decorationHashMap.put("bottom_decoration", 0);
        decorationHashMap.put("left_decoration", 10);
        decorationHashMap.put("right_decoration", 10);
        RecyclerViewSpacesItem itemDecoration = new RecyclerViewSpacesItem(decorationHashMap);
        recyclerViewHot.addItemDecoration(itemDecoration);

        viewSpaceHot.setVisibility(View.GONE);
        viewRvHot.setVisibility(View.GONE);
    }

    /**
     * 商品猜你喜欢
     */
    private void initRecommendView() {
        // In the recommend section only the advert image can appear; the title bar, divider,
        // caption, inner list and "more" link are hidden here, and the goods are shown through the
        // tabLayout and viewPager pages instead.
        llRecommend = rootView.findViewById(R.id.ll_recommend);
        ivAdvRecommend = llRecommend.findViewById(R.id.iv_adv);
        viewSpaceRecommend = llRecommend.findViewById(R.id.view_space);
        tvMoreRecommend = llRecommend.findViewById(R.id.tv_more);
        ivSpaceRecommend = llRecommend.findViewById(R.id.tv_space);
        typeTitleViewRecommend = llRecommend.findViewById(R.id.rl_type_title_view);
        viewRvRecommend = llRecommend.findViewById(R.id.view_rv);
        recyclerViewRecommend = llRecommend.findViewById(R.id.recyclerView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvRecommend.getLayoutParams();
        params.height = (int) (0.4f * screenWidth);
        ivAdvRecommend.setLayoutParams(params);

        typeTitleViewRecommend.setVisibility(View.GONE);
        viewSpaceRecommend.setVisibility(View.GONE);
        ivSpaceRecommend.setVisibility(View.GONE);
        viewRvRecommend.setVisibility(View.GONE);
        recyclerViewRecommend.setVisibility(View.GONE);
        tvMoreRecommend.setVisibility(View.GONE);
    }

    /**
     * Posts the home-index request with the login token and shows the refresh spinner.
     * callbackRecom handles every outcome and stops the spinner in onFinished.
     */
    private void requestData(String currPage) {
        // refreshLayout may be unbound when this runs outside the view lifecycle, hence the null
        // check.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        // The default path goes through HttpUtil's cached POST with a value of 60. After a
        // pull-to-refresh, isCacheData is false and a plain POST is sent instead.
        if (isCacheData)
            HttpUtil.sendHttpPostCache(getActivity(), Api.API_HOME_INDEX, hm, 60, callbackRecom);
        else
            HttpUtil.sendHttpPost(getActivity(), Api.API_HOME_INDEX, hm, true, callbackRecom);

    }

    /**
     * Shared callback for every home-index request. Each method acts only while the inherited
     * isOnDestroyBefore flag is true, so views are not touched when that flag is false.
     */
    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            if (isOnDestroyBefore) {
                // On success the content and toolbar replace the error view before parsing, so an
                // earlier failure screen is cleared.
                llEmpty.setVisibility(View.GONE);
                scrollableLayout.setVisibility(View.VISIBLE);
                rlToolbar.setVisibility(View.VISIBLE);
                HomeIndexBean homeRecom = GsonUtils.jsonToBean(result, HomeIndexBean.class);
                // A response without a data object leaves the previous sections as they were.
                if (homeRecom.getData() != null) {
                    onHomeDataSuccess(homeRecom.getData());
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (isOnDestroyBefore) {
                // Shows the server message in the empty view and hides the content and toolbar.
                tvHint.setText(msg);
                llEmpty.setVisibility(View.VISIBLE);
                scrollableLayout.setVisibility(View.GONE);
                rlToolbar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (isOnDestroyBefore) {
                // Network or parse errors show the fixed net_fail string instead of a server
                // message.
                tvHint.setText(R.string.net_fail);
                llEmpty.setVisibility(View.VISIBLE);
                scrollableLayout.setVisibility(View.GONE);
                rlToolbar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinished() {
            if (isOnDestroyBefore) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                isCacheData = true;
                isLoading = false;
            }
        }
    };

    /**
     * Rebuilds every section from one response. Each list is cleared first so repeated loads do
     * not accumulate entries. Each block then copies its list only when both the wrapper and its
     * list are non-null, binds and shows the section when the copy is non-empty, and hides it
     * otherwise.
     */
    public void onHomeDataSuccess(HomeIndexBean.DataBean homeIndexData) {
        bannerInfos.clear();
        gifAdvInfos.clear();
        tabSortInfos.clear();
        noticeInfos.clear();
        tangramInfos.clear();
        distributionInfos.clear();
        shopsInfos.clear();
        newInfos.clear();
        hotInfos.clear();
        recommendInfos.clear();

        // Stops any notice animation still running before the notice texts are replaced.
        vTvNotice.clearAnimation();

        // The list field must be filled before setTopBannersData runs, because that method reads
        // bannerInfos rather than its argument's list.
        if (null != homeIndexData.getBanners() && null != homeIndexData.getBanners().getList())
            bannerInfos.addAll(homeIndexData.getBanners().getList());
        if (bannerInfos.size() > 0) {
            setTopBannersData(homeIndexData.getBanners());
            cbTop.setVisibility(View.VISIBLE);
        } else
            cbTop.setVisibility(View.GONE);

        if (null != homeIndexData.getGifAdv() && null != homeIndexData.getGifAdv().getList())
            gifAdvInfos.addAll(homeIndexData.getGifAdv().getList());
        if (gifAdvInfos.size() > 0) {
            setGifAdvData(homeIndexData.getGifAdv());
            cbGif.setVisibility(View.VISIBLE);
        } else
            cbGif.setVisibility(View.GONE);

        if (null != homeIndexData.getTabSort() && null != homeIndexData.getTabSort().getList())
            tabSortInfos.addAll(homeIndexData.getTabSort().getList());
        if (tabSortInfos.size() > 0) {
            setTabSortData(homeIndexData.getTabSort());
            rlTabSort.setVisibility(View.VISIBLE);
        } else
            rlTabSort.setVisibility(View.GONE);

        if (null != homeIndexData.getNotice() && null != homeIndexData.getNotice().getList())
            noticeInfos.addAll(homeIndexData.getNotice().getList());
        if (noticeInfos.size() > 0) {
            setNoticesData(homeIndexData.getNotice());
            llNotice.setVisibility(View.VISIBLE);
        } else
            llNotice.setVisibility(View.GONE);

        // setTangramData reads tangramInfos directly, so the copy must come first; an empty list
        // hides the whole tile block.
        if (null != homeIndexData.getTangram() && null != homeIndexData.getTangram().getList())
            tangramInfos.addAll(homeIndexData.getTangram().getList());
        if (tangramInfos.size() > 0) {
            setTangramData(homeIndexData.getTangram());
            llTangram.setVisibility(View.VISIBLE);
        } else
            llTangram.setVisibility(View.GONE);

        if (null != homeIndexData.getDistribution() && null != homeIndexData.getDistribution().getList())
            distributionInfos.addAll(homeIndexData.getDistribution().getList());
        if (distributionInfos.size() > 0) {
            setDistributionData(homeIndexData.getDistribution());
            llDistribution.setVisibility(View.VISIBLE);
        } else
            llDistribution.setVisibility(View.GONE);

        if (null != homeIndexData.getShops() && null != homeIndexData.getShops().getList())
            shopsInfos.addAll(homeIndexData.getShops().getList());
        if (shopsInfos.size() > 0) {
            setShopsData(homeIndexData.getShops());
            llShops.setVisibility(View.VISIBLE);
        } else
            llShops.setVisibility(View.GONE);

        if (null != homeIndexData.getNewGoods() && null != homeIndexData.getNewGoods().getList())
            newInfos.addAll(homeIndexData.getNewGoods().getList());
        if (newInfos.size() > 0) {
            setNewData(homeIndexData.getNewGoods());
            llNew.setVisibility(View.VISIBLE);
        } else
            llNew.setVisibility(View.GONE);

        if (null != homeIndexData.getHotGoods() && null != homeIndexData.getHotGoods().getList())
            hotInfos.addAll(homeIndexData.getHotGoods().getList());
        if (hotInfos.size() > 0) {
            setHotData(homeIndexData.getHotGoods());
            llHot.setVisibility(View.VISIBLE);
        } else
            llHot.setVisibility(View.GONE);

        // setRecommendData builds one pager page per entry in recommendInfos, so this copy must
        // come before it.
        if (null != homeIndexData.getRecommendGoods() && null != homeIndexData.getRecommendGoods().getList())
            recommendInfos.addAll(homeIndexData.getRecommendGoods().getList());
        if (recommendInfos.size() > 0) {
            setRecommendData(homeIndexData.getRecommendGoods());
            llRecommend.setVisibility(View.VISIBLE);
        } else
            llRecommend.setVisibility(View.GONE);
    }

    /**
     * 顶部轮播图
     *
     * @param bannersBean
     */
    private void setTopBannersData(HomeIndexBean.DataBean.BannersBean bannersBean) {
        // An optional ratio string overrides the default height using the full screen width, e.g.
        // "0.4" × 1080 = 432 px. A value that Float.valueOf cannot parse is logged, and the
        // previous height stays.
        if (!StringUtils.isEmpty(bannersBean.getBannerRatio())) {
            try {
                float ratio = Float.valueOf(bannersBean.getBannerRatio());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cbTop.getLayoutParams();
                params.height = (int) (ScreenUtils.getScreenWidth() * ratio);
                cbTop.setLayoutParams(params);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        // Only with two or more banners are the indicator and 4000 ms auto-turning set up; a
        // single banner has looping turned off so it stays still.
        if (bannerInfos.size() > 1) {
            //设置指示器
            cbTop.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
            //设置自动切换（同时设置了切换时间间隔）
            cbTop.startTurning(4000L);
        } else {
            cbTop.setCanLoop(false);
        }

        // Each carousel page gets a new HomeTopBannerAdapterView holder, which binds the ListBean
        // at that position of bannerInfos.
        cbTop.setPages(new CBViewHolderCreator<HomeTopBannerAdapterView>() {
            @Override
            public HomeTopBannerAdapterView createHolder() {
                return new HomeTopBannerAdapterView();
            }
        }, bannerInfos);
    }

    /**
     * GIF广告轮播图
     *
     * @param gifAdvData
     */
    private void setGifAdvData(HomeIndexBean.DataBean.GifAdvBean gifAdvData) {
        // The GIF carousel uses the same steps as the top banner: an optional gifRatio height,
        // auto-turning only above one item, and the same holder type.
        if (!StringUtils.isEmpty(gifAdvData.getGifRatio())) {
            try {
                float ratio = Float.valueOf(gifAdvData.getGifRatio());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cbGif.getLayoutParams();
                params.height = (int) (ScreenUtils.getScreenWidth() * ratio);
                cbGif.setLayoutParams(params);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        if (gifAdvInfos.size() > 1) {
            //设置指示器
            cbGif.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
            //设置自动切换（同时设置了切换时间间隔）
            cbGif.startTurning(4000L);
        } else {
            cbGif.setCanLoop(false);
        }

        cbGif.setPages(new CBViewHolderCreator<HomeTopBannerAdapterView>() {
            @Override
            public HomeTopBannerAdapterView createHolder() {
                return new HomeTopBannerAdapterView();
            }
        }, gifAdvInfos);
    }

    /**
     * 分类导航栏
     *
     * @param tabSortData
     */
    private void setTabSortData(HomeIndexBean.DataBean.TabSortBean tabSortData) {
        // bgRatio replaces the 0.53 default height set in initTabSortView. A new LayoutParams is
        // built each time, so any other params on ivTabSort are reset to MATCH_PARENT width.
        if (!StringUtils.isEmpty(tabSortData.getBgRatio())) {
            try {
                float ratio = Float.valueOf(tabSortData.getBgRatio());
                int rvh = (int) (ScreenUtils.getScreenWidth() * ratio);
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, rvh);
                ivTabSort.setLayoutParams(ivParams);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        // The background image is shown only when a URL arrives, with img_bg_default as the
        // placeholder; otherwise it is hidden.
        if (!StringUtils.isEmpty(tabSortData.getBgImgUrl())) {
            ImageDisplayUtil.display(getActivity(), tabSortData.getBgImgUrl(), ivTabSort, R.drawable.img_bg_default);
            ivTabSort.setVisibility(View.VISIBLE);
        } else
            ivTabSort.setVisibility(View.GONE);

        // A new adapter is created on every load with the server's tab ratio and text colour, then
        // given the same list that onItemClick indexes by position.
        tabSortAdapter = new HomeTabSortAdapter(getActivity(), tabSortData.getTabRatio(), tabSortData.getTextColor());
        recyclerViewTabSort.setAdapter(tabSortAdapter);
        tabSortAdapter.setOnItemClickListener(this);
        tabSortAdapter.replaceData(tabSortInfos);
    }

    /**
     * 公告栏
     *
     * @param noticesData
     */
    private void setNoticesData(HomeIndexBean.DataBean.NewGoodsBean noticesData) {
        // The vertical ticker shows only the titles of the notice entries, in server order.
        ArrayList<String> notices = new ArrayList<>();
        for (int i = 0, size = noticeInfos.size(); i < size; i++) {
            notices.add(noticeInfos.get(i).getTitle());
        }
        vTvNotice.setTextList(notices);
        // Text settings and the 3000 and 350 timing values are passed to VerticalTextview;
        // onResume starts its auto-scroll and onPause stops it.
        vTvNotice.setText(14.0f, 5, ContextCompat.getColor(getActivity(), R.color.text_price));
        vTvNotice.setTextStillTime(3000);
        vTvNotice.setAnimTime(350);
    }

    /**
     * 活动区块
     *
     * @param tangramData
     */
    private void setTangramData(HomeIndexBean.DataBean.TangramBean tangramData) {
        // The three arrays are parallel by slot: index i is the image, title label and countdown
        // label of tile i. The try block catches any exception in the loop, logs it, and leaves
        // the tiles not yet reached as they were.
        try {
            ImageView[] tangrams = new ImageView[]{ivRush, ivPurchase, ivBargain, ivPresell};
            TextView[] left = new TextView[]{tvRushLeft, tvPurchaseLeft, tvBargainLeft, tvPresellLeft};
            TextView[] right = new TextView[]{tvRushRight, tvPurchaseRight, tvBargainRight, tvPresellRight};
            for (int i = 0; i < tangramInfos.size(); i++) {
                HomeIndexBean.DataBean.ListBean listBean = tangramInfos.get(i);

                left[i].setText(listBean.getTitle());

                // The server countdown is in seconds and is turned into milliseconds, e.g. 90 →
                // 90000 ms, ticking every 1000 ms. A zero or negative value starts no timer for
                // that tile.
                long timeCount = (long) listBean.getCountdown() * 1000;
                // Copies i into a variable the timer callbacks can capture, so the timer writes to
                // the label of the tile that created it.
                int count = i;
                if (timeCount > 0) {
                    // Only one timer ever exists. The first tile with a positive countdown creates
                    // it and binds it to its own right label. A later tile, or a later refresh,
                    // calls start() on that same timer, which restarts its original duration on
                    // the original label.
                    if (null == countDownTimer) {
                        countDownTimer = new CountDownTimer(timeCount, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (null != right[count])
                                    right[count].setText(StringUtil.getCountTimeByMillis(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the label shows "00:00:00" instead of
                                // the last tick value.
                                if (null != right[count])
                                    right[count].setText("00:00:00");
                            }
                        }.start();
                    } else countDownTimer.start();
                }

                ImageDisplayUtil.display(getActivity(), listBean.getImgUrl(), tangrams[i],
                        R.drawable.img_bg_default);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 分销专区
     *
     * @param distributionData
     */
    private void setDistributionData(HomeIndexBean.DataBean.DistributionBean distributionData) {
        // The advert shows only when the advert object exists and has a non-empty image URL.
        // advRatio scales the reduced screenWidth here, not the full screen width used by the
        // banners, e.g. 0.3 × 1050 = 315 px.
        if (null != distributionData.getAdvert() && !StringUtils.isEmpty(distributionData.getAdvert().getImgUrl())) {
            if (!StringUtils.isEmpty(distributionData.getAdvRatio())) {
                try {
                    float ratio = Float.valueOf(distributionData.getAdvRatio());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvDistribution.getLayoutParams();
                    params.height = (int) (screenWidth * ratio);
                    ivAdvDistribution.setLayoutParams(params);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            // Keeps the advert so onClick can pass its signId, markId and detailUrl to
            // SignMarkJumpHelper.
            distributionAdvBean = distributionData.getAdvert();
            ImageDisplayUtil.display(getActivity(), distributionData.getAdvert().getImgUrl(), ivAdvDistribution,
                    R.drawable.img_bg_default);
            ivAdvDistribution.setVisibility(View.VISIBLE);
            viewSpaceDistribution.setVisibility(View.VISIBLE);

            ivAdvDistribution.setOnClickListener(this);
        } else {
            ivAdvDistribution.setVisibility(View.GONE);
            viewSpaceDistribution.setVisibility(View.GONE);
        }
        // A new adapter is created per load with the server image ratio. onItemClick opens the
        // tapped entry's detail URL in the web view.
        distributionAdapter = new HomeDistributionAdapter(getActivity(), distributionData.getImgRatio());
        recyclerViewDistribution.setAdapter(distributionAdapter);
        distributionAdapter.replaceData(distributionInfos);
        distributionAdapter.setOnItemClickListener(this);

        // The "more" link opens H5.DISTRIBUT_MORE through onClick.
        tvMoreDistribution.setOnClickListener(this);
    }

    /**
     * 品牌店铺
     *
     * @param shopsData
     */
    private void setShopsData(HomeIndexBean.DataBean.ShopsBean shopsData) {
        // Same advert handling as the distribution section: shown only with an image URL, and
        // sized by advRatio × screenWidth.
        if (null != shopsData.getAdvert() && !StringUtils.isEmpty(shopsData.getAdvert().getImgUrl())) {
            if (!StringUtils.isEmpty(shopsData.getAdvRatio())) {
                try {
                    float ratio = Float.valueOf(shopsData.getAdvRatio());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvShops.getLayoutParams();
                    params.height = (int) (screenWidth * ratio);
                    ivAdvShops.setLayoutParams(params);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            shopAdvBean = shopsData.getAdvert();
            ImageDisplayUtil.display(getActivity(), shopsData.getAdvert().getImgUrl(), ivAdvShops,
                    R.drawable.img_bg_default);
            ivAdvShops.setVisibility(View.VISIBLE);
            viewSpaceShops.setVisibility(View.VISIBLE);

            ivAdvShops.setOnClickListener(this);
        } else {
            ivAdvShops.setVisibility(View.GONE);
            viewSpaceShops.setVisibility(View.GONE);
        }
        // A tap on a shop opens StoreDetailsActivity with the entry's shopId, read from shopsInfos
        // by position.
        shopsAdapter = new HomeShopsAdapter(getActivity(), shopsData.getImgRatio());
        recyclerViewShops.setAdapter(shopsAdapter);
        shopsAdapter.replaceData(shopsInfos);
        shopsAdapter.setOnItemClickListener(this);

        tvMoreShops.setOnClickListener(this);
    }

    /**
     * 新品上市
     *
     * @param newGoodsBean
     */
    private void setNewData(HomeIndexBean.DataBean.NewGoodsBean newGoodsBean) {
        // Same advert handling for new goods; the click listener is attached only when the advert
        // is shown.
        if (null != newGoodsBean.getAdvert() && !StringUtils.isEmpty(newGoodsBean.getAdvert().getImgUrl())) {
            if (!StringUtils.isEmpty(newGoodsBean.getAdvRatio())) {
                try {
                    float ratio = Float.valueOf(newGoodsBean.getAdvRatio());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvNew.getLayoutParams();
                    params.height = (int) (screenWidth * ratio);
                    ivAdvNew.setLayoutParams(params);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            newAdvBean = newGoodsBean.getAdvert();
            ImageDisplayUtil.display(getActivity(), newGoodsBean.getAdvert().getImgUrl(), ivAdvNew,
                    R.drawable.img_bg_default);
            ivAdvNew.setVisibility(View.VISIBLE);
            ivAdvNew.setOnClickListener(this);
            viewSpaceNew.setVisibility(View.VISIBLE);
        } else {
            ivAdvNew.setVisibility(View.GONE);
            viewSpaceNew.setVisibility(View.GONE);
        }

        // Item taps open GoodsDetailActivity with the goodsId from newInfos at that position.
        newGoodsAdapter = new HomeNewGoodsAdapter(getActivity(), newGoodsBean.getImgRatio());
        recyclerViewNew.setAdapter(newGoodsAdapter);
        newGoodsAdapter.replaceData(newInfos);
        newGoodsAdapter.setOnItemClickListener(this);

        tvMoreNew.setOnClickListener(this);
    }

    /**
     * 热销产品
     *
     * @param hotGoodsBean
     */
    private void setHotData(HomeIndexBean.DataBean.HotGoodsBean hotGoodsBean) {
        // Same advert handling for hot goods.
        if (null != hotGoodsBean.getAdvert() && !StringUtils.isEmpty(hotGoodsBean.getAdvert().getImgUrl())) {
            if (!StringUtils.isEmpty(hotGoodsBean.getAdvRatio())) {
                try {
                    float ratio = Float.valueOf(hotGoodsBean.getAdvRatio());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvHot.getLayoutParams();
                    params.height = (int) (screenWidth * ratio);
                    ivAdvHot.setLayoutParams(params);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            hotAdvBean = hotGoodsBean.getAdvert();
            ImageDisplayUtil.display(getActivity(), hotGoodsBean.getAdvert().getImgUrl(), ivAdvHot,
                    R.drawable.img_bg_default);
            ivAdvHot.setVisibility(View.VISIBLE);
            ivAdvHot.setOnClickListener(this);
            viewSpaceHot.setVisibility(View.VISIBLE);
        } else {
            ivAdvHot.setVisibility(View.GONE);
            viewSpaceHot.setVisibility(View.GONE);
        }

        // Item taps open GoodsDetailActivity with the goodsId from hotInfos at that position.
        hotGoodsAdapter = new HomeHotGoodsAdapter(getActivity(), hotGoodsBean.getImgRatio());
        recyclerViewHot.setAdapter(hotGoodsAdapter);
        hotGoodsAdapter.replaceData(hotInfos);
        hotGoodsAdapter.setOnItemClickListener(this);

        tvMoreHot.setOnClickListener(this);
    }


    /**
     * 推荐商品
     *
     * @param recommendGoodsBean
     */
    private void setRecommendData(HomeIndexBean.DataBean.RecommendGoodsBean recommendGoodsBean) {
        // Same advert handling for the recommend section; the advert is the only part of its
        // template shown, as initRecommendView hid the rest.
        if (null != recommendGoodsBean.getAdvert() && !StringUtils.isEmpty(recommendGoodsBean.getAdvert().getImgUrl())) {
            if (!StringUtils.isEmpty(recommendGoodsBean.getAdvRatio())) {
                try {
                    float ratio = Float.valueOf(recommendGoodsBean.getAdvRatio());
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvRecommend.getLayoutParams();
                    params.height = (int) (screenWidth * ratio);
                    ivAdvRecommend.setLayoutParams(params);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
            recommendAdvBean = recommendGoodsBean.getAdvert();
            ImageDisplayUtil.display(getActivity(), recommendGoodsBean.getAdvert().getImgUrl(), ivAdvRecommend,
                    R.drawable.img_bg_default);
            ivAdvRecommend.setVisibility(View.VISIBLE);
            ivAdvRecommend.setOnClickListener(this);
            viewSpaceRecommend.setVisibility(View.VISIBLE);
        } else {
            ivAdvRecommend.setVisibility(View.GONE);
            viewSpaceRecommend.setVisibility(View.GONE);
        }

        //添加Fragment
        titles.clear();
        // Titles and fragments are cleared together so the pager and tabs are rebuilt in step from
        // the current recommendInfos.
        fragments.clear();
        for (int i = 0; i < recommendInfos.size(); i++) {
            HomeIndexBean.DataBean.ListBean entity = recommendInfos.get(i);
            titles.add(entity.getSortName());
            HomeRecommendGoodsFragment itemFragment = new HomeRecommendGoodsFragment();
            Bundle bundle = new Bundle();
            // Each page receives its category id as the string argument sort_id.
            bundle.putString("sort_id", String.valueOf(entity.getSortId()));
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            // The first page is started at once and registered as the outer layout's inner scroll
            // target, because onPageSelected does not fire for the page shown first.
            if (i == 0) {
                itemFragment.firstFromPage();
                scrollableLayout.getHelper().setCurrentScrollableContainer(itemFragment);
            }
        }
        // A new adapter on the child fragment manager replaces the old pages on each load.
        recommendAdapter = new HomeRecommendAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(recommendAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching nearby tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // Builds the tabs from the adapter, so the tab labels follow the titles list.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));
    }

    /**
     * Handles the section "more" links and advert images, which are registered at runtime in the
     * set*Data methods rather than through ButterKnife. It dispatches by comparing the clicked
     * view with the stored references.
     */
    @Override
    public void onClick(View v) {
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            if (v == tvMoreDistribution) {
                bundle.putString("url", H5.DISTRIBUT_MORE);
                start(WebViewActivity.class, bundle);
            } else if (v == tvMoreShops) {
                start(ShopListActivity.class);
            } else if (v == tvMoreNew) {
                // type_sort 2 opens the search results for new goods; hot goods below use 3.
                bundle.putInt("type_sort", 2);
                start(SearchResultsGoodsActivity.class, bundle);
            } else if (v == tvMoreHot) {
                bundle.putInt("type_sort", 3);
                start(SearchResultsGoodsActivity.class, bundle);
            } else if (v == ivAdvDistribution) {
                // Advert taps go through SignMarkJumpHelper with the advert kept by the last load;
                // a null bean makes the tap do nothing.
                if (distributionAdvBean != null)
                    SignMarkJumpHelper.goSignMark(distributionAdvBean.getSignId(), distributionAdvBean.getMarkId(),
                            distributionAdvBean.getDetailUrl(), "");
            } else if (v == ivAdvShops) {
                if (shopAdvBean != null)
                    SignMarkJumpHelper.goSignMark(shopAdvBean.getSignId(), shopAdvBean.getMarkId(),
                            shopAdvBean.getDetailUrl(), "");
            } else if (v == ivAdvNew) {
                if (newAdvBean != null)
                    SignMarkJumpHelper.goSignMark(newAdvBean.getSignId(), newAdvBean.getMarkId(),
                            newAdvBean.getDetailUrl(), "");
            } else if (v == ivAdvHot) {
                if (hotAdvBean != null)
                    SignMarkJumpHelper.goSignMark(hotAdvBean.getSignId(), hotAdvBean.getMarkId(),
                            hotAdvBean.getDetailUrl(), "");
            } else if (v == ivAdvRecommend) {
                if (recommendAdvBean != null)
                    SignMarkJumpHelper.goSignMark(recommendAdvBean.getSignId(), recommendAdvBean.getMarkId(),
                            recommendAdvBean.getDetailUrl(), "");
            }
        }
    }

    /**
     * Item taps from the BaseQuickAdapter sections. The adapter's type picks the list, and
     * position indexes it, which relies on each adapter showing that list in the same order.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            if (adapter instanceof HomeTabSortAdapter) {
                // Category entries jump through SignMarkJumpHelper with the entry's signId, markId
                // and detailUrl.
                SignMarkJumpHelper.goSignMark(tabSortInfos.get(position).getSignId(), tabSortInfos.get(position).getMarkId(),
                        tabSortInfos.get(position).getDetailUrl(), "");
            } else if (adapter instanceof HomeDistributionAdapter) {
                bundle.putString("url", distributionInfos.get(position).getDetailUrl());
                start(WebViewActivity.class, bundle);
            } else if (adapter instanceof HomeShopsAdapter) {
                bundle.putString("shop_id", String.valueOf(shopsInfos.get(position).getShopId()));
                start(StoreDetailsActivity.class, bundle);
            } else if (adapter instanceof HomeNewGoodsAdapter) {
                bundle.putString("goods_id", String.valueOf(newInfos.get(position).getGoodsId()));
                start(GoodsDetailActivity.class, bundle);
            } else if (adapter instanceof HomeHotGoodsAdapter) {
                bundle.putString("goods_id", String.valueOf(hotInfos.get(position).getGoodsId()));
                start(GoodsDetailActivity.class, bundle);
            }
        }
    }

    /**
     * Notice ticker item tap; it opens the same destination as the notice bar in onViewClicked,
     * whatever the position.
     */
    @Override
    public void onItemClick(int position) {
        if (!WidgetHelp.isFastDoubleClick()) {
            if (!MemberUtils.isLogin()) {
                start(LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("bills_type", 2);
                start(MmscTabActivity.class, bundle);
            }
        }
    }

    /**
     * Restarts what onPause stopped and refreshes the cart badge every time the fragment becomes
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Auto-turning restarts only for carousels with more than one item, matching the rule in
        // setTopBannersData and setGifAdvData.
        if (null != cbTop && bannerInfos.size() > 1)
            cbTop.startTurning(4000L);
        if (null != cbGif && gifAdvInfos.size() > 1)
            cbGif.startTurning(4000L);

        if (Constants.CART_SUM > 0 && null != tvCartSum) {
            // Counts below 100 are shown as is, e.g. 7 → "7"; 100 or more shows "99+". A count of
            // zero or less hides the badge but keeps its space.
            tvCartSum.setText(Constants.CART_SUM < 100 ? String.valueOf(Constants.CART_SUM) : "99+");
            tvCartSum.setVisibility(View.VISIBLE);
        } else
            tvCartSum.setVisibility(View.INVISIBLE);

        if (null != vTvNotice)
            vTvNotice.startAutoScroll();
    }

    /**
     * Stops carousel turning and notice scrolling while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (null != cbTop)
            cbTop.stopTurning();
        if (null != cbGif)
            cbGif.stopTurning();
        if (null != vTvNotice)
            vTvNotice.stopAutoScroll();
    }

    /**
     * Manual reload from a pull or from the empty view. The isLoading guard drops a request while
     * one is still running.
     */
    @Override
    public void onRefresh() {
        if (!isLoading) {
            // Carousels are stopped here; setTopBannersData and setGifAdvData restart them after a
            // successful load when more than one item arrives.
            if (null != cbTop)
                cbTop.stopTurning();
            if (null != cbGif)
                cbGif.stopTurning();
            currPage = 1;
            // Sends this request past the cache; onFinished sets the flag back to true.
            isCacheData = false;
            isLoading = true;
            requestData(String.valueOf(currPage));
        }
    }

    /**
     * 高度
     *
     * @param currentY 当前的高度
     * @param maxY     最高高度
     */
    @Override
    public void onScroll(int currentY, int maxY) {
        // Called with the outer scroll offset; it turns pull-to-refresh on only near the top and
        // fades the toolbar in as the page scrolls.
        LogUtils.d("currentY===" + currentY + ";;;;maxY====" + maxY);
        refreshLayout.setEnabled(currentY < 5 ? true : false);
        // The toolbar alpha rises linearly over one screenWidth of scrolling. Example: with
        // screenWidth 1050 and currentY 525, percent is 0.5 and alpha is 127. Beyond 1050 the
        // value goes above 255 and is clamped in setSystemBarAlpha.
        float percent = currentY / Float.valueOf(screenWidth);
        int alpha = (int) (255 * percent);
        LogUtils.d(this, "percent==" + percent + ";;;screenWidth===" + screenWidth + ";;;alpha==" + alpha);
        setSystemBarAlpha(alpha);
    }

    /**
     * Clamps alpha into 0 to 255: values above 254 become 255, so 300 → 255, and values below 5
     * become 0, so 3 → 0.
     */
    private void setSystemBarAlpha(int alpha) {
        if (alpha > 254)
            alpha = 255;
        if (alpha < 5)
            alpha = 0;
        // Builds an ARGB colour from the clamped alpha and fixed RGB values.
        int argb = Color.argb(alpha, 247, 59, 55);
        int argbWhite = Color.argb(alpha, 255, 255, 255);

        // At the very top the toolbar uses the bg_gradual_change drawable instead of a colour that
        // would be fully transparent.
        if (alpha == 0) {
            rlToolbar.setBackgroundResource(R.drawable.bg_gradual_change);
        } else {
            rlToolbar.setBackgroundColor(argb);
        }
    }

    /**
     * Delivered on the main thread by EventBus; it resets the outer scroll to the top, which in
     * turn drives onScroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoTopEvent(GoTopEvent event) {
        scrollableLayout.scrollTo(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // A failed login hides the cart badge; a successful one leaves it to the next onResume.
        if (!event.isSuccess) {
            tvCartSum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Starts the selected recommend page and makes it the inner scroll target. The cast holds
     * because setRecommendData puts only HomeRecommendGoodsFragment instances into fragments.
     */
    @Override
    public void onPageSelected(int position) {
        ((HomeRecommendGoodsFragment) fragments.get(position)).firstFromPage();
        scrollableLayout.getHelper().setCurrentScrollableContainer((HomeRecommendGoodsFragment) fragments.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated root for the init*View lookups and registers for EventBus once; the
        // isRegistered check stops a second register on a recreated view, which EventBus rejects.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBusManager.getEventBust().isRegistered(this))
            EventBusManager.getEventBust().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus to match onCreateView, and cancels the shared countdown so its
        // ticks stop writing to the destroyed labels.
        super.onDestroyView();
        if (EventBusManager.getEventBust().isRegistered(this))
            EventBusManager.getEventBust().unregister(this);
        if (null != countDownTimer)
            countDownTimer.cancel();
    }
}
