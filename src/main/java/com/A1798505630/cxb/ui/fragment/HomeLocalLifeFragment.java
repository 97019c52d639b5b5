/*
 * Shows the local-life home screen either as tabbed native lists of business categories or as a
 * web page in a pull-to-refresh WebView. init wires the WebView with its client, a progress
 * callback, a JavaScript bridge named "android" and a scroll callback that fades the title bar.
 * initData posts a delayed message whose handler builds the start URL with the saved city and
 * loads it. requestData fetches the category list and, depending on the response's isOriginal
 * flag, either builds one item fragment per category for the ViewPager and tabs or loads the
 * returned link. Refreshing the location starts a Baidu location service whose listener stores the
 * fix and then calls requestData, while page scripts reach appOpenUrlWithIn and appCanRefresh,
 * which only set fields and post to the main-thread handler.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.MyWebViewClient;
import com.A1798505630.cxb.common.utils.WebViewUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.BusinessSortEntity;
import com.A1798505630.cxb.service.LocationService;
import com.A1798505630.cxb.ui.adapter.HomeLocalLifePagerAdapter;
import com.A1798505630.cxb.ui.widget.ObserWebView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//
// 本地生活
//
public class HomeLocalLifeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "HomeLocalLifeFragment";
    @BindView(R.id.tab_nearby)
    TabLayout tabLayout;
    @BindView(R.id.vp_nearby)
    ViewPager viewPager;
    @BindView(R.id.tv_nearby_fragment_gps_localize)
    TextView tvGps;
    @BindView(R.id.tv_nearby_fragment_search)
    TextView tvSearch;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_refresh_location)
    ImageView ivRefresh;
    @BindView(R.id.ll_native)
    LinearLayout llNative;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    ObserWebView webView;
    @BindView(R.id.refresh)
    VpSwipeRefreshLayout refresh;
    @BindView(R.id.tv_title_bar_nav)
    TextView tvTitleBarNav;
    @BindView(R.id.tv_title_bar_web)
    TextView tvTitleBarWeb;
    @BindView(R.id.tv_title_bar_line)
    TextView tvTitleBarLine;


    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private HomeLocalLifePagerAdapter billsAdapter;

    /**
     * Coordinates and address from the last usable location fix; onBusinessSortSuccess blanks the
     * coordinates when address is empty, so item fragments never get coordinates without an
     * address.
     */
    String longitude;
    String latitude;
    String address;
    /**
     * Passed unchanged as search_word to every item fragment; it is a single space, not an empty
     * string.
     */
    String keyWord = " "; // 注意格式

    // 所有分类信息
    List<BusinessSortEntity.DataBean.ListBean> businessInfos = new ArrayList<>();
    /**
     * Extra request headers for goJumpUrl; only the token header is ever put, and it is
     * overwritten on each call.
     */
    private HashMap<String, String> tokenHM = new HashMap<>();

    private String webUrl; //网页地址
    private boolean isLoadingWebview = false;
    /**
     * Handler message codes for the two JavaScript callbacks; code 1, sent by initData, is the
     * initial page load.
     */
    private static final int JS_OPEN_URL_WITH_IN = 212, APP_REFRESH_CAN_REFRESH = 213;
    /**
     * Last value page JavaScript passed to appCanRefresh: 1 enables pull-to-refresh, any other
     * value disables it.
     */
    private int isCanRefresh = 1;
    MyWebViewClient client;


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_local_life;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void init() {
        refresh.setColorSchemeResources(AppConfig.colors);
        WebViewUtils.setWebviewSettings(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 设置滚动条的样式
        webView.requestFocusFromTouch();// 触摸焦点起作用
        client = new MyWebViewClient(getActivity(), refresh, true);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new MyChromeClient());
        // Exposes this fragment's @JavascriptInterface methods to page scripts as window.android;
        // those calls arrive off the main thread, which is why they only post to handler.
        webView.addJavascriptInterface(this, "android"); // js接口 ---android
        webView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // dy - 50 is clamped to 0..255 in setSystemBarAlpha, so at dy=30 the bar stays
                // transparent and at dy=200 its alpha is 150; pull-to-refresh is allowed only when
                // scrolled to the very top.
                setSystemBarAlpha(dy - 50);
                refresh.setEnabled(dy == 0);
            }
        });
    }

    public void initData() {
        // The first load goes through handler 100 ms later; case 1 returns early if the views are
        // not bound yet.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
        refresh.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {

    }

    private void requestData() {
        HashMap<String, String> hm = new HashMap<String, String>(16);
        //获取本地存储时长 原数据的时长
        HttpUtil.sendHttpPostCache(getActivity(), Api.API_BUSINESS_SOTR, hm, 60, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Callback work runs only while the base class flag isOnDestroyBefore is true;
                // onFail, onError and onFinished check the same flag.
                if (!isOnDestroyBefore) {
                    return;
                }
                tvError.setVisibility(View.GONE);
                BusinessSortEntity sortEntity = GsonUtils.jsonToBean(result, BusinessSortEntity.class);
                if (sortEntity != null && sortEntity.getData() != null) {
                    if (sortEntity.getData().getList() != null) {
                        // Replaces rather than appends, so repeated requests don't duplicate
                        // categories; businessInfos is filled whichever mode is chosen below.
                        businessInfos.clear();
                        businessInfos.addAll(sortEntity.getData().getList());
                    }
                    // isOriginal 1 selects the native tabs; any other value loads linkUrl in the
                    // WebView instead.
                    if (1 == sortEntity.getData().getIsOriginal()) {
                        llNative.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.GONE);
                        if (sortEntity.getData().getList() != null) {
                            onBusinessSortSuccess(sortEntity.getData().getList());
                        } else {
                            ToastUtils.showShort(R.string.loading_data_not);
                        }
                    } else {
                        webUrl = sortEntity.getData().getLinkUrl();
                        String locaCity = SPUtils.getInstance().getString("location_city");
                        if (!StringUtils.isEmpty(locaCity)) {
                            // Adds the saved city as the first or an extra query parameter, e.g.
                            // "…/index" becomes "…/index?city=X" and "…/index?a=1" becomes
                            // "…/index?a=1&city=X"; nothing is added when no city is saved.
                            if (!webUrl.contains("?")) {
                                webUrl = webUrl + "?city=" + locaCity;
                            } else {
                                webUrl = webUrl + "&city=" + locaCity;
                            }
                        }

                        LogUtils.d("webUrl=====" + webUrl);

                        webView.loadUrl(webUrl);
                        llNative.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShort(R.string.loading_data_not);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnDestroyBefore) {
                    // Tapping tvError calls initData, which reloads the web start page rather than
                    // repeating this request.
                    String s = msg + ",点击重试！";
                    tvError.setText(s);
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnDestroyBefore) {
                    String e = getString(R.string.net_fail);
                    tvError.setText(e);
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                if (isOnDestroyBefore) {
                    dissmissDialog();
                }
            }
        });
    }

    @OnClick({R.id.tv_error, R.id.tv_nearby_fragment_search, R.id.iv_refresh_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_error:// 重新加载
                initData();
                break;
            case R.id.tv_nearby_fragment_search:
                ToastUtils.showShort("敬请期待");
                break;
            case R.id.iv_refresh_location:
                // Restarts location and spins the icon; the listener stops the spin once a result,
                // even a null one, arrives.
                locBaiDuStart();
                startRotate();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // fragments holds pages in adapter order, so position indexes the item fragment that just
        // became visible and is told to start.
        LogUtils.i(TAG, "position===" + position);
        ((HomeLocalLifeItemFragment) fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onBusinessSortSuccess(List<BusinessSortEntity.DataBean.ListBean> listdata) {
        // Titles and item fragments are built in the same loop so tab i always matches page i.
        ArrayList<String> titles = new ArrayList<>();
        if (listdata != null) {
            fragments.clear();
            for (int i = 0; i < listdata.size(); i++) {
                BusinessSortEntity.DataBean.ListBean entity = listdata.get(i);
                titles.add(entity.getTitle());
                if (TextUtils.isEmpty(address)) {
                    longitude = "";
                    latitude = "";
                }

                HomeLocalLifeItemFragment itemFragment = new HomeLocalLifeItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("longitude", longitude);
                bundle.putString("latitude", latitude);
                bundle.putString("business_id", String.valueOf(entity.getSortId()));
                bundle.putString("search_word", keyWord);
                itemFragment.setArguments(bundle);
                fragments.add(itemFragment);

                // Only page 0 is started up front; later pages are started in onPageSelected when
                // the user reaches them.
                if (i == 0) {
                    itemFragment.firstFromPage();
                }
            }

            billsAdapter = new HomeLocalLifePagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(billsAdapter);
            viewPager.setCurrentItem(0);
            // Called after setAdapter so the tabs take their labels from the adapter's titles.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));
        }
    }

    @JavascriptInterface
    public void appOpenUrlWithIn(String openUrl) {
        LogUtils.d(this, "appOpenUrlWithIn===openUrl===" + openUrl);
        // Only stores the URL and hands loading to handler, because WebView must be driven from
        // the main thread.
        webUrl = openUrl;
        handler.sendEmptyMessage(JS_OPEN_URL_WITH_IN);
    }

    @JavascriptInterface
    public void appCanRefresh(int refresh) {
        LogUtils.d(this, "refresh===" + refresh);
        // Applied 500 ms later by handler; a second call before then overwrites isCanRefresh, so
        // both queued messages apply the latest value.
        isCanRefresh = refresh;
        handler.sendEmptyMessageDelayed(APP_REFRESH_CAN_REFRESH, 500);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case 1:
                    if (llNative == null) {
                        break;
                    }
                    llNative.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    // Start page for the web mode, before the city parameter is added.
                    webUrl = H5.LIFE_INDEX;
                    String locaCity = SPUtils.getInstance().getString("location_city");
                    if (!StringUtils.isEmpty(locaCity)) {
                        if (!webUrl.contains("?")) {
                            webUrl = webUrl + "?city=" + locaCity;
                        } else {
                            webUrl = webUrl + "&city=" + locaCity;
                        }
                    }
                    LogUtils.d("webUrl=====" + webUrl);
                    goJumpUrl();
                    break;
                case JS_OPEN_URL_WITH_IN://////////////////// 网页中打开url
                    if (webView != null && !StringUtils.isEmpty(webUrl)) {
                        goJumpUrl();
                    }
                    break;
                case APP_REFRESH_CAN_REFRESH:////////////////// 网页是否可以刷新
                    if (refresh != null) {
                        refresh.setEnabled(isCanRefresh == 1);
                    }
                    break;
            }
        }
    };

    public void goJumpUrl() {
        // The login token header is sent only to pages with the start page's scheme and host, so
        // other sites loaded in the WebView don't receive it.
        if (isAppPage(webUrl)) {
            tokenHM.put("Kitnote-Token", MemberUtils.getToken());
            webView.loadUrl(webUrl, tokenHM);
        } else {
            webView.loadUrl(webUrl);
        }
    }

    private boolean isAppPage(String url) {
        Uri target = Uri.parse(url);
        Uri home = Uri.parse(H5.LIFE_INDEX);
        return target.getHost() != null && target.getScheme() != null
                && target.getHost().equalsIgnoreCase(home.getHost())
                && target.getScheme().equalsIgnoreCase(home.getScheme());
    }

    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks can arrive after the views are unbound, hence the null checks.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // Any load progress re-enables pull-to-refresh; the page can turn it off again
                // through appCanRefresh.
                if (refresh != null && !refresh.isEnabled())
                    refresh.setEnabled(true);
                if (newProgress == 100) {
                    isLoadingWebview = true;
                    progressBar.setVisibility(View.GONE);
                    // When fully loaded, runs the H5.JS_CAN_REFRESH script so the page can report
                    // back through appCanRefresh.
                    webView.loadUrl(H5.JS_CAN_REFRESH);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 透明渐变效果
     */
    private void setSystemBarAlpha(int alpha) {
        // Clamps to the valid 0..255 alpha range; only alpha varies, the three colours stay fixed.
        if (alpha > 254) {
            alpha = 255;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        int argb = Color.argb(alpha, 247, 59, 55);
        int argbLine = Color.argb(alpha, 240, 240, 240);
        int argbTxt = Color.argb(alpha, 255, 255, 255);
        tvTitleBarLine.setBackgroundColor(argbLine);
        tvTitleBarWeb.setBackgroundColor(argb);
        tvTitleBarWeb.setTextColor(argbTxt);
    }


    /**
     * 百度定位
     */
    private LocationService locationService;

    /**
     * Handles one fix and then stops the service: a usable description is stored in the fields and
     * in SPUtils, otherwise the failure text is shown; requestData runs in every case, including a
     * null location.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The literal text "null" is treated the same as a missing description.
                if (TextUtils.isEmpty(location.getLocationDescribe()) || "null".equals(location.getLocationDescribe())) {
                    tvGps.setText(R.string.str_location_fail);
                } else {
                    LogUtils.d(TAG, location.getLocType() + ";;;" + location.getLongitude() + ";;;;" + location.getLatitude()
                            + ";;;;" + location.getStreet() + ";;;;" + location.getLocationDescribe());
                    longitude = String.valueOf(location.getLongitude());
                    SPUtils.getInstance().put("longitude", longitude);
                    latitude = String.valueOf(location.getLatitude());
                    SPUtils.getInstance().put("latitude", latitude);
                    address = location.getLocationDescribe();
                    SPUtils.getInstance().put("addr_str", address);
                    tvGps.setText(location.getLocationDescribe());
                }
            }
            requestData();
            locationService.stop();
            stopRotate();
        }
    };

    /**
     * 转圈
     */
    public void startRotate() {
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loc_image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null && ivRefresh != null) {
            ivRefresh.startAnimation(operatingAnim);
        }
    }

    public void stopRotate() {
        //停止所有的动画
        ivRefresh.clearAnimation();
    }

    /**
     * Any previous service is unregistered and stopped before a new one is created, so repeated
     * taps don't leave several listeners delivering fixes.
     */
    private void locBaiDuStart() {
        // 定位初始化
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        locationService = new LocationService(getActivity());
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onRefresh() {
        // Reloads the current page; does nothing before any URL has loaded.
        if (webView != null && !StringUtils.isEmpty(webView.getUrl()))
            webView.reload();
    }

    @Override
    public void onStop() {
        // Stops location updates once the fragment stops; they resume only through another
        // locBaiDuStart.
        super.onStop();
        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
