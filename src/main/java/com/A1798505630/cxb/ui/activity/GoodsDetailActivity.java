/*
 * Shows one goods item: on launch or on a new intent it reads the "goods_id" extra and posts it,
 * with the stored login token and saved province and city, to the goods-detail API. For regular
 * goods the response fills the upper scroll page (banner, prices, promotions, freight, shop). For
 * other goods statuses the same bundle is handed to a different detail screen. The lower page is a
 * WebView whose URL comes from the response, but it is only loaded when TBLayout reports a switch
 * to the footer page, and the chrome client drives the progress bar. Clicks open the SKU fragment,
 * toggle the favourite through a second API call, share, or navigate, while EventBus events update
 * the cart badge and the chosen-SKU label; dataBean, detailUrl, collectType and the two load flags
 * are shared across these paths.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.MyWebViewClient;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.common.utils.WebViewUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.GoodsDetailEntity;
import com.A1798505630.cxb.data.entity.QRImageShareInfoEntity;
import com.A1798505630.cxb.data.event.AddCartEvent;
import com.A1798505630.cxb.data.event.SkuSelectEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.fragment.GoodsSkuFragment;
import com.A1798505630.cxb.ui.widget.ObserWebView;
import com.A1798505630.cxb.view.TBLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情页面
 *
 */
public class GoodsDetailActivity extends BaseActivity implements TBLayout.OnPullListener, TBLayout.OnPageChangedListener {

    /**
     * Log tag used when logging the goods id received in init and onNewIntent.
     */
    private static final String TAG = "GoodsDetailActivity";

