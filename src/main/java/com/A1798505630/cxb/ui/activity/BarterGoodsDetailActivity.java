/*
 * Shows one gift-voucher exchange goods item: it reads goods_id from the intent, posts a detail
 * request, and fills the banner, title, price, collect, promotion, delivery and supplier views
 * from the returned DataBean. The screen is a two-page TBLayout. The top ScrollView holds the
 * summary, and the bottom page holds a WebView that loads the detail page with the headers from
 * initData only when the user pulls onto it. dataBean, collectType, detailUrl and isWebLoadEnd are
 * shared by the HTTP callbacks, the click handler and the page callbacks, so share and customer
 * service return early until the detail request has set dataBean. SKU choices come back as
 * EventBus SkuSelectEvents, with the subscription held from onCreate to onDestroy, and the banner
 * auto-turns only between onResume and onPause.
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
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.GoodsDetailEntity;
import com.A1798505630.cxb.data.entity.QRImageShareInfoEntity;
import com.A1798505630.cxb.data.event.SkuSelectEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.fragment.BarterGoodsSkuFragment;
import com.A1798505630.cxb.view.TBLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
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
 * 兑换商品详情
 */
public class BarterGoodsDetailActivity extends BaseActivity implements TBLayout.OnPullListener,
        TBLayout.OnPageChangedListener {
    /**
     * Log tag used when the incoming goodsId is logged.
     */
    private static final String TAG = "BarterGoodsDetailActivity";
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.ll_buy_now)
    LinearLayout llBuyNow;
    @BindView(R.id.ll_promotion)
    LinearLayout llPromotion;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.header)
    ScrollView header;
    @BindView(R.id.footer)
    ScrollView footer;
    @BindView(R.id.tbLayout)
    TBLayout tbLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_business_logo)
    ImageView ivBusinessLogo;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_select_sku)
    TextView tvSelectSku;
    @BindView(R.id.tv_promotion_desc)
    TextView tvPromotionDesc;
    @BindView(R.id.tv_promotion_rules)
    TextView tvPromotionRules;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_travel_visit)
    TextView tvTravelVisit;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.tv_self_buy_desc)
    TextView tvSelfBuyDesc;
    @BindView(R.id.tv_self_buy_rules)
    TextView tvSelfBuyRules;
    @BindView(R.id.ll_self_buy)
    LinearLayout llSelfBuy;
    @BindView(R.id.ll_promotion_self)
    LinearLayout llPromotionSelf;
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_city_freight)
    LinearLayout llCityFreight;
    /**
     * Set true by the chrome client when progress reaches 100; until then onPageChanged reloads
     * detailUrl every time the detail page is shown.
     */
    private boolean isWebLoadEnd = false;
    /**
     * Written only by onPageChanged; while it is true, onProgressChanged brings a hidden progress
     * bar back during loading.
     */
    private boolean isFooter = false; // 是否显示图文详情
    /**
     * Value of the "goods_id" extra; sent as goodsId for the detail request, as typeId for
     * collecting, and appended to H5.GOODS_DETAILS for the fallback detail URL.
     */
    private String goodsId = "";
    /**
     * Filled by onGoodsDetailSuccess, from the server value or the H5.GOODS_DETAILS fallback, and
     * loaded into the WebView by onPageChanged.
     */
    private String detailUrl = "";
    /**
     * First child of the header ScrollView; its height is compared in headerFootReached.
     */
    private LinearLayout mHeaderContent;
    /**
     * First child of the footer ScrollView, kept alongside the header content.
     */
    private LinearLayout mFooterContent;
    // 0,没有收藏 ，1收藏
    private int collectType = 0;
    /**
     * Share icon drawn to the left of tvRight; bounds are set in init.
     */
    private Drawable sharDrawable;
    /**
     * Null until the detail request succeeds; the share and customer-service clicks return while
     * it is null, and the SKU fragment receives it as an argument.
     */
    private GoodsDetailEntity.DataBean dataBean;
    /**
     * Created on the first showSkuFragment call and reused afterwards, so later opens only show
     * the existing instance.
     */
    private BarterGoodsSkuFragment skuFragment;
    /**
     * Extra HTTP headers (API version and login token) sent with the detail page request in
     * onPageChanged.
     */
    private HashMap<String, String> tokenHM;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_barter_goods_detail;
    }

    /**
     * Called by BaseActivity; it configures the title bar and then either finishes at once or runs
     * initView and initData.
     */
    @Override
    protected void init() {
        sharDrawable = getResources().getDrawable(R.drawable.icon_share_right);
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size first or it would not be drawn.
        sharDrawable.setBounds(0, 0, sharDrawable.getMinimumWidth(), sharDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(sharDrawable, null, null, null);
        tvTitleBar.setText(getString(R.string.str_goods_detail));
        tvRight.setVisibility(View.VISIBLE);
        goodsId = getIntent().getStringExtra("goods_id");
        LogUtils.i(TAG, "goodsId====" + goodsId);
        // A missing or "0" id shows a toast and finishes; the return keeps initView and initData,
        // and so the request, from running.
        if (StringUtils.isEmpty(goodsId) || "0".equals(goodsId)) {
            ToastUtils.showShort(R.string.str_goods_stop);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        // Casts the only child of each ScrollView to LinearLayout, so the layout must keep a
        // LinearLayout there.
        mHeaderContent = (LinearLayout) header.getChildAt(0);
        mFooterContent = (LinearLayout) footer.getChildAt(0);
    }

    /**
     * Builds the headers, configures the WebView and the banner size, and sends the detail request
     * last, after the views it fills are ready.
     */
    @SuppressLint({"JavascriptInterface"})
    private void initData() {
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", "2");
        tokenHM.put("Kitnote-Token", MemberUtils.getToken());
        // webView加载h5
        WebViewUtils.setWebviewSettings(webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条风格，不给滚动条留空间，滚动条覆盖在网页上
        webView.requestFocusFromTouch();
        MyWebViewClient myWebViewClient = new MyWebViewClient(this, null, false);
        webView.setWebViewClient(myWebViewClient);
        // Exposes this activity to page script under the name "android"; the lint suppression
        // above covers this call.
        webView.addJavascriptInterface(this, "android");
        // 设置banner的高度为屏幕宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The 1.0f ratio makes the banner square: on a 1080px-wide screen it becomes 1080px tall.
        lp.height = (int) (1.0f * ScreenUtils.getScreenWidth());
        banner.setLayoutParams(lp);
        getGoodsDetailHttp();
    }

    @Override
    protected void setListeners() {
        // The activity receives both the pull checks and the page changes from TBLayout.
        tbLayout.setOnPullListener(this);
        tbLayout.setOnContentChangeListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress updates, including the super call, are ignored when pbLoading is null.
                if (null != pbLoading) {
                    if (newProgress == 100) {
                        // A full load is recorded so that later switches to the detail page skip
                        // reloading it.
                        isWebLoadEnd = true;
                        pbLoading.setVisibility(View.GONE);
                    } else {
                        // The bar is shown again only while the detail page is current; otherwise
                        // only its progress value moves.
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

    /**
     * Posts the token, the goods id and the cached province and city, which default to empty
     * strings, and shows a loading dialog until onFinished.
     */
    private void getGoodsDetailHttp() {
        showLodingDialog(true);
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("goodsId", goodsId);
        String procince = SPUtils.getInstance().getString("location_province", "");
        hm.put("locationProvince", procince);
        String city = SPUtils.getInstance().getString("location_city", "");
        hm.put("locationCity", city);

        HttpUtil.sendHttpPost(context, Api.API_GOODS_DETAIL, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback returns early when isOnPauseBefore is false, so in that case no
                // view is updated and onFinished does not dismiss the dialog either.
                if (!isOnPauseBefore) {
                    return;
                }
                GoodsDetailEntity detailEntity = GsonUtils.jsonToBean(result, GoodsDetailEntity.class);
                // dataBean is assigned even when null; a null data block is treated as goods no
                // longer offered, with a toast and finish.
                dataBean = detailEntity.getData();
                if (null != detailEntity.getData()) {
                    onGoodsDetailSuccess(detailEntity.getData());
                } else {
                    ToastUtils.showShort(R.string.str_goods_stop);
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnPauseBefore) {
                    return;
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnPauseBefore) {
                    return;
                }
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                if (!isOnPauseBefore) {
                    return;
                }
                dissmissDialog();
            }
        });
    }

    /**
     * 网络获取兑换商品数据成功
     */
    public void onGoodsDetailSuccess(final GoodsDetailEntity.DataBean dataBean) {
        // With more than one cover the banner shows page indicators; with one or none, looping is
        // turned off.
        if (dataBean.getCovers().size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator
            });
        } else {
            banner.setCanLoop(false);
        }
        //自定义网络图片的view
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                // The banner asks for a new holder per page, and each holder owns its own
                // ImageView.
                return new NetworkImageHolderView();
            }
        }, dataBean.getCovers());
        // 商品title，标签
        String title = dataBean.getGoodsName();
        // The name is combined with goodsTypeStr through StringUtil.getHtmlTitle before it is
        // shown.
        tvGoodsName.setText(StringUtil.getHtmlTitle(2, title,
                dataBean.getGoodsTypeStr()));
        // 所需礼券
        tvPrice.setText("礼品券:" + dataBean.getPrice());
        // 优惠券
        llCoupon.setVisibility(View.GONE);
        // 原价￥x.xx   当原价和售价相同时，原价不显示
        if (dataBean.getPrice().equals(dataBean.getOriginalPrice())) {
            // Prices are compared as strings, so "100" and "100.00" count as different and the
            // original price would still be shown.
            tvOriginalPrice.setVisibility(View.GONE);
        } else {
            tvOriginalPrice.setText(dataBean.getOriginalPrice());
            // OR-ing the flag adds strike-through and keeps the paint's other flags.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            tvOriginalPrice.setVisibility(View.VISIBLE);
        }
        llPrice.setVisibility(View.VISIBLE);

        // collectType mirrors the server's isCollect, and postHttpCollect uses it to pick the
        // request scene.
        if (1 == dataBean.getIsCollect()) {
            collectType = 1;
            ivCollect.setImageResource(R.drawable.icon_collect_pressed);
            tvCollect.setText(R.string.str_collect_ok);
        } else {
            collectType = 0;
            ivCollect.setImageResource(R.drawable.icon_collect_normal);
            tvCollect.setText(R.string.str_collect);
        }
        // goodsState 0 greys the buy button and makes the SKU row and buy button non-clickable;
        // other states leave the layout defaults.
        if (0 == dataBean.getGoodsState()) {
            //不可点击
            llBuyNow.setBackgroundResource(R.drawable.selector_angle_fill_gray);
            tvSelectSku.setClickable(false);
            llBuyNow.setClickable(false);
        }
        // 图文详情地址
        if (TextUtils.isEmpty(dataBean.getDetailUrl())) {
            // Example: goodsId "123" with no server URL gives H5.GOODS_DETAILS + "123".
            detailUrl = H5.GOODS_DETAILS + goodsId;
        } else {
            detailUrl = dataBean.getDetailUrl();
        }
        // 促销规则
        tvPromotionDesc.setText(dataBean.getPromotionDesc());
        if (!StringUtils.isEmpty(dataBean.getPromotionDesc())) {
            // Either a promotion text or a self-buy text makes the shared llPromotionSelf
            // container visible; if both are empty, the layout's visibility stays.
            llPromotion.setVisibility(View.VISIBLE);
            llPromotionSelf.setVisibility(View.VISIBLE);
        }
        tvPromotionRules.setText(dataBean.getPromotionRules());
        // 自购规则
        tvSelfBuyDesc.setText(dataBean.getSelfBuyDesc());
        if (!StringUtils.isEmpty(dataBean.getSelfBuyDesc())) {
            llSelfBuy.setVisibility(View.VISIBLE);
            llPromotionSelf.setVisibility(View.VISIBLE);
        }
        tvSelfBuyRules.setText(dataBean.getSelfBuyRules());
        // 收货地址
        if (!StringUtils.isEmpty(dataBean.getCity())) {
            String cityS = "送至 " + dataBean.getCity();
            tvCity.setText(cityS);
        } else {
            // The fallback joins the saved province and city with no separator; if both are empty,
            // tvCity keeps its layout text.
            String cityS = SPUtils.getInstance().getString("location_province") + SPUtils.getInstance().getString(
                    "location_city");
            if (!StringUtils.isEmpty(cityS)) {
                cityS = "送至 " + cityS;
                tvCity.setText(cityS);
            }
        }
        // 运费
        if (!StringUtils.isEmpty(dataBean.getFreight())) {
            String freightS = "运费: " + dataBean.getFreight();
            tvFreight.setText(freightS);
        } else {
            // The "--" placeholder stands in for a missing freight value.
            tvFreight.setText("运费: --");
        }
        // 请选择 大小，颜色，分类；
        if (null != dataBean.getAttributes() && dataBean.getAttributes().size() > 0) {
            // Example: attributes Size and Color give the please-select text, a space, then
            // "Size,Color"; the comma goes only between names.
            StringBuffer sbAttr = new StringBuffer(getString(R.string.str_please_select));
            sbAttr.append(" ");
            int size = dataBean.getAttributes().size();
            for (int i = 0; i < size; i++) {
                sbAttr.append(dataBean.getAttributes().get(i).getName());
                if (i < size - 1) {
                    sbAttr.append(",");
                }
            }
            tvSelectSku.setText(sbAttr.toString());
        }
        // 供应商
        ImageDisplayUtil.display(mActivity, dataBean.getLogoUrl(), ivBusinessLogo);
        tvBusinessName.setText(dataBean.getBusinessName());
        // 差异化颜色
        tvPrice.setTextColor(getResources().getColor(R.color.orange));
        tvTravelVisit.setTextColor(getResources().getColor(R.color.orange));
        tvTravelVisit.setBackgroundResource(R.drawable.selector_circular_border_orange);
    }

    @OnClick({R.id.tv_back, R.id.tv_select_sku, R.id.ll_collect, R.id.ll_buy_now,
            R.id.iv_business_logo, R.id.ll_kefu, R.id.ll_home, R.id.tv_travel_visit, R.id.tv_right})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any case runs.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        // Filled only by the supplier case below.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_home:
                start(MainActivity.class);
                break;
            case R.id.iv_business_logo:
            case R.id.tv_travel_visit:
                // 跳转到供应商
                bundle.putInt("tab_index", 4);
                openActivity(TabSubstitutionBarterActivity.class, bundle);
                break;
            case R.id.tv_select_sku:
            case R.id.ll_buy_now:
                // Selecting a SKU and buying both open the same SKU fragment.
                showSkuFragment();
                break;
            case R.id.ll_collect:// 收藏
                // Collecting needs a login; otherwise LoginActivity is started and nothing is
                // sent.
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                    return;
                }
                postHttpCollect();
                break;
            case R.id.tv_right:// 分享
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                    return;
                }
                // Sharing needs the loaded detail, since every share field is read from dataBean.
                if (null == dataBean) {
                    return;
                }
                String shareTitle = getString(R.string.str_share_title, dataBean.getGoodsName());
                String shareUrl = H5.BARTER_GOODS_DETAILS + dataBean.getGoodsId();
                // The share URL is passed through StringUtil.encrypShareUrl before it is embedded
                // in the content and shared.
                shareUrl = StringUtil.encrypShareUrl(shareUrl);
                String shareContent = getString(R.string.str_share_content_goods, dataBean.getGoodsName(), shareUrl);
                String shareImg = "";
                try {
                    // If covers is empty or null, the exception is printed and shareImg stays
                    // empty.
                    shareImg = dataBean.getCovers().get(0).getImgUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //保存二维码分享需要的数据
                QRImageShareInfoEntity qrImageShareInfoEntity = new QRImageShareInfoEntity();
                // The entity gathers the name, URLs, prices, first cover and type string for the
                // QR share, with activityType set to 2.
                qrImageShareInfoEntity.setGoodsName(dataBean.getGoodsName());
                qrImageShareInfoEntity.setDetailUrl(dataBean.getDetailUrl());
                qrImageShareInfoEntity.setGoodsStatus(dataBean.getGoodsStatus());
                qrImageShareInfoEntity.setGoodsPrice(dataBean.getPrice());
                qrImageShareInfoEntity.setCouponPrice(dataBean.getCouponPrice());
                List<GoodsDetailEntity.DataBean.CoversBean> covers = dataBean.getCovers();
                if (covers != null && covers.size() > 0) {
                    qrImageShareInfoEntity.setGoodsImageUrl(covers.get(0).getImgUrl());
                } else {
                    qrImageShareInfoEntity.setGoodsImageUrl("");
                }

                qrImageShareInfoEntity.setGoodsStatus(dataBean.getGoodsStatus());
                qrImageShareInfoEntity.setActivityType(2);
                qrImageShareInfoEntity.setGoodsTypeStr(dataBean.getGoodsTypeStr());
                // showShare is the BaseActivity share entry and receives both the link-share
                // fields and the QR entity.
                showShare(shareTitle, shareContent, shareUrl, shareImg, qrImageShareInfoEntity);
                break;
            case R.id.ll_kefu:// 客服
                // Sends the goods name and the exchange share link as conversation data; a
                // logged-out user gets the login screen instead.
                if (MemberUtils.isLogin()) {
                    if (null == dataBean) {
                        return;
                    }
                    HashMap<String, String> hm = new HashMap<String, String>(16);
                    hm.put("名称", dataBean.getGoodsName());
                    hm.put("礼商", H5.BARTER_GOODS_DETAILS + dataBean.getGoodsId());
                    MeiqiaServer.conversationWrapper(mActivity, 2, hm);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    // 商品收藏
    private void postHttpCollect() {
        // Sends type "1" for the goods id, with scene "0" when it is already collected and "1"
        // when it is not.
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("typeId", goodsId);
        hm.put("type", "1");
        if (1 == collectType) {
            hm.put("scene", "0");
        } else {
            hm.put("scene", "1");
        }
        HttpUtil.sendHttpPost(context, Api.API_STORE_COLLECT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isOnPauseBefore) {
                    return;
                }
                // State flips only on success, so a failed request leaves the icon, text and
                // collectType as they were, and the next tap sends the same scene again.
                if (1 == collectType) {// 已收藏 -> 取消收藏
                    ivCollect.setImageResource(R.drawable.icon_collect_normal);
                    tvCollect.setText(R.string.str_collect);
                    ToastUtils.showShort(R.string.str_collect_cancel);
                    collectType = 0;
                } else {// 未收藏 -> 收藏
                    ivCollect.setImageResource(R.drawable.icon_collect_pressed);
                    tvCollect.setText(R.string.str_collect_ok);
                    ToastUtils.showShort(R.string.str_collect_success);
                    collectType = 1;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnPauseBefore) {
                    return;
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnPauseBefore) {
                    return;
                }
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                if (!isOnPauseBefore) {
                    return;
                }
                dissmissDialog();
            }
        });
    }

    /**
     * On the first call the fragment is created with dataBean as "goods_item", added hidden under
     * tag "barter_sku", and shown in the same transaction; later calls only show it, so its
     * arguments keep the dataBean from the first open.
     */
    private void showSkuFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null == skuFragment) {
            skuFragment = new BarterGoodsSkuFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods_item", dataBean);
            skuFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.sku_fragment_layout, skuFragment, "barter_sku").hide(skuFragment);
        }
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of the change not being restored.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(skuFragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSelectEvent(SkuSelectEvent event) {
        String skuStr = event.skuStr;
        if (event.isSelect && !StringUtils.isEmpty(event.skuStr)) {
            // Example: skuStr "Red,XL" with num 2 becomes "已选：Red,XL *2"; an unselected event
            // shows the raw string, and an empty one leaves the text unchanged.
            skuStr = "已选：" + skuStr + " *" + event.num;
        }
        if (!StringUtils.isEmpty(skuStr)) {
            tvSelectSku.setText(skuStr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != banner) {
            // Auto-turns the banner every 4000 ms while the activity is in the foreground.
            banner.startTurning(4000);
        }
    }

    /**
     * 回调，必须的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI so share flows can finish.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != banner) {
            // Stops auto-turning so the banner does not page while the activity is not in front.
            banner.stopTurning();
        }
    }

    //点击返回键隐藏弹框
    @Override
    public void onBackPressed() {
        // Back first hides a visible SKU fragment, and leaves the screen only when no fragment is
        // showing.
        if (null != skuFragment && skuFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .hide(skuFragment).commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }

    //判断头部内容是否滑动到底部
    @Override
    public boolean headerFootReached(MotionEvent event) {
        // Example: scrollY 600 plus height 1200 against content 1800 gives true, so TBLayout may
        // pull through to the detail page.
        return header.getScrollY() + header.getHeight() >= mHeaderContent.getHeight();
    }

    //判断内容是否滑动到顶部
    @Override
    public boolean footerHeadReached(MotionEvent event) {
        // The detail page counts as at its top only at scroll position zero, which lets the user
        // pull back to the summary.
        return footer.getScrollY() == 0;
    }

    @Override
    public void onPageChanged(int stub) {
        switch (stub) {
            // Page value 11 is the summary page; the progress bar is hidden there.
            case 11:
                // 详情
                LogUtils.i("tag", "SCREEN_HEADER");
                isFooter = false;
                pbLoading.setVisibility(View.GONE);
                break;
            case 12:
                // 图文详情
                isFooter = true;
                //当前页面切换至此页面时，若此页面的数据还未加载完成，则加载数据
                if (!isWebLoadEnd) {
                    pbLoading.setVisibility(View.VISIBLE);
                    // Loads the detail URL with tokenHM as headers; a load that has not reached
                    // 100 is restarted each time this page is shown.
                    webView.loadUrl(detailUrl, tokenHM);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 自定义的Holder，必须实现Holder接口
     */
    public static class NetworkImageHolderView implements Holder<GoodsDetailEntity.DataBean.CoversBean> {
        /**
         * Set in createView and reused by UpdateUI for the same page.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Starts with the default image so that empty or non-network URLs still show
            // something.
            imageView = new ImageView(context);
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

    /**
     * 创建订阅者
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    /**
     * 在销毁前必须解除订阅
     */
    @Override
    protected void onDestroy() {
        if (null != webView) {
            // The progress callback is detached before teardown so that it stops updating
            // pbLoading.
            webView.setWebChromeClient(null);
        }
        super.onDestroy();
        // Releases the share API that onActivityResult forwarded results to.
        UMShareAPI.get(this).release();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            // Unregisters only when registered, matching the guard in onCreate.
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
