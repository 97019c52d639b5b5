/*
 * Shows one flash-sale item. init reads the activity and goods ids from the launching intent and
 * posts them, with the saved location, to the detail API. onGoodsDetailSuccess then fills the
 * banner, price, title, delivery line, SKU prompt, countdown and bottom button according to the
 * item's status. The screen is a TBLayout with a header ScrollView and a footer WebView. The web
 * detail page is loaded with token headers only when the footer page is shown and no load has yet
 * reached 100 percent. The bottom button either opens the SKU fragment or toggles a start
 * reminder, and SkuSelectEvent posts arriving over EventBus rewrite the SKU text.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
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
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.QRImageShareInfoEntity;
import com.A1798505630.cxb.data.entity.RushGoodsDetailEntity;
import com.A1798505630.cxb.data.event.RemindAlarmEvent;
import com.A1798505630.cxb.data.event.SkuSelectEvent;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.jpush.JPushUtil;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.fragment.RushGoodsSkuFragment;
import com.A1798505630.cxb.view.TBLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.ActivityUtils;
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
 * 特卖商品详情界面
 */
public class RushGoodsDetailActivity extends BaseActivity implements TBLayout.OnPullListener, TBLayout.OnPageChangedListener {
    private static final String TAG = "RushGoodsDetailActivity";

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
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
    @BindView(R.id.tv_goods_status)
    TextView tvGoodsStatus;
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.header)
    ScrollView header;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.footer)
    ScrollView footer;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_buy_now)
    LinearLayout llBuyNow;
    @BindView(R.id.tv_travel_visit)
    TextView tvTravelVisit;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.tbLayout)
    TBLayout tbLayout;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.ll_city_freight)
    LinearLayout llCityFreight;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    /**
     * First child of the header ScrollView; its height is compared with the scroll position in
     * headerFootReached to detect the bottom of the header page.
     */
    private LinearLayout mHeaderContent;
    /**
     * Set to true when the WebView reports 100 percent progress, and reset by onNewIntent; while
     * false, every switch to the footer page issues a fresh loadUrl.
     */
    private boolean isWebLoadEnd = false;
    /**
     * True while the footer page is showing, so progress updates only reveal the loading bar when
     * the web content is actually on screen.
     */
    private boolean isFooter = false;
    /**
     * Filled by onGoodsDetailSuccess with the server URL, or with the rush-goods H5 prefix plus
     * activityId when the server sends none.
     */
    private String detailUrl = "";
    private String kefu = "";
    /**
     * Extra HTTP headers (API version and login token) sent with the footer page request in
     * onPageChanged.
     */
    private HashMap<String, String> tokenHM;
    /**
     * Prepared once in init with bounds set, so setCompoundDrawables can show them at their
     * intrinsic size.
     */
    private Drawable sharDrawable, remindDrawable;
    private String activityId, goodsId;
    /**
     * Parsed response payload; null until the first successful request, which is why the click
     * handlers check it before use.
     */
    private RushGoodsDetailEntity.DataBean dataBean;
    /**
     * Kept so an older timer can be cancelled before a new one starts and when the activity is
     * destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created lazily by showSkuFragment and dropped by onNewIntent, so it is always built from the
     * current dataBean.
     */
    private RushGoodsSkuFragment skuFragment;

    /**
     * Banner page view that shows one BannersBean image scaled to fill its bounds.
     */
    public static class NetworkImageHolderView implements Holder<RushGoodsDetailEntity.DataBean.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default image stays in place whenever UpdateUI skips loading, e.g. for an empty
            // or non-network URL.
            imageView.setImageResource(R.drawable.img_bg_default);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, RushGoodsDetailEntity.DataBean.BannersBean data) {
            // Only http/https URLs are handed to the image loader; anything else leaves the
            // placeholder shown.
            if (URLUtil.isNetworkUrl(data.getImgUrl())) {
                ImageDisplayUtil.display(context, data.getImgUrl(), imageView, R.drawable.img_bg_default);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_rush_goods_detail;
    }

    @Override
    protected void init() {
        // Share icon is shown on the right of the title bar; the remind icon is used on the buy
        // button for items not yet started.
        sharDrawable = getResources().getDrawable(R.drawable.icon_share_right);
        remindDrawable = getResources().getDrawable(R.drawable.icon_remind_rush);
        sharDrawable.setBounds(0, 0, sharDrawable.getMinimumWidth(), sharDrawable.getMinimumHeight());
        remindDrawable.setBounds(0, 0, remindDrawable.getMinimumWidth(), remindDrawable.getMinimumHeight());

        tvRight.setCompoundDrawables(sharDrawable, null, null, null);
        tvTitleBar.setText(getString(R.string.str_goods_detail));
        tvRight.setVisibility(View.VISIBLE);

        activityId = getIntent().getStringExtra("activity_id");
        goodsId = getIntent().getStringExtra("goods_id");
        LogUtils.i(TAG, "activityId====" + activityId);
        // A missing id or the literal "0" for either id means there is nothing to show, so the
        // screen closes before any view or request is set up.
        if (StringUtils.isEmpty(activityId) || StringUtils.isEmpty(goodsId) || "0".equals(activityId) || "0".equals(goodsId)) {
            ToastUtils.showShort(R.string.str_goods_stop);
            finish();
            return;
        }
        initView();
        initData();
    }

    /**
     * Reuses this activity for another item: the intent's ids replace the current ones and the
     * load is run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        activityId = intent.getStringExtra("activity_id");
        goodsId = intent.getStringExtra("goods_id");
        // Cleared so the footer WebView loads the new item's detail page instead of keeping the
        // previous one.
        isWebLoadEnd = false;
        if (skuFragment != null) {
            // The SKU fragment holds the previous item's data in its arguments, so it is removed
            // and recreated on the next showSkuFragment call.
            getSupportFragmentManager().beginTransaction().remove(skuFragment).commitAllowingStateLoss();
            skuFragment = null;
        }
        LogUtils.i(TAG, "activityId====" + activityId);
        // Unlike init, the literal "0" is not rejected here; only empty or missing ids close the
        // screen.
        if (StringUtils.isEmpty(activityId) || StringUtils.isEmpty(goodsId)) {
            ToastUtils.showShort(R.string.str_goods_stop);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        // Must run after the views are bound, since it reads the header's first child for the
        // scroll checks.
        mHeaderContent = (LinearLayout) header.getChildAt(0);
    }

    @SuppressLint("JavascriptInterface")
    private void initData() {
        // Token is read at load time, so a login made after the screen opened is not reflected
        // until initData runs again.
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", "2");
        tokenHM.put("Kitnote-Token", MemberUtils.getToken());

        WebViewUtils.setWebviewSettings(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        MyWebViewClient client = new MyWebViewClient(this, null, false);
        webView.setWebViewClient(client);
        // Makes this activity reachable from page scripts under the name "android".
        webView.addJavascriptInterface(this, "android");

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height set to the screen width, making the banner square; e.g. a 1080 px wide screen
        // gives a 1080 x 1080 banner.
        params.height = (int) (1f * ScreenUtils.getScreenWidth());
        banner.setLayoutParams(params);

        getGoodsDetailHttp();
    }

    /**
     * Also called from every onResume, which re-attaches the WebChromeClient that onStop removes.
     */
    @Override
    protected void setListeners() {
        tbLayout.setOnPullListener(this);
        tbLayout.setOnContentChangeListener(this);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (pbLoading != null) {
                    // At 100 the page counts as loaded, so later switches to the footer page skip
                    // loadUrl; below 100 the bar is revealed only on the footer page.
                    if (progress == 100) {
                        isWebLoadEnd = true;
                        pbLoading.setVisibility(View.GONE);
                    } else {
                        if (isFooter && View.GONE == pbLoading.getVisibility()) {
                            pbLoading.setVisibility(View.VISIBLE);
                        }
                        pbLoading.setProgress(progress);
                    }
                    super.onProgressChanged(view, progress);
                }
            }
        });
    }

    /**
     * Shows the loading dialog and posts the ids, login token and the stored province and city,
     * empty strings when none were saved.
     */
    private void getGoodsDetailHttp() {
        showLodingDialog(true);
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("activityId", String.valueOf(activityId));
        hm.put("goodsId", String.valueOf(goodsId));
        String procince = SPUtils.getInstance().getString("location_province", "");
        hm.put("locationProvince", procince);
        String city = SPUtils.getInstance().getString("location_city", "");
        hm.put("locationCity", city);

        HttpUtil.sendHttpPost(context, Api.API_FLASH_SALE_DETAIL, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Every callback acts only while isOnPauseBefore is true, so nothing is rendered,
                // toasted or dismissed otherwise.
                if (isOnPauseBefore) {
                    RushGoodsDetailEntity detailEntity = GsonUtils.jsonToBean(result, RushGoodsDetailEntity.class);
                    dataBean = detailEntity.getData();
                    if (dataBean != null) {
                        onGoodsDetailSuccess();
                        // Backfill runs after rendering, giving dataBean the activity id this
                        // screen was opened with when the server returns 0.
                        if (dataBean.getActivityId() == 0) {
                            dataBean.setActivityId(Integer.valueOf(activityId));
                        }
                    } else {
                        // A response without data is treated as a stopped sale and closes the
                        // screen.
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

    /**
     * Renders the parsed dataBean; it is called after each fetch, including the one started when
     * the countdown finishes.
     */
    public void onGoodsDetailSuccess() {
        // Indicators appear only with two or more images; with one or none, looping is turned off.
        if (dataBean.getBanners().size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
        } else {
            banner.setCanLoop(false);
        }
        banner.setPages(new CBViewHolderCreator<RushGoodsDetailActivity.NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, dataBean.getBanners());

        tvPrice.setText("¥" + dataBean.getPrice());
        tvOriginalPrice.setText("¥" + dataBean.getOriginalPrice());
        // Adds the strike-through flag to the existing paint flags, keeping the others, so the
        // original price reads as crossed out.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String title = dataBean.getTitle();
        // The server's type label is placed with the title; when it is empty the fixed flash-sale
        // tag is used instead.
        if (!StringUtils.isEmpty(dataBean.getGoodsTypeStr())) {
            tvGoodsName.setText(StringUtil.getHtmlTitle(1, title, dataBean.getGoodsTypeStr()));
        } else {
            tvGoodsName.setText(StringUtil.getHtmlTitle(1, title, "【抢购】"));
        }
        if (StringUtils.isEmpty(dataBean.getDetailUrl())) {
            detailUrl = H5.RUSH_GOODS_DETAILS + activityId;
        } else {
            detailUrl = dataBean.getDetailUrl();
        }

        // Server city wins; otherwise the stored province and city are joined, e.g. "A" + "B"
        // gives "送至 AB", and if both are empty the text is left as is.
        if (!StringUtils.isEmpty(dataBean.getCity())) {
            String cityS = "送至 " + dataBean.getCity();
            tvCity.setText(cityS);
        } else {
            String cityS = SPUtils.getInstance().getString("location_province") + SPUtils.getInstance().getString("location_city");
            if (!StringUtils.isEmpty(cityS)) {
                cityS = "送至 " + cityS;
                tvCity.setText(cityS);
            }
        }

        if (!StringUtils.isEmpty(dataBean.getFreight())) {
            String freightS = "运费: " + dataBean.getFreight();
            tvFreight.setText(freightS);
        } else {
            tvFreight.setText("运费: --");
        }

        // Builds the prompt from attribute names, e.g. names "Color" and "Size" give the
        // please-select string followed by " Color,Size", with no comma after the last.
        if (dataBean.getAttributes() != null && dataBean.getAttributes().size() > 0) {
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

        /*商家名*/
        ivBusinessLogo.setImageResource(R.drawable.icon_kitnote);
        tvBusinessName.setText(R.string.str_rush_purchase);

        // Server count is in seconds; e.g. 90 becomes 90000 ms, and the timer ticks once per 1000
        // ms.
        long timeCount = dataBean.getTimeCount() * 1000;
        // Any earlier timer is cancelled first, so a refetch does not leave two timers updating
        // the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With zero or less remaining, no timer starts and the countdown text keeps its previous
        // value.
        if (timeCount > 0) {
            countDownTimer = new CountDownTimer(timeCount, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvTimeDown != null) {
                        tvTimeDown.setText(StringUtil.getCountTimeByMillis(millisUntilFinished));
                    }
                }

                @Override
                public void onFinish() {
                    // At zero the detail is requested again, so the status and button reflect the
                    // new server state.
                    getGoodsDetailHttp();
                }
            }.start();
        }

        // Status 1 is the running sale, 2 not yet started, 3 ended, judging by the texts and the
        // button handling below.
        if (1 == dataBean.getStatus()) {
            tvGoodsStatus.setText(getString(R.string.str_rush_time_count_down, "结束"));
        } else if (2 == dataBean.getStatus()) {
            tvSelectSku.setClickable(false);
            tvGoodsStatus.setText(getString(R.string.str_rush_time_count_down, "开始"));

            // Start time in seconds is turned into ms and moved back 5 minutes; e.g. start
            // 1,000,000 s gives 999,700,000 ms, and once now passes that point reminders can no
            // longer be set.
            long time = dataBean.getStartTime() * 1000L - 300000L;
            if (time < System.currentTimeMillis()) {//开抢前5分钟，不能提醒
                tvBuyNow.setText(R.string.str_about_begin);
                tvBuyNow.setCompoundDrawables(null, null, null, null);
            } else {//开抢前5分钟之前可以提醒
                // The local alarm table decides whether the button offers to set or to cancel the
                // reminder.
                boolean existRushAlarm = DBHelper.getInstance(mContext).isExistRushAlarm(Integer.valueOf(activityId));
                if (existRushAlarm) {
                    tvBuyNow.setText(R.string.str_remind_cancel);
                } else {
                    tvBuyNow.setText(R.string.str_remind);
                    tvBuyNow.setCompoundDrawables(remindDrawable, null, null, null);
                }
            }
            llBuyNow.setBackgroundResource(R.drawable.selector_angle_fill_green);
        } else if (3 == dataBean.getStatus()) {
            // Ended sales disable both SKU selection and the buy button and turn it gray.
            tvTimeDown.setText(R.string.str_has_ended);
            tvSelectSku.setClickable(false);
            tvBuyNow.setText(R.string.str_has_ended);
            llBuyNow.setBackgroundResource(R.drawable.selector_angle_fill_gray);
            llBuyNow.setClickable(false);
        }
    }

    @OnClick({R.id.ll_home, R.id.ll_kefu, R.id.ll_buy_now, R.id.tv_back, R.id.tv_right, R.id.tv_select_sku, R.id.iv_business_logo, R.id.tv_travel_visit})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are ignored for all handled views.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_home:
                start(MainActivity.class);
                break;
            case R.id.ll_kefu:
                // Customer service needs a login; when logged in it opens only after the detail
                // has loaded, passing the title and the H5 link.
                if (!MemberUtils.isLogin()) {
                    openActivity(LoginActivity.class);
                } else if (dataBean != null) {
                    HashMap<String, String> hm = new HashMap<>(16);
                    hm.put("名称", dataBean.getTitle());
                    hm.put("抢购", H5.RUSH_GOODS_DETAILS + activityId);
                    MeiqiaServer.conversationWrapper(mActivity, 2, hm);
                }
                break;
            case R.id.ll_buy_now:
                if (dataBean == null) {
                    break;
                }
                // Running sales open the SKU selector; not-started sales toggle the reminder;
                // other statuses do nothing.
                if (1 == dataBean.getStatus()) { //进行中
                    //显示sku选规格对话框
                    showSkuFragment();
                } else if (2 == dataBean.getStatus()) {//即将开始
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else {
                        // An existing alarm is cancelled (flag 0) and the button reverts to the
                        // set-reminder look; otherwise one is set (flag 1) if the start is more
                        // than 5 minutes away.
                        if (DBHelper.getInstance(mContext).isExistRushAlarm(Integer.valueOf(activityId))) {
                            JPushUtil.callbackRushAlarm(context, activityId, goodsId, 0,
                                    dataBean.getTitle(), dataBean.getStartTime());
                            dataBean.setIsRemind(0);
                            tvBuyNow.setText(R.string.str_remind);
                            tvBuyNow.setCompoundDrawables(remindDrawable, null, null, null);
                            // Other subscribers are told the reminder state changed: 0 after
                            // cancelling, 1 after setting.
                            EventBusManager.getEventBust().post(new RemindAlarmEvent(0));//取消
                        } else {
                            long time = dataBean.getStartTime() * 1000L - 300000L;
                            if (time < System.currentTimeMillis()) {//开抢前5分钟，不能提醒
                                ToastUtils.showShort(R.string.str_open_remind_msg_now);
                            } else {//开抢前5分钟之前可以提醒
                                JPushUtil.callbackRushAlarm(context, activityId, goodsId, 1,
                                        dataBean.getTitle(), dataBean.getStartTime());
                                dataBean.setIsRemind(1);
                                tvBuyNow.setCompoundDrawables(null, null, null, null);
                                tvBuyNow.setText(R.string.str_remind_cancel);
                                EventBusManager.getEventBust().post(new RemindAlarmEvent(1));//开启
                            }
                        }
                    }
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                } else if (dataBean != null) {
                    String shareTitle = getString(R.string.str_share_title, dataBean.getTitle());
                    String shareUrl = H5.RUSH_GOODS_DETAILS + activityId;
                    // The H5 link is passed through encrypShareUrl before it is used both as the
                    // share URL and inside the share text.
                    shareUrl = StringUtil.encrypShareUrl(shareUrl);
                    String shareContent = getString(R.string.str_share_content_goods, dataBean.getTitle(), shareUrl);

                    String shareImg = "";
                    // Any exception reading the first banner, such as a null or empty list, leaves
                    // the share image as an empty string.
                    try {
                        shareImg = (dataBean.getBanners().get(0)).getImgUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Collects the title, price, status, type label, first image and time text
                    // used by the share flow's QR image.
                    QRImageShareInfoEntity qrImageShareInfoEntity = new QRImageShareInfoEntity();
                    qrImageShareInfoEntity.setDetailUrl(dataBean.getDetailUrl());
                    qrImageShareInfoEntity.setGoodsStatus(dataBean.getGoodsStatus());
                    qrImageShareInfoEntity.setGoodsPrice(dataBean.getPrice());
                    qrImageShareInfoEntity.setCouponPrice("");
                    qrImageShareInfoEntity.setGoodsName(dataBean.getTitle());
                    qrImageShareInfoEntity.setGoodsStatus(dataBean.getGoodsStatus());
                    qrImageShareInfoEntity.setGoodsTypeStr(dataBean.getGoodsTypeStr());
                    List<RushGoodsDetailEntity.DataBean.BannersBean> banners = dataBean.getBanners();
                    if (banners != null && banners.size() > 0) {
                        qrImageShareInfoEntity.setGoodsImageUrl(banners.get(0).getImgUrl());
                    } else {
                        qrImageShareInfoEntity.setGoodsImageUrl("");
                    }
                    qrImageShareInfoEntity.setActivityType(2);
                    qrImageShareInfoEntity.setActivityTime(dataBean.getTimeDesc());

                    showShare(shareTitle, shareContent, shareUrl, shareImg, qrImageShareInfoEntity);
                }
                break;
            case R.id.tv_select_sku:
                if (dataBean != null && 1 == dataBean.getStatus()) { //进行中
                    showSkuFragment();
                }
                break;
            case R.id.iv_business_logo:
            case R.id.tv_travel_visit: //跳到商城主页
                // Opens MainActivity with tab index 1 and sub-index 1.
                bundle.putInt("tab_index", 1);
                bundle.putInt("tab_sub_index", 1);
                ActivityUtils.startActivity(bundle, MainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the fragment once, adding it hidden and showing it in the same transaction; later
     * calls only show it again.
     */
    private void showSkuFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (skuFragment == null) {
            skuFragment = new RushGoodsSkuFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods_item", dataBean);
            skuFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.sku_fragment_layout, skuFragment, "rush_sku").hide(skuFragment);
        }
        // commitAllowingStateLoss lets the show go ahead even after the activity state has been
        // saved.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(skuFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // While the SKU fragment is visible, back only hides it; otherwise the normal back action
        // runs.
        if (skuFragment != null && skuFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            fragmentTransaction.hide(skuFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSelectEvent(SkuSelectEvent event) {
        String skuStr = event.skuStr;
        if (event.isSelect && !StringUtils.isEmpty(event.skuStr)) {
            skuStr = "已选：" + skuStr + " *" + event.num;
        }
        // An empty string is never written, so the previous prompt stays.
        if (!StringUtils.isEmpty(skuStr)) {
            tvSelectSku.setText(skuStr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setListeners();
        if (banner != null) {
            // Banner auto-scrolls every 4000 ms while in the foreground and stops in onPause.
            banner.startTurning(4000);
        }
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
        if (webView != null) {
            // The chrome client is removed when the activity stops; onResume restores it through
            // setListeners.
            webView.setWebChromeClient(null);
        }
    }

    @Override
    public boolean headerFootReached(MotionEvent event) {
        LogUtils.d("header.getScrollY()==" + header.getScrollY() + ";;;;header.getHeight()" + header.getHeight() + ";;;;mHeaderContent.getHeight()==" + mHeaderContent.getHeight());
        int headerH = header.getScrollY() + header.getHeight();
        int mHeaderH = mHeaderContent.getHeight();
        return headerH >= mHeaderH;
    }

    @Override
    public boolean footerHeadReached(MotionEvent event) {
        LogUtils.d("footer.getScrollY()===" + footer.getScrollY());
        // Footer top is reached only at scroll offset 0.
        return footer.getScrollY() == 0;
    }

    @Override
    public void onPageChanged(int stub) {
        switch (stub) {
            case 11:
                LogUtils.i("tag", "SCREEN_HEADER");
                isFooter = false;
                pbLoading.setVisibility(View.GONE);
                break;
            case 12:
                isFooter = true;
                // Until a load reaches 100 percent, each switch to the footer calls loadUrl again,
                // sending the token headers.
                if (!isWebLoadEnd) {
                    pbLoading.setVisibility(View.VISIBLE);
                    //加载H5需要token
                    webView.loadUrl(detailUrl, tokenHM);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is checked first so the subscriber is never registered twice.
        if (!(EventBusManager.getEventBust().isRegistered(this))) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK resources tied to this activity.
        UMShareAPI.get(this).release();
        if ((EventBusManager.getEventBust().isRegistered(this))) {
            EventBusManager.getEventBust().unregister(this);
        }
        if (webView != null) {
            webView.setWebChromeClient(null);
        }

        // Cancelling stops further ticks and prevents onFinish from starting another request after
        // the screen is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