    /**
     * Lower page of the TBLayout; it gets its URL and token headers only in onPageChanged, and
     * exposes this activity to page JavaScript as "android".
     */
    @BindView(R.id.webView)
    ObserWebView webView;
    /**
     * Two-page container whose pull checks are answered by headerFootReached and
     * footerHeadReached, and whose page switches arrive in onPageChanged.
     */
    @BindView(R.id.tbLayout)
    TBLayout tbLayout;
    @BindView(R.id.header)
    ScrollView header;
    @BindView(R.id.footer)
    ScrollView footer;
    /**
     * Web loading bar, shown only while the footer page is active and the page has not reached
     * 100% progress.
     */
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Container the SKU fragment is added to and shown in by showSkuFragment.
     */
    @BindView(R.id.sku_fragment_layout)
    RelativeLayout skuFragmentLayout;
    /**
     * Cover image carousel, resized to a square in initData and auto-turned only between onResume
     * and onPause.
     */
    @BindView(R.id.banner)
    ConvenientBanner banner;

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_currency_price)
    LinearLayout llCurrencyPrice;
    @BindView(R.id.tv_currency_price)
    TextView tvCurrencyPrice;
    @BindView(R.id.tv_currency_price_desc)
    TextView tvCurrencyPriceDesc;
    @BindView(R.id.tv_currency_original_price)
    TextView tvCurrencyOriginalPrice;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_promotion)
    LinearLayout llPromotion;
    @BindView(R.id.tv_promotion_desc)
    TextView tvPromotionDesc;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_promotion_rules)
    TextView tvPromotionRules;
    @BindView(R.id.ll_self_buy)
    LinearLayout llSelfBuy;
    @BindView(R.id.tv_self_buy_desc)
    TextView tvSelfBuyDesc;
    @BindView(R.id.ll_promotion_self)
    LinearLayout llPromotionSelf;
    @BindView(R.id.tv_self_buy_rules)
    TextView tvSelfBuyRules;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_freight)
    TextView tvFreight;


    @BindView(R.id.tv_select_sku)
    TextView tvSelectSku;
    @BindView(R.id.iv_business_logo)
    ImageView ivBusinessLogo;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_travel_visit)
    TextView tvTravelVisit;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_cart_sum)
    TextView tvCartSum;

    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_city_freight)
    LinearLayout llCityFreight;
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.iv_cart)
    ImageView ivCart;

    private LinearLayout mHeaderContent;//HeadScrollView的包裹线性布局
    private LinearLayout mFooterContent;//FootScrollView的包裹线性布局

    /**
     * Set once the page reports 100% progress, and reset when a new intent arrives.
     */
    private boolean isWebLoadEnd = false;
    /**
     * True while the footer (web) page is the current page; the chrome client re-shows the
     * progress bar only in that state.
     */
    private boolean isFooter = false;

    /**
     * Created lazily by the first SKU action and reused afterwards; onNewIntent removes it so the
     * next goods gets a fragment built with its own data.
     */
    private GoodsSkuFragment skuFragment;

    /**
     * Sent as goodsId in the detail request and as typeId in the collect request; init and
     * onNewIntent finish the screen when it is missing.
     */
    private String goodsId = "";
    /**
     * Empty until a regular goods response arrives; onPageChanged loads it when the footer page is
     * first shown.
     */
    private String detailUrl = "";//商品webViewUrl
    /**
     * Last successful response data; it stays null until then, which is why showHint and several
     * click cases check it first.
     */
    private GoodsDetailEntity.DataBean dataBean;
    private int collectType = 0;//0 代表未收藏，1代表已收藏
    /**
     * Share icon drawn to the left of the title bar's right-hand text.
     */
    private Drawable sharDrawable;

    /**
     * Extra HTTP headers sent with the web page load; initData rebuilds them so the token reflects
     * the login state at that moment.
     */
    private HashMap<String, String> tokenHM;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void init() {
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
        // natural size first; without them the icon would have no size.
        sharDrawable = getResources().getDrawable(R.drawable.icon_share_right);
        sharDrawable.setBounds(0, 0, sharDrawable.getMinimumWidth(), sharDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(sharDrawable, null, null, null);
        tvTitleBar.setText(getString(R.string.str_goods_detail));
        tvRight.setVisibility(View.VISIBLE);

        goodsId = getIntent().getStringExtra("goods_id");
        LogUtils.i(TAG,"goodsId===="+goodsId);
        // Without an id there is nothing to request, so the screen closes before views or the
        // WebView are set up.
        if (StringUtils.isEmpty(goodsId)) {
            ToastUtils.showShort(R.string.str_goods_stop);
            finish();
            return;
        }
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The running instance is reused for a new goods id; unlike init, this path also rejects
        // the id "0".
        goodsId = intent.getStringExtra("goods_id");
        LogUtils.i(TAG,"goodsId===="+goodsId);
        if (StringUtils.isEmpty(goodsId) || "0".equals(goodsId)) {
            ToastUtils.showShort(R.string.str_goods_stop);
            finish();
            return;
        }
        // Cleared so that the next switch to the footer page loads the new goods' URL instead of
        // treating the old page as finished.
        isWebLoadEnd = false;
        // The old fragment carries the previous goods' data in its arguments, so it is removed and
        // the reference dropped to force showSkuFragment to build a fresh one.
        if (skuFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(skuFragment).commitAllowingStateLoss();
            skuFragment = null;
        }
        initView();
        initData();
    }


    private void initView() {
        //获取ScrollView中的layout
        mHeaderContent = (LinearLayout) header.getChildAt(0);
        mFooterContent = (LinearLayout) footer.getChildAt(0);
        // Tapping the hint reveals whichever promotion and self-buy panels have text.
        tvHint.setOnClickListener((v -> showHint()));
    }

    @SuppressLint("JavascriptInterface")
    private void initData() {
        // Header map sent with the detail page load; "Kitnote-Token" carries the current login
        // token.
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", "2");
        tokenHM.put("Kitnote-Token", MemberUtils.getToken());
        //设置webView
        WebViewUtils.setWebviewSettings(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);   //滚动条在WebView外侧显示
        webView.requestFocusFromTouch();
        MyWebViewClient webViewClient = new MyWebViewClient(this, null, false);
        webView.setWebViewClient(webViewClient);
        // Exposes this activity to the page's JavaScript under the name "android"; the
        // SuppressLint annotation silences the lint warning for it.
        webView.addJavascriptInterface(this, "android");
        //设置banner 1：1
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取控件banner当前的布局参数
        // Height equals screen width, so the banner is square; for example a 1080 px wide screen
        // gives a 1080 px tall banner.
        linearParams.height = (int) (1.0F * ScreenUtils.getScreenWidth());// 控件高
        banner.setLayoutParams(linearParams);

        // The request goes out last, after the banner is sized and the WebView is configured, so
        // the response can fill both.
        getGoodsDetailHttp();
    }

    @Override
    protected void setListeners() {
        tbLayout.setOnPullListener(this);
        tbLayout.setOnContentChangeListener(this);

        // The chrome client is set here and removed in onStop; onRestart calls setListeners again
        // to reattach it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can arrive after the bound views are gone, so nothing is done
                // when the bar is null.
                if (pbLoading != null) {
                    // Reaching 100 marks the page as loaded, so onPageChanged will not reload it
                    // on later footer switches.
                    if (newProgress == 100) {
                        isWebLoadEnd = true;
                        pbLoading.setVisibility(View.GONE);
                    } else {
                        // The bar is only brought back while the footer page is showing; on the
                        // header page progress is still recorded but the bar stays hidden.
                        if (isFooter && View.GONE == pbLoading.getVisibility()) {
                            pbLoading.setVisibility(View.VISIBLE);
                        }
                        pbLoading.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    private void getGoodsDetailHttp() {
        showLodingDialog(true);
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("goodsId", goodsId);
        // Saved location values default to empty strings when they have never been stored.
        String procince = SPUtils.getInstance().getString("location_province", "");
        hm.put("locationProvince",procince);
        String city = SPUtils.getInstance().getString("location_city", "");
        hm.put("locationCity", city);

        HttpUtil.sendHttpPost(context, Api.API_GOODS_DETAIL, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Every callback here does its work only while the base class's isOnPauseBefore
                // flag is true; otherwise results are dropped.
                if (isOnPauseBefore) {
                    GoodsDetailEntity detailEntity = GsonUtils.jsonToBean(result,GoodsDetailEntity.class);
                    // A response with no data is treated as goods no longer on sale: a toast is
                    // shown and the screen closes.
                    if (detailEntity.getData() != null){
                        // Stored before the UI is filled so that click handlers and showHint can
                        // use it.
                        dataBean = detailEntity.getData();
                        onGoodsDetailSuccess(detailEntity.getData());
                    }else{
                        ToastUtils.showShort(R.string.str_goods_stop);
                        finish();
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (isOnPauseBefore) {
                    dissmissDialog();
                }
            }
        });
    }

    public void onGoodsDetailSuccess(GoodsDetailEntity.DataBean dataBean) {
        // The bundle always carries the detail URL; the non-regular branches add ids and hand it
        // to another screen.
        Bundle bundle = new Bundle();
        bundle.putString("url", dataBean.getDetailUrl());
        // Status 1 fills this page; 2 goes to the barter screen; 4 picks a screen by activity
        // type; anything else opens the URL in WebViewActivity.
        if (1 == dataBean.getGoodsStatus()) {
            //正常售卖
            /***banner start****/
            if (dataBean.getCovers().size() > 1) {
                banner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
            } else {
                banner.setCanLoop(false);
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, dataBean.getCovers());

            String title = dataBean.getGoodsName();
            tvGoodsName.setText(StringUtil.getHtmlTitle(1, title, dataBean.getGoodsTypeStr()));
            // An isThirdPartyPay value of 0 fills the normal price row; any other value fills the
            // currency price row instead.
            if (dataBean.getIsThirdPartyPay() == 0) {
                //非第三方支付
                tvPrice.setText(StringUtil.getRMB(dataBean.getPrice()));

                // The coupon row is shown only when a coupon price string is present, and the
                // value is prefixed with a colon.
                if (StringUtils.isEmpty(dataBean.getCouponPrice())) {
                    llCoupon.setVisibility(View.GONE);
                } else {
                    tvCoupon.setText(":" + dataBean.getCouponPrice());
                    llCoupon.setVisibility(View.VISIBLE);
                }
                // Prices are compared as strings: if both are "99.00" the original price is
                // hidden, otherwise it is shown struck through.
                if (dataBean.getPrice().equals(dataBean.getOriginalPrice())) {
                    tvOriginalPrice.setVisibility(View.GONE);
                } else {
                    tvOriginalPrice.setText(StringUtil.getRMB(dataBean.getOriginalPrice()));
                    // Strike-through is added to the paint's existing flags.
                    tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                }
                llPrice.setVisibility(View.VISIBLE);
                // The favourite state is seeded from the response so the first collect call sends
                // the correct scene.
                if (1 == dataBean.getIsCollect()) {//已收藏
                    collectType = 1;
                    ivCollect.setImageResource(R.drawable.icon_collect_pressed);
                    tvCollect.setText(R.string.str_collect_ok);
                } else {
                    collectType = 0;
                    ivCollect.setImageResource(R.drawable.icon_collect_normal);
                    tvCollect.setText(R.string.str_collect);
                }

                tvPromotionDesc.setText(dataBean.getPromotionDesc());
                // Panels are only made visible here and only when text exists; llPromotionSelf is
                // the shared container shown by either the promotion panel or the self-buy panel.
                if (!StringUtils.isEmpty(dataBean.getPromotionDesc())) {
                    llPromotion.setVisibility(View.VISIBLE);
                    llPromotionSelf.setVisibility(View.VISIBLE);
                }
                tvPromotionRules.setText(dataBean.getPromotionRules());

                tvSelfBuyDesc.setText(dataBean.getSelfBuyDesc());
                if (!StringUtils.isEmpty(dataBean.getSelfBuyDesc())) {
                    llSelfBuy.setVisibility(View.VISIBLE);
                    llPromotionSelf.setVisibility(View.VISIBLE);
                }
                tvSelfBuyRules.setText(dataBean.getSelfBuyRules());

            } else {
                //第三方支付
                llCurrencyPrice.setVisibility(View.VISIBLE);
                // The text is the coupon price string directly followed by the currency
                // description. This branch does not change collectType and does not show the
                // promotion panels, although showHint still can.
                tvCurrencyPriceDesc.setText(dataBean.getCouponPrice() + dataBean.getCurrencyDesc());
                tvCurrencyPrice.setText(StringUtil.getRMB(dataBean.getPrice()));
                if (dataBean.getPrice().equals(dataBean.getOriginalPrice())) {
                    tvCurrencyOriginalPrice.setVisibility(View.GONE);
                } else {
                    tvCurrencyOriginalPrice.setText(StringUtil.getRMB(dataBean.getOriginalPrice()));
                    tvCurrencyOriginalPrice.getPaint().setFlags(tvCurrencyOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                tvPromotionDesc.setText(dataBean.getPromotionDesc());
                tvPromotionRules.setText(dataBean.getPromotionRules());

                tvSelfBuyDesc.setText(dataBean.getSelfBuyDesc());
                tvSelfBuyRules.setText(dataBean.getSelfBuyRules());
            }

            // A goods state of 0 greys out the buy controls and makes them non-clickable, so
            // touches on them no longer reach onViewClicked.
            if (dataBean.getGoodsState() == 0) {
                tvAddCart.setBackgroundResource(R.drawable.selector_angle_fill_gray);
                tvBuy.setBackgroundResource(R.drawable.selector_angle_fill_gray);
                tvSelectSku.setClickable(false);
                tvAddCart.setClickable(false);
                tvBuy.setClickable(false);
            }

            // With no URL in the response, the detail page falls back to the H5 goods page plus
            // this goods id.
            if (TextUtils.isEmpty(dataBean.getDetailUrl())) {
                detailUrl = H5.GOODS_DETAILS + goodsId;
            } else {
                detailUrl = dataBean.getDetailUrl();
            }

            // The response city takes priority; otherwise the saved province and city are joined,
            // for example "广东" and "深圳" give "送至 广东深圳". If both are empty, tvCity keeps its layout
            // text.
            if (!StringUtils.isEmpty(dataBean.getCity())){
                String cityS = "送至 "+dataBean.getCity();
                tvCity.setText(cityS);
            }else {
                String cityS = SPUtils.getInstance().getString("location_province")+SPUtils.getInstance().getString("location_city");
                if (!StringUtils.isEmpty(cityS)) {
                    cityS = "送至 "+cityS;
                    tvCity.setText(cityS);
                }
            }
            // A missing freight value shows "--" instead of an empty amount.
            if (!StringUtils.isEmpty(dataBean.getFreight())){
                String freightS = "运费: "+dataBean.getFreight();
                tvFreight.setText(freightS);
            }else{
                tvFreight.setText("运费: --");
            }
            /***商品属性****/
            if (dataBean.getAttributes() != null && dataBean.getAttributes().size() > 0) {
                StringBuffer sbAttr = new StringBuffer(getString(R.string.str_please_select)).append(" ");
                int size = dataBean.getAttributes().size();
                for (int i = 0; i < size; i++) {
                    sbAttr.append(dataBean.getAttributes().get(i).getName());
                    if (i < size - 1) sbAttr.append(",");
                }
                tvSelectSku.setText(sbAttr.toString());
            }
            /***商户信息****/
            ImageDisplayUtil.display(mActivity, dataBean.getLogoUrl(), ivBusinessLogo);
            tvBusinessName.setText(dataBean.getBusinessName());

        } else if (2 == dataBean.getGoodsStatus()) {//易货商品
            // Barter goods are shown by their own screen, which gets the goods id alongside the
            // URL.
            bundle.putString("goods_id", dataBean.getGoodsId());
            openActivityThenKill(BarterGoodsDetailActivity.class, bundle);

        } else if (4 == dataBean.getGoodsStatus()) {//不是正常商品
            // For status 4, activity type 1 passes only the activity id, while type 2 passes both
            // the goods id and the activity id.
            if (1 == dataBean.getActivityType()) {
                //拼团商品或拼团活动
                bundle.putString("activity_id", String.valueOf(dataBean.getActivityId()));
                openActivityThenKill(TeamDetailActivity.class, bundle);
            } else if (2 == dataBean.getActivityType()) {
                //秒杀
                bundle.putString("goods_id", dataBean.getGoodsId());
                bundle.putString("activity_id", String.valueOf(dataBean.getActivityId()));
                openActivityThenKill(RushGoodsDetailActivity.class, bundle);
            } else {
                //其他类型
                openActivityThenKill(WebViewActivity.class, bundle);
            }
        } else {
            //默认
            openActivityThenKill(WebViewActivity.class, bundle);
        }
    }

    /**
     * Before the first response this does nothing; afterwards it shows only the panels whose
     * descriptions are non-empty.
     */
    private void showHint() {
        if (dataBean == null) return;
        if (!StringUtils.isEmpty(dataBean.getPromotionDesc())) {
            llPromotion.setVisibility(View.VISIBLE);
            llPromotionSelf.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(dataBean.getSelfBuyDesc())) {
            llSelfBuy.setVisibility(View.VISIBLE);
            llPromotionSelf.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.tv_back, R.id.ll_home, R.id.ll_kefu, R.id.ll_cart, R.id.tv_add_cart, R.id.tv_buy,
            R.id.ll_collect, R.id.tv_right, R.id.tv_select_sku, R.id.iv_business_logo, R.id.tv_travel_visit})
    public void onViewClicked(View view) {
        // Rapid repeated taps are ignored; the bundle is used only by the shop case.
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.ll_home:
                    start(MainActivity.class);
                    break;
                case R.id.ll_kefu:
                    // Customer service requires login; the conversation is started with the goods
                    // name and its H5 link.
                    if (!MemberUtils.isLogin()) {
                        openActivity(LoginActivity.class);
                    } else if (dataBean != null) {
                        HashMap<String, String> hm = new HashMap<>(16);
                        hm.put("名称", dataBean.getGoodsName());
                        hm.put("普商", H5.GOODS_DETAILS + dataBean.getGoodsId());
                        MeiqiaServer.conversationWrapper(mActivity, 2, hm);
                    }
                    break;
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.ll_cart:
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else {
                        start(ShoppingCartActivity.class);
                    }
                    break;
                case R.id.tv_add_cart:
                    // Scene 1 opens the SKU fragment for adding to the cart.
                    showSkuFragment(1);
                    break;
                case R.id.tv_buy:
                    // Scene 2 opens the SKU fragment for buying.
                    showSkuFragment(2);
                    break;
                case R.id.ll_collect:
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else {
                        // Collecting requires login, and the request toggles the current favourite
                        // state.
                        postHttpCollect();
                    }
                    break;
                case R.id.tv_right:
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else if (dataBean != null) {
                        // The share link is the H5 goods page plus the goods id, passed through
                        // encrypShareUrl before it is embedded in the share text.
                        String shareTitle = getString(R.string.str_share_title, dataBean.getGoodsName());
                        String shareUrl = H5.GOODS_DETAILS + dataBean.getGoodsId();
                        shareUrl = StringUtil.encrypShareUrl(shareUrl);
                        String shareContent = getString(R.string.str_share_content_goods, dataBean.getGoodsName(), shareUrl);

                        String shareImg = "";
                        // An empty or null cover list throws here, which is caught, leaving
                        // shareImg as an empty string.
                        try {
                            shareImg = dataBean.getCovers().get(0).getImgUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        QRImageShareInfoEntity qrImageShareInfoEntity = new QRImageShareInfoEntity();
                        qrImageShareInfoEntity.setGoodsName(dataBean.getGoodsName());
                        qrImageShareInfoEntity.setDetailUrl(dataBean.getDetailUrl());
                        qrImageShareInfoEntity.setGoodsStatus(dataBean.getGoodsStatus());
                        qrImageShareInfoEntity.setGoodsPrice(dataBean.getPrice());
                        qrImageShareInfoEntity.setCouponPrice(dataBean.getCouponPrice());
                        qrImageShareInfoEntity.setGoodsTypeStr(dataBean.getGoodsTypeStr());
                        // The QR share info checks the covers explicitly and uses an empty image
                        // URL when there are none.
                        List<GoodsDetailEntity.DataBean.CoversBean> covers = dataBean.getCovers();
                        if (null != covers && covers.size() > 0) {
                            qrImageShareInfoEntity.setGoodsImageUrl(covers.get(0).getImgUrl());
                        } else {
                            qrImageShareInfoEntity.setGoodsImageUrl("");
                        }

                        if (!TextUtils.isEmpty(""+dataBean.getSelfBuyDesc())) {
                            qrImageShareInfoEntity.setSelfBuyDesc(dataBean.getSelfBuyDesc());
                        }

                        showShare(shareTitle, shareContent, shareUrl, shareImg,qrImageShareInfoEntity);
                    }
                    break;
                case R.id.tv_select_sku:
                    // Scene 3 opens the SKU fragment only to show and pick a SKU.
                    showSkuFragment(3);
                    break;
                case R.id.iv_business_logo:
                case R.id.tv_travel_visit:
                    // Both the logo and the visit text open the shop page using unSelfShopId, but
                    // only once data has loaded.
                    if (dataBean == null) break;
                    bundle.putString("shop_id", String.valueOf(dataBean.getUnSelfShopId()));
                    openActivity(StoreDetailsActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }

    }

    private void postHttpCollect() {
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("typeId", goodsId);
        hm.put("type", "1");
        // Scene "0" is sent when the goods is currently collected, which removes it; "1" adds it.
        // Type "1" and typeId identify the goods.
        if (1 == collectType) {
            hm.put("scene", "0");
        } else {
            hm.put("scene", "1");
        }
        HttpUtil.sendHttpPost(context, Api.API_STORE_COLLECT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Local state flips only on success, so a failed or errored call leaves the icon
                // and collectType unchanged.
                if (isOnPauseBefore) {
                    if (1 == collectType) {
                        ivCollect.setImageResource(R.drawable.icon_collect_normal);
                        tvCollect.setText(R.string.str_collect);
                        ToastUtils.showShort(R.string.str_collect_cancel);
                        collectType = 0;
                    } else {
                        ivCollect.setImageResource(R.drawable.icon_collect_pressed);
                        tvCollect.setText(R.string.str_collect_ok);
                        ToastUtils.showShort(R.string.str_collect_success);
                        collectType = 1;
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (isOnPauseBefore) {
                    dissmissDialog();
                }
            }
        });
    }

    /**
     * The first call builds the fragment from dataBean and the scene, adds it hidden, and shows it
     * in the same transaction. Later calls reuse it and only switch the scene through setAddORbuy.
     */
    private void showSkuFragment(int addORcart) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (skuFragment == null) {
            skuFragment = new GoodsSkuFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods_item", dataBean);
            bundle.putInt("scene_type", addORcart);//1.add to cart  2.buy  3.show sku
            skuFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.sku_fragment_layout, skuFragment, "goods_sku").hide(skuFragment);
        }
        skuFragment.setAddORbuy(addORcart);
        // The open transition plays on every show; commitAllowingStateLoss lets the commit go
        // through even after the activity state has been saved.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(skuFragment).commitAllowingStateLoss();
    }


    /**
     * The badge reads the shared cart count: 5 shows "5", 120 shows "99+", and 0 uses INVISIBLE so
     * the badge still keeps its space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCartEvent(AddCartEvent event) {
        if (event.isSuccess) {
            //加入购物车
            if (Constants.CART_SUM > 0) {
                tvCartSum.setText(Constants.CART_SUM < 100 ? String.valueOf(Constants.CART_SUM) : "99+");
                tvCartSum.setVisibility(View.VISIBLE);
            } else {
                tvCartSum.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示已选的SKU
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSelectEvent(SkuSelectEvent event) {
        // A selected, non-empty SKU becomes, for example, "已选：红色 *2" for num 2; an empty result
        // leaves the current label unchanged.
        String skuStr = event.skuStr;
        if (event.isSelect && !StringUtils.isEmpty(event.skuStr)) {
            skuStr = "已选：" + skuStr + " *" + event.num;
        }
        if (!StringUtils.isEmpty(skuStr)) {
            tvSelectSku.setText(skuStr);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, since the cart may have changed on another
        // screen; when logged out it is always hidden.
        if (MemberUtils.isLogin()) {
            //购物车数量
            if (Constants.CART_SUM > 0) {
                tvCartSum.setText(Constants.CART_SUM < 100 ? String.valueOf(Constants.CART_SUM) : "99+");
                tvCartSum.setVisibility(View.VISIBLE);
            } else {
                tvCartSum.setVisibility(View.INVISIBLE);
            }
        } else {
            tvCartSum.setVisibility(View.INVISIBLE);
        }
        if (banner != null) {
            // The banner turns every 4000 ms while the screen is resumed and is stopped again in
            // onPause.
            banner.startTurning(4000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded to the UMeng share SDK so share callbacks complete.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The chrome client is detached while stopped; onRestart reattaches it together with the
        // TBLayout listeners.
        webView.setWebChromeClient(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setListeners();
    }

    @Override
    public void onBackPressed() {
        // Back first hides a visible SKU fragment; only when none is visible does it leave the
        // screen.
        if (skuFragment != null && skuFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(skuFragment).commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 判断headerView 是否收拉到底
     */
    @Override
    public boolean headerFootReached(MotionEvent event) {
        // The header page counts as scrolled to its end when scrollY plus viewport height reaches
        // the content height; for example 500 + 1500 >= 2000 is true.
        int scrollY = header.getScrollY();
        int height = header.getHeight();
        int offset = mHeaderContent.getHeight();
        return (scrollY + height) >= offset;
    }

    /**
     * 判断footView 是否收拉到顶
     */
    @Override
    public boolean footerHeadReached(MotionEvent event) {
        // The footer page counts as at its top only when it is not scrolled at all.
        return (footer.getScrollY() == 0);
    }


    @Override
    public void onPageChanged(int stub) {
        // isWebLoadEnd is set only at 100% progress, so a page left half loaded starts loading
        // again on each return to the footer.
        switch (stub) {
            // 切换到header的时候
            case 11:
                LogUtils.i("tag","SCREEN_HEADER");
                isFooter = false;
                pbLoading.setVisibility(View.GONE);
                break;
            // 切换到footer的时候
            case 12:
                isFooter = true;
                if (!isWebLoadEnd) {
                    pbLoading.setVisibility(View.VISIBLE);
                    webView.loadUrl(detailUrl,tokenHM);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded so a repeated onCreate does not register twice; onDestroy
        // unregisters with the same check.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity before event unregistration.
        UMShareAPI.get(this).release();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }

    }

    //自定义Holder
    public static class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<GoodsDetailEntity.DataBean.CoversBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //用代码创建翻页的ImageView
            imageView = new ImageView(context);
            // FIT_XY stretches each cover to fill the square banner, and the default image stays
            // until a network image loads.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.img_bg_default);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, GoodsDetailEntity.DataBean.CoversBean data) {
            // Only http or https URLs are loaded; any other value keeps the default image.
            if (URLUtil.isNetworkUrl(data.getImgUrl())) {
                ImageDisplayUtil.display(context, data.getImgUrl(), imageView, R.drawable.img_bg_default);
            }
        }
    }
}
