/*
 * Shows a group-buy activity as two stacked pages inside a TBLayout: a native top page with the
 * banner, prices, countdown and open groups, and a bottom page that loads the HTML detail into a
 * WebView. init checks the activity_id extra, and initData sets up the WebView and posts the
 * detail request. On success, onGoodsDetailSuccess fills the views, starts countdowns and picks
 * detailUrl. The buy buttons, the group rows and the more-groups result all set groupId and open
 * the shared TeamSkuFragment. Page-change callbacks load the web page the first time the bottom
 * page appears, and every countdown is cancelled in onDestroy.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.A1798505630.cxb.data.entity.TeamDetailEntity;
import com.A1798505630.cxb.data.event.SkuSelectEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.adapter.TeamDetailGroupAdapter;
import com.A1798505630.cxb.ui.fragment.TeamSkuFragment;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.A1798505630.cxb.view.TBLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团H5详情
 */
public class TeamDetailActivity
        extends BaseActivity
        implements TBLayout.OnPullListener, TBLayout.OnPageChangedListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "TeamDetailActivity";
    /**
     * WebView加载完成标识
     */
    private boolean isWebLoadEnd = false;
    /**
     * 是否是在加载底部数据
     */
    private boolean isFooter = false;
    /**
     * webview的客户端
     */
    private MyWebViewClient client;
    /**
     * 围观webView的请求头
     */
    private HashMap<String, String> tokenHM;
    /**
     * 团ID
     */
    private String groupId = "";
    /**
     * 商品id
     */
    private String goodsId = "";
    /**
     * Picked in onGoodsDetailSuccess and loaded only when the bottom page is first shown; an empty
     * value means the detail request has not finished yet.
     */
    private String detailUrl = "";
    /**
     * 更多团列表
     */
    private List<TeamDetailEntity.DataBean.GroupArrBean> teamMoreInfos;
    /**
     * Built in initData with this activity as its child-click listener; onDestroy asks it to
     * cancel its own timers.
     */
    private TeamDetailGroupAdapter teamMoreAdapter;
    /**
     * 更多拼团
     */
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * 底部拼购布局
     */
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    /**
     * 头像
     */
    @BindView(R.id.civ_leader)
    CircleImageView civLeader;
    /**
     * Bound from the layout; not changed in the code below.
     */
    @BindView(R.id.civ_member)
    CircleImageView civMember;
    /**
     * 申明人昵称
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * 申明人距离结束时间
     */
    @BindView(R.id.tv_places_end)
    TextView tvPlacesEnd;
    /**
     * 加入拼团
     */
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * One of the targets that hides the join panel.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Container for at most two inflated group rows, each followed by a divider; teamList clears
     * and rebuilds it.
     */
    @BindView(R.id.ll_group)
    LinearLayout llGroup;

    /**
     * Bound title bar container; the code below sets only the title text and the right share
     * button.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout toolbar;
    /**
     * 标题
     */
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    /**
     * 顶部头部布局
     */
    @BindView(R.id.header)
    ScrollView header;

    /**
     * The single child of the header ScrollView; headerFootReached measures its height to decide
     * when the top page is scrolled to its end.
     */
    private LinearLayout mHeaderContent;
    /**
     * 底部头部布局
     */
    @BindView(R.id.footer)
    ScrollView footer;
    /**
     * Two-page pull layout; this activity is both its pull listener (edge checks) and its
     * page-change listener.
     */
    @BindView(R.id.tbLayout)
    TBLayout tbLayout;
    /**
     * Loads detailUrl lazily; its progress callback drives pbLoading and isWebLoadEnd.
     */
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Progress bar for the bottom page's WebView; shown only while the footer page is active and
     * loading.
     */
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * 返回按钮
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * 分享按钮
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * 轮播图
     */
    @BindView(R.id.banner)
    ConvenientBanner banner;
    /**
     * 商品名字
     */
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    /**
     * 拼团人数
     */
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    /**
     * 拼团现价
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * 拼团原价
     */
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    /**
     * 选择商品参数
     */
    @BindView(R.id.tv_select_sku)
    TextView tvSelectSku;

    /**
     * Bound merchant row; the logo inside it opens the main screen on a given tab.
     */
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    /**
     * 拼团商家头像
     */
    @BindView(R.id.iv_business_logo)
    ImageView ivBusinessLogo;
    /**
     * 拼团商家名字
     */
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    /**
     * 拼团倒计时
     */
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;

    /**
     * Label in front of tvTimeDown; set once the detail data arrives.
     */
    @BindView(R.id.tv_time_down_str)
    TextView tvTimeDownStr;

    /**
     * 拼团详情收藏是否成功
     */
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    /**
     * Bound card container; not used in the code below.
     */
    @BindView(R.id.iv_card_view)
    CardView ivCardView;
    /**
     * 底部收藏按钮
     */
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    /**
     * Text under the favourite icon, switched between collected and not collected after each
     * toggle.
     */
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    /**
     * Bound customer-service icon; clicks are handled on its parent ll_kefu.
     */
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    /**
     * Opens the main screen on tab 1, sub-tab 0, the same as the merchant logo.
     */
    @BindView(R.id.tv_travel_visit)
    TextView tvTravelVisit;

    /**
     * 单独购买按钮
     */
    @BindView(R.id.ll_one_buy)
    LinearLayout llOneBuy;

    /**
     * 单价
     */
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;

    /**
     * 拼团购买按钮
     */
    @BindView(R.id.ll_pin_buy)
    LinearLayout llPinBuy;

    /**
     * 拼团价格
     */
    @BindView(R.id.tv_group_price)
    TextView tvGroupPrice;
    /**
     * Bound row holding the delivery city and freight texts.
     */
    @BindView(R.id.ll_city_freight)
    LinearLayout llCityFreight;
    /**
     * 运费
     */
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    /**
     * 底部市
     */
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * Bound close text; not wired to a click in this class.
     */
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Second bound right-side title text; not used below.
     */
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    /**
     * 直接参加拼团
     */
    @BindView(R.id.tv_join_now)
    TextView tvJoinNow;

    /**
     * 底部首页按钮
     */
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    /**
     * 底部客服按钮
     */
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    /**
     * 活动ID
     */
    private String activityId = "";
    /**
     * 收藏类型 0未收藏  1 已收藏
     */
    private int collectType = 0;
    /**
     * 活动返回的数据
     */
    private TeamDetailEntity.DataBean dataBean;

    /**
     * Countdown for the whole activity; replaced and cancelled on each onGoodsDetailSuccess and in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown shown in the join panel for the group picked by a row's join button; only one runs
     * at a time.
     */
    private CountDownTimer joinCountDownTimer;
    /**
     * Every per-group timer, keyed by the hashCode of the TextView it updates, so cancelAllTimers
     * can stop them all. A key that is reused replaces the older entry.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * 客服
     */
    private String kefu = "";
    /**
     * 底部界面规格选择界面
     */
    private TeamSkuFragment skuFragment;
    /**
     * Container the sku fragment is added into by showSkuFragment.
     */
    @BindView(R.id.sku_fragment_layout)
    RelativeLayout skuFragmentLayout;
    /**
     * Share icon drawn left of the right title-bar text; setBounds is needed because
     * setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without explicit
     * bounds.
     */
    private Drawable sharDrawable;

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_team_detail;
    }

    /**
     * Runs the first setup: title bar, share icon, then validation of the activity_id extra before
     * any view or network work.
     */
    @Override
    protected void init() {
        // Created before initData so that teamList and the join countdown can store timers in it.
        countDownMap = new SparseArray<>();
        sharDrawable = getResources().getDrawable(R.drawable.icon_share_right);
        sharDrawable.setBounds(0, 0, sharDrawable.getMinimumWidth(), sharDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(sharDrawable, null, null, null);
        tvTitleBar.setText(getString(R.string.str_team_detail));
        tvRight.setVisibility(View.VISIBLE);
        activityId = getIntent().getStringExtra("activity_id");
        LogUtils.i(TAG, "activityId====" + activityId);
        // A missing id or the literal "0" ends the screen with a toast, and the return skips
        // initView and initData, so no request is sent.
        if (TextUtils.isEmpty(activityId) || "0".equals(activityId)) {
            ToastUtils.showShort(R.string.str_team_stop);
            finish();
            return;
        }
        initView();
        initData();
    }

    /**
     * Reuses this instance for a new activity_id. Clearing isWebLoadEnd makes the bottom page load
     * the new detail URL the next time it is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        activityId = intent.getStringExtra("activity_id");
        isWebLoadEnd = false;
        LogUtils.i(TAG, "activityId====" + activityId);
        // Unlike init, this check does not reject the value "0".
        if (StringUtils.isEmpty(activityId)) {
            ToastUtils.showShort(R.string.str_team_stop);
            finish();
            return;
        }
        // Drops the old sku fragment, because its arguments hold the previous dataBean;
        // showSkuFragment then builds a new one from the new data.
        if (skuFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(skuFragment).commitAllowingStateLoss();
            skuFragment = null;
        }
        initView();
        initData();
    }

    /**
     * Looks up the header's content child used for scroll-end measurement; it must run before the
     * first TBLayout edge check.
     */
    private void initView() {
        mHeaderContent = (LinearLayout) header.getChildAt(0);
    }


    /**
     * Prepares the WebView, the square banner and the group list, then sends the detail request.
     * It runs from both init and onNewIntent.
     */
    @SuppressLint("JavascriptInterface")
    private void initData() {
        // Headers sent with the detail page load, but only when its host matches H5.TEAM_DETAILS
        // (see isSameHost); they carry the login token and an API version.
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", "2");
        tokenHM.put("Kitnote-Token", MemberUtils.getToken());
        WebViewUtils.setWebviewSettings(webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        MyWebViewClient client = new MyWebViewClient(this, null, false);
        webView.setWebViewClient(client);
        // Exposes this activity to page scripts under the name "android".
        webView.addJavascriptInterface(this, "android");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Sets the banner height to the screen width, so for a 1080 px wide screen the banner is
        // 1080 × 1080.
        params.height = (int) (1.0f * ScreenUtils.getScreenWidth());
        banner.setLayoutParams(params);
        teamMoreInfos = new ArrayList<>();
        teamMoreAdapter = new TeamDetailGroupAdapter(context);
        teamMoreAdapter.setOnItemChildClickListener(this);
        getGoodsDetailHttp();
    }

    /**
     * Connects the pull layout to this activity and tracks the WebView's load progress for the
     * bottom page.
     */
    @Override
    protected void setListeners() {
        tbLayout.setOnPullListener(this);
        tbLayout.setOnContentChangeListener(this);
        /**
         * 网页加载进度
         */
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The null check skips the update when the bound bar is not present.
                if (pbLoading != null) {
                    // Reaching 100 marks the page as loaded, so later visits to the bottom page do
                    // not reload it (see onPageChanged).
                    if (progress == 100) {
                        isWebLoadEnd = true;
                        pbLoading.setVisibility(View.GONE);
                    } else {
                        // The bar reappears only while the footer page is showing, so background
                        // progress never shows it over the top page.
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
     * Posts the activity id, login token and the province and city saved in preferences (empty
     * when none is stored). The response goes to onGoodsDetailSuccess, or a toast and finish when
     * it has no data.
     */
    private void getGoodsDetailHttp() {
        showLodingDialog(true);
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("activityId", activityId);
        String procince = SPUtils.getInstance().getString("location_province", "");
        hm.put("locationProvince", procince);
        String city = SPUtils.getInstance().getString("location_city", "");
        hm.put("locationCity", city);
        HttpUtil.sendHttpPost(context, Api.API_TEAM_DETAIL, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback acts only when the base activity's isOnPauseBefore flag is set,
                // and otherwise ignores the response.
                if (isOnPauseBefore) {
                    TeamDetailEntity detailEntity = GsonUtils.jsonToBean(result, TeamDetailEntity.class);
                    dataBean = detailEntity.getData();
                    // A response whose data is null is treated as an ended activity: toast and
                    // close.
                    if (dataBean != null) {
                        onGoodsDetailSuccess();
                    } else {
                        ToastUtils.showShort(R.string.str_team_stop);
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
     * Fills every top-page view from dataBean, picks the detail URL, sets the favourite state and
     * starts the activity countdown. It needs dataBean set and its covers list non-null.
     */
    public void onGoodsDetailSuccess() {
        // Dot indicators only for two or more images; with one image, looping is turned off so a
        // single page does not cycle.
        if (dataBean.getCovers().size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
        } else {
            banner.setCanLoop(false);
        }
        // 滚动图片
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, dataBean.getCovers());
        // 拼团价格
        tvPrice.setText("¥" + dataBean.getGroupPrice());
        tvOriginalPrice.setText("¥" + dataBean.getOriginalPrice());
        // Adds the strike-through flag to the existing paint flags so the original price is shown
        // crossed out.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 拼团人数
        tvTeamNum.setText(getString(R.string.str_need_join_spell, dataBean.getTeamNum()));
        // 商品描述
        String title = dataBean.getGroupName();
        tvGoodsName.setText(StringUtil.getHtmlTitle(1, title, dataBean.getGoodsTypeStr()));
        // 直接参加的人数
        tvJoinNow.setText(getString(R.string.str_group_being_assembled_directly, dataBean.getJoinNum()));
        // 单价
        tvSinglePrice.setText("¥" + dataBean.getSinglePrice());
        // 拼团价格
        tvGroupPrice.setText("¥" + dataBean.getGroupPrice());

        // Kept as a string because postHttpCollect sends it as the typeId.
        goodsId = "" + dataBean.getGoodsId();

        // Appends to the existing list, and teamList then shows at most the first two entries of
        // teamMoreInfos.
        if (dataBean.getGroupArr() != null) {
            teamMoreInfos.addAll(dataBean.getGroupArr());
        }
        teamList();

        // Only the value 1 counts as collected; any other value shows the empty icon. collectType
        // is then the state postHttpCollect toggles.
        if (1 == dataBean.getIsCollect()) {
            collectType = 1;
            ivCollect.setImageResource(R.drawable.icon_collect_pressed);
        } else {
            collectType = 0;
            ivCollect.setImageResource(R.drawable.icon_collect_normal);
        }
        // Falls back to H5.TEAM_DETAILS plus the activity id when the server URL is empty or not
        // an http/https URL. For example, an empty detailUrl and activity 35 give H5.TEAM_DETAILS
        // + "35".
        if (StringUtils.isEmpty(dataBean.getDetailUrl()) || !URLUtil.isNetworkUrl(dataBean.getDetailUrl())) {
            detailUrl = H5.TEAM_DETAILS + activityId;
        } else {
            detailUrl = dataBean.getDetailUrl();
        }
        if (!StringUtils.isEmpty(dataBean.getCity())) {
            String cityS = "送至 " + dataBean.getCity();
            tvCity.setText(cityS);
        } else {
            // Falls back to the saved province plus city, such as "广东" + "深圳" → "送至 广东深圳". When
            // both are empty, the city text keeps its layout value.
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
        // Builds the prompt from the attribute names. For attributes 颜色 and 尺码 the text is the
        // please-select string, a space, then "颜色,尺码"; the comma is left off after the last name.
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
        // 商家头像
        ImageDisplayUtil.display(mActivity, dataBean.getLogoUrl(), ivBusinessLogo);
        // 商家名
        tvBusinessName.setText(dataBean.getBusinessName());
        tvTimeDownStr.setText("距离活动结束还剩:");
        // 距离结束的倒计时
        long timeCount = dataBean.getTimerCount() * 1000L;
        // Cancels the timer from an earlier load so two timers never write to tvTimeDown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timeCount > 0) {
            countDownTimer = new CountDownTimer(timeCount, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvTimeDown != null) {
                        tvTimeDown.setText(StringUtil.getCountTimeByMillis(millisUntilFinished));
                    }
                }

                // When time runs out, both buy buttons turn grey and stop taking clicks, and the
                // sku selector stops taking clicks too.
                @Override
                public void onFinish() {
                    tvTimeDown.setText("已结束");
                    llPinBuy.setBackgroundResource(R.drawable.selector_angle_fill_gray);
                    llOneBuy.setBackgroundResource(R.drawable.selector_angle_fill_gray);
                    tvSelectSku.setClickable(false);
                    llPinBuy.setClickable(false);
                    llOneBuy.setClickable(false);
                }
            }.start();
        } else {
            tvTimeDown.setText("已结束");
            llPinBuy.setBackgroundResource(R.drawable.selector_angle_fill_gray);
            llOneBuy.setBackgroundResource(R.drawable.selector_angle_fill_gray);
            tvSelectSku.setClickable(false);
            llPinBuy.setClickable(false);
            llOneBuy.setClickable(false);
        }
    }

    /**
     * Rebuilds the open-group rows from teamMoreInfos. Each row has its own countdown that
     * disables the row's join button when it reaches zero.
     */
    private void teamList() {
        llGroup.removeAllViews();
        int teamListSize = teamMoreInfos.size();
        // With 5 groups only the first 2 are inflated and "more" is shown; with 2 or fewer, "more"
        // is hidden.
        if (teamListSize > 2) {
            teamListSize = 2;
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        for (int i = 0; i < teamListSize; i++) {
            TeamDetailEntity.DataBean.GroupArrBean groupArrBean = teamMoreInfos.get(i);
            // Inflates with a parent only to get layout params, and attachToRoot false leaves the
            // adding to llGroup.addView.
            View teamView = getLayoutInflater().inflate(R.layout.item_team_detail_more_view, (ViewGroup) llGroup.getParent(), false);
            TextView tvPin = (TextView) teamView.findViewById(R.id.tv_pin);
            // Each listener keeps its row index into teamMoreInfos, so the index must stay valid
            // while the row is shown.
            tvPin.setOnClickListener(new ToPinOnClickListener(i));
            ImageView ivHead = (ImageView) teamView.findViewById(R.id.iv_head);
            ImageDisplayUtil.display(mContext, teamMoreInfos.get(i).getImgUrl(), ivHead, R.drawable.img_bg_default_s);
            TextView tvName = (TextView) teamView.findViewById(R.id.tv_name);
            tvName.setText(groupArrBean.getName());
            String num = groupArrBean.getNeedNum();
            String join = "还差" + num + "成团";
            // Highlights the missing-member count in red inside the "还差…成团" text.
            SpannableString highlightText = WidgetHelp.highlight(mContext, join, num, "#DC2020", 0,0);
            TextView tvJoin = (TextView) teamView.findViewById(R.id.tv_join);
            tvJoin.setText(highlightText);
            TextView tvCountDown = (TextView) teamView.findViewById(R.id.tv_timer);
            // Converts seconds to milliseconds. For example, 3600 s gives a one-hour timer ticking
            // every 1000 ms.
            long timeCount = groupArrBean.getTimerCount() * 1000L;
            if (timeCount > 0) {
                CountDownTimer countDownTimer = new CountDownTimer(timeCount, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvCountDown != null) {
                            // Writes the remaining seconds back into the shared bean, so a join
                            // countdown started later from this group begins at the current time,
                            // not the original value.
                            groupArrBean.setTimerCount((int) (millisUntilFinished / 1000));
                            tvCountDown.setText("剩余 " + StringUtil.getCountTimeByMillis(millisUntilFinished));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (tvCountDown != null) {
                            tvCountDown.setText("00:00:00");
                            tvPin.setText("已结束");
                            tvPin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                            tvPin.setOnClickListener(null);
                        }
                    }
                }.start();
                // Keyed by this row's TextView, which is newly inflated, so each rebuild adds new
                // entries.
                countDownMap.put(tvCountDown.hashCode(), countDownTimer);
            } else {
                // A group already at zero gets the ended text, a grey button and no click
                // listener.
                tvCountDown.setText("00:00:00");
                tvPin.setText("已结束");
                tvPin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                tvPin.setOnClickListener(null);
            }
            llGroup.addView(teamView);
            // A divider follows every row, including the last one.
            View lineView = getLayoutInflater().inflate(R.layout.layout_view_divide, (ViewGroup) llGroup.getParent(), false);
            llGroup.addView(lineView);
        }
    }

    @OnClick({
            R.id.iv_business_logo,
            R.id.tv_back,
            R.id.tv_travel_visit,
            R.id.tv_more,
            R.id.ll_collect,
            R.id.ll_one_buy,
            R.id.ll_pin_buy,
            R.id.tv_select_sku,
            R.id.ll_kefu,
            R.id.ll_home,
            R.id.iv_close,
            R.id.ll_team,
            R.id.tv_right,
            R.id.tv_join,
    })
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped, so no branch runs twice for one double tap.
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.ll_home:
                    start(MainActivity.class);
                    break;
                case R.id.ll_kefu:
                    // Needs a login; when logged in, it opens a chat carrying the group name and
                    // the activity's detail link, but only once data has loaded.
                    if (!MemberUtils.isLogin()) {
                        openActivity(LoginActivity.class);
                    } else if (dataBean != null) {
                        HashMap<String, String> hm = new HashMap<String, String>(16);
                        hm.put("名称", dataBean.getGroupName());
                        hm.put("拼团", H5.TEAM_DETAILS + dataBean.getActivityId());
                        MeiqiaServer.conversationWrapper(mActivity, 2, hm);
                    }
                    break;
                // Both targets open the main screen with tab_index 1 and tab_sub_index 0.
                case R.id.iv_business_logo:
                case R.id.tv_travel_visit:
                    bundle.putInt("tab_index", 1);
                    bundle.putInt("tab_sub_index", 0);
                    openActivity(MainActivity.class, bundle);
                    break;
                case R.id.tv_back:
                    finish();
                    break;
                // Closing the join panel also stops its countdown, since nothing else shows it.
                case R.id.iv_close:
                case R.id.ll_team:
                    llTeam.setVisibility(View.GONE);
                    joinCountDownTimer.cancel();
                    break;
                case R.id.tv_more:
                    // Request code 1 pairs with onActivityResult, which takes the chosen group_id
                    // and opens team buying.
                    bundle.putString("activity_id", activityId);
                    openActivityForResult(TeamMoreListActivity.class, 1, bundle);
                    break;
                case R.id.ll_collect:
                    // Favourites need a login; otherwise the current collectType is toggled on the
                    // server.
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else {
                        postHttpCollect();
                    }
                    break;
                // 单独购买
                case R.id.ll_one_buy:
                    if (dataBean == null) {
                        break;
                    }
                    // Refreshes activityId from the loaded data and clears groupId, so a single
                    // purchase is not tied to an existing group. The 2 passed to showSkuFragment
                    // matches the single-buy label.
                    activityId = String.valueOf(dataBean.getActivityId());
                    groupId = "";
                    showSkuFragment(2);
                    break;
                // 拼团购买
                case R.id.ll_pin_buy:
                    if (dataBean == null) {
                        break;
                    }
                    // Clearing groupId makes this team purchase start a new group instead of
                    // joining one; scene type 1 is also used for joining.
                    activityId = String.valueOf(dataBean.getActivityId());
                    groupId = "";
                    showSkuFragment(1);
                    break;
                // 选择商品参数
                case R.id.tv_select_sku:
                    if (dataBean == null) {
                        break;
                    }
                    // Scene type 0 opens the fragment only for picking a spec.
                    activityId = String.valueOf(dataBean.getActivityId());
                    groupId = "";
                    showSkuFragment(0);
                    break;
                case R.id.tv_join:
                    // Keeps the groupId set by the row's join listener, so the fragment joins that
                    // group.
                    llTeam.setVisibility(View.GONE);
                    joinCountDownTimer.cancel();
                    showSkuFragment(1);
                    break;
                case R.id.tv_right:
                    // 分享
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                    } else if (dataBean != null) {
                        // Builds the share link from H5.TEAM_DETAILS plus the activity id before
                        // passing it through StringUtil.encrypShareUrl. The share image is the
                        // first cover, or empty when there is none.
                        String shareTitle = getString(R.string.str_share_title, dataBean.getGroupName());
                        String shareUrl = H5.TEAM_DETAILS + dataBean.getActivityId();
                        shareUrl = StringUtil.encrypShareUrl(shareUrl);
                        String shareContent = getString(R.string.str_share_content_goods, dataBean.getGroupName(), shareUrl);
                        String shareImg = "";
                        // Reading the first cover throws when the list is null or empty; the catch
                        // leaves shareImg empty so sharing goes on.
                        try {
                            shareImg = dataBean.getCovers().get(0).getImgUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 完成二维码分享信息
                        QRImageShareInfoEntity qrImageShareInfoEntity = new QRImageShareInfoEntity();
                        // Fills the QR-share entity from dataBean, with the first cover as its
                        // image and an empty string when there are no covers.
                        qrImageShareInfoEntity.setDetailUrl(dataBean.getDetailUrl());
                        qrImageShareInfoEntity.setGoodsStatus(dataBean.getGoodsStatus());
                        qrImageShareInfoEntity.setGoodsPrice(dataBean.getPrice());
                        qrImageShareInfoEntity.setCouponPrice(dataBean.getCouponPrice());
                        qrImageShareInfoEntity.setGoodsTypeStr(dataBean.getGoodsTypeStr());
                        String title = dataBean.getGroupName();
                        qrImageShareInfoEntity.setGoodsName(title);
                        List<TeamDetailEntity.DataBean.CoversBean> covers = dataBean.getCovers();
                        if (covers != null && covers.size() > 0) {
                            qrImageShareInfoEntity.setGoodsImageUrl(covers.get(0).getImgUrl());
                        } else {
                            qrImageShareInfoEntity.setGoodsImageUrl("");
                        }

                        qrImageShareInfoEntity.setActivityType(1);
                        qrImageShareInfoEntity.setActivityTime(dataBean.getTimeOutDesc());
                        showShare(shareTitle, shareContent, shareUrl, shareImg, qrImageShareInfoEntity);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击拼团图标
     */
    private class ToPinOnClickListener implements View.OnClickListener {

        /**
         * Index into teamMoreInfos of the row this listener belongs to.
         */
        private int position = 0;

        public ToPinOnClickListener(int pos) {
            position = pos;
        }

        /**
         * Picks this row's group for joining: it stores groupId, shows the leader's name and
         * avatar in the join panel, restarts its countdown and shows the panel.
         */
        @Override
        public void onClick(View v) {
            groupId = teamMoreInfos.get(position).getGroupId();
            tvName.setText(getString(R.string.str_name_spell, teamMoreInfos.get(position).getName()));
            countDown(teamMoreInfos.get(position));
            ImageDisplayUtil.display(context, teamMoreInfos.get(position).getImgUrl(), civLeader, R.drawable.img_bg_default_s);
            llTeam.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the remaining places and time for the chosen group in the join panel, and disables
         * the join button when the time is up.
         */
        private void countDown(TeamDetailEntity.DataBean.GroupArrBean groupArrBean) {
            // Only one join countdown may write to the panel, so the previous one is cancelled
            // first.
            if (joinCountDownTimer != null) {
                joinCountDownTimer.cancel();
            }
            // Uses the bean's current seconds, which the row timer keeps up to date, so a group
            // with 120 s left starts a 120000 ms countdown.
            long timeCount = groupArrBean.getTimerCount() * 1000L;
            if (timeCount > 0) {
                tvJoin.setText("参团");
                // Resource 0 removes the background, clearing the grey ended style that an earlier
                // expired group may have left.
                tvJoin.setBackgroundResource(0);
                tvJoin.setClickable(true);
                joinCountDownTimer = new CountDownTimer(timeCount, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvPlacesEnd != null) {
                            groupArrBean.setTimerCount((int) (millisUntilFinished / 1000));
                            String countdown = StringUtil.getCountTimeByMillis(millisUntilFinished);
                            tvPlacesEnd.setText(getString(R.string.str_places_end, groupArrBean.getResidueSum(), countdown));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (tvPlacesEnd != null) {
                            tvPlacesEnd.setText(getString(R.string.str_places_end, groupArrBean.getResidueSum(), "00:00:00"));
                            tvJoin.setText("已结束");
                            tvJoin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                            tvJoin.setClickable(false);
                        }
                    }
                }.start();
                // Always uses the same key, the panel's TextView, so each new join timer replaces
                // the previous map entry.
                countDownMap.put(tvPlacesEnd.hashCode(), joinCountDownTimer);
            } else {
                // An expired group shows zero time and a disabled, grey join button at once.
                tvPlacesEnd.setText(getString(R.string.str_places_end, groupArrBean.getResidueSum(), "00:00:00"));
                tvJoin.setText("已结束");
                tvJoin.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                tvJoin.setClickable(false);
            }
        }
    }

    /**
     * 收藏
     */
    private void postHttpCollect() {
        // Sends a toggle for the goods: scene "0" when already collected and "1" otherwise. On
        // success, the icon, text and collectType flip.
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<String, String>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("typeId", goodsId);
        hm.put("activityId", activityId);
        // 收藏的是商品
        hm.put("type", "1");
        // With collectType 1 the request sends scene "0"; with 0 it sends "1".
        if (1 == collectType) {
            hm.put("scene", "0");
        } else {
            hm.put("scene", "1");
        }
        HttpUtil.sendHttpPost(context, Api.API_STORE_COLLECT, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isOnPauseBefore) {
                    // Flips the state that was current when the response arrives; collectType
                    // changes only here, after a successful reply.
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
     * Creates the fragment once, with dataBean, the scene type and groupId as arguments, adds it
     * hidden, and then shows it. Later calls only update type and groupId, so data for a new
     * activity needs the reset done in onNewIntent.
     */
    private void showSkuFragment(int type) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (skuFragment == null) {
            skuFragment = new TeamSkuFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("team_item", dataBean);
            bundle.putInt("scene_type", type);
            bundle.putString("group_id", groupId);
            skuFragment.setArguments(bundle);
            // Added and hidden in the same transaction, so the show below is what makes it appear.
            fragmentTransaction.add(R.id.sku_fragment_layout, skuFragment, "team_sku").hide(skuFragment);
        }
        // Setters, not arguments, carry each later call's type and group into the existing
        // fragment.
        skuFragment.setSceneType(type);
        skuFragment.setGroupId(groupId);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // such as when a result comes back.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(skuFragment).commitAllowingStateLoss();
    }

    /**
     * Back closes layers in order: first the join panel, then a visible sku fragment, and only
     * then the activity.
     */
    @Override
    public void onBackPressed() {
        if (llTeam.getVisibility() == View.VISIBLE) {
            llTeam.setVisibility(View.GONE);
        } else {
            if (skuFragment != null && skuFragment.isVisible()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                fragmentTransaction.hide(skuFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * A join tap in an adapter row picks that group and opens the fragment in team-buy mode.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_pin:
                groupId = teamMoreInfos.get(position).getGroupId();
                showSkuFragment(1);
                break;
            default:
                break;
        }
    }

    /**
     * Results go first to the share SDK, and then request code 1 is checked for a group picked on
     * the more-groups screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 分享结果回调
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only an OK result with data counts; a cancel leaves groupId and the fragment
            // unchanged.
            if (resultCode == RESULT_OK && data != null) {
                groupId = data.getStringExtra("group_id");
                showSkuFragment(1);
            }
        }
    }

    /**
     * 规格选择结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSelectEvent(SkuSelectEvent event) {
        // Shows the chosen spec as "已选：spec *count". For example, "红色" with num 2 gives "已选：红色
        // *2". An empty result leaves the previous text in place.
        String skuStr = event.skuStr;
        if (event.isSelect) {
            // When nothing is selected, the event's own text is shown unchanged if it is not
            // empty.
            if (!StringUtils.isEmpty(event.skuStr))
                skuStr = "已选：" + skuStr + " *" + event.num;
        }
        if (!StringUtils.isEmpty(skuStr))
            tvSelectSku.setText(skuStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // Auto-scrolls the banner every 4000 ms while the screen is in front; onPause stops
            // it.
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

    /**
     * Registers for sku events once; the isRegistered check stops a second registration from
     * throwing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases share callbacks, unregisters from the event bus and cancels every timer so none
        // keeps updating views after destroy.
        super.onDestroy();
        /**清除分享的引用和结果回调**/
        UMShareAPI.get(this).release();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
        // The adapter's own timers are cancelled separately from the ones in countDownMap.
        if (teamMoreAdapter != null) {
            teamMoreAdapter.cancelAllTimers();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        cancelAllTimers();
        if (webView != null) {
            // Removing the chrome client stops progress callbacks from touching views after the
            // activity is gone.
            webView.setWebChromeClient(null);
        }
    }

    /**
     * Cancels each timer kept in countDownMap, for both the group rows and the join panel. Entries
     * are kept, and cancelling one that has already finished does nothing.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            LogUtils.i(this, "size :  " + countDownMap.size());
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    /**
     * 网络加载图片
     */
    public static class NetworkImageHolderView implements Holder<TeamDetailEntity.DataBean.CoversBean> {
        /**
         * The view made in createView, reused by UpdateUI for each page bound to this holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.img_bg_default);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, TeamDetailEntity.DataBean.CoversBean data) {
            // Only http/https image URLs are loaded; any other value leaves the placeholder
            // showing.
            if (URLUtil.isNetworkUrl(data.getImgUrl())) {
                ImageDisplayUtil.display(context, data.getImgUrl(), imageView, R.drawable.img_bg_default);
            }
        }
    }


    // 顶部内容是否已滚动到底
    @Override
    public boolean headerFootReached(MotionEvent event) {
        // Logs the scroll values used below.
        LogUtils.d("header.getScrollY()==" + header.getScrollY() + ";;;;" +
                "header.getHeight()" + header.getHeight() + ";;;;" +
                "mHeaderContent.getHeight()==" + mHeaderContent.getHeight());
        // Compares the bottom edge of the visible area to the content height minus 48 dp. For
        // example, scroll 600 + height 1000 = 1600 against 1700 − 144 (48 dp at density 3) = 1556
        // gives true, so pulling up may move to the bottom page.
        int headerH = header.getScrollY() + header.getHeight();
        int mHeaderH = mHeaderContent.getHeight() - ConvertUtils.dp2px(48);
        return headerH >= mHeaderH;
    }

    // 底部内容是否位于顶部
    @Override
    public boolean footerHeadReached(MotionEvent event) {
        LogUtils.d("footer.getScrollY()===" + footer.getScrollY());
        // The bottom page may be pulled back down only when it is scrolled fully to its top.
        return footer.getScrollY() == 0;
    }

    /**
     * Tracks which page is showing, hides the progress bar on the top page and loads the web
     * detail when the bottom page appears.
     */
    @Override
    public void onPageChanged(int stub) {
        switch (stub) {
            // 顶部页面
            case 11:
                LogUtils.i("tag", "SCREEN_HEADER");
                isFooter = false;
                pbLoading.setVisibility(View.GONE);
                break;
            // 底部页面
            case 12:
                isFooter = true;
                // Loads only while isWebLoadEnd is false, so a page that finished is not reloaded;
                // switching back before it finishes starts the load again.
                if (!isWebLoadEnd) {
                    pbLoading.setVisibility(View.VISIBLE);
                    // Token headers go only to a URL whose host equals the H5.TEAM_DETAILS host; a
                    // URL from any other host is loaded without them.
                    if (isSameHost(detailUrl, H5.TEAM_DETAILS)) {
                        webView.loadUrl(detailUrl, tokenHM);
                    } else {
                        webView.loadUrl(detailUrl);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Compares the two URLs' hosts, ignoring case. A URL with no host, such as an empty string,
     * gives false.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }
}
