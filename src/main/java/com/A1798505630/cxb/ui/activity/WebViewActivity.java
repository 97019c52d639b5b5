/*
 * Hosts H5 pages in a WebView under a native title bar, progress bar and pull-to-refresh, and
 * bridges page scripts to native screens. Page scripts call the @JavascriptInterface methods
 * exposed under the name android. These mostly store data and post a what-code to the main-thread
 * handler, which does the UI work: sharing, login, order payment, navigation and saving contacts.
 * Share metadata sent by the page lands in the js* fields, and share2net later reads it to build
 * what it passes to showShare. Explicit URL loads go through goJumpUrl, which adds the
 * Kitnote-Token header only for the app's own host; setListeners both wires the listeners and
 * starts the first load, and onNewIntent reruns it after reading the new extras.
 */
package com.A1798505630.cxb.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.MyWebViewClient;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.common.utils.WebViewUtils;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.QRImageShareInfoEntity;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.data.event.PayCompleteEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.widget.ObserWebView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.A1798505630.cxb.view.ItemLongClickedPopWindow;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the refresh listener for pull-down reloads, as the click listener for the two
 * image-popup items, and as the EasyPermissions callback target for the gallery-save and contacts
 * permission results.
 */
public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.pb_activity_banner_activity)
    ProgressBar pb;
    @BindView(R.id.webView_activity_banner_activity)
    ObserWebView webView;
    @BindView(R.id.layout_refresh_activity_banner_activity)
    VpSwipeRefreshLayout refresh;

    MyWebViewClient client;

    private String title = "";
    /**
     * The address goJumpUrl loads. It is replaced by new intents, by the login and payment events
     * and by appOpenUrlWithIn, and isTrustedPage falls back to it when the WebView reports a
     * javascript: URL.
     */
    private String webUrl = "";

    /**
     * Decides what tvRight does: when true it shares at once with the current fields, and when
     * false it first asks the page for share data through JS_OPEN_SHARE.
     */
    private boolean isShare = false;
    private String shareImgUrl = "";
    /**
     * An intent without browser_share_type yields 0, which matches none of these three values, so
     * share2net builds its content but calls no showShare until APP_GET_JS_SHARE_INFO sets
     * shareType (that key defaults to SHARE_TYPE_1).
     */
    public final int SHARE_TYPE_1 = 1;//普通，不含商品标题等业务,只分享链接
    public final int SHARE_TYPE_2 = 2;//商品，含商品标题等业务,生成二维码
    public final int SHARE_TYPE_3 = 3;
    public int shareType = SHARE_TYPE_1;
    /**
     * Share values supplied by the page. An empty string means share2net falls back to the page
     * title, the intent's image or the page URL.
     */
    private String jsShareTitle = "";
    private String jsShareImg = "";
    private String jsShareUrl = "";
    private String jsShareContent = "";
    private int isShareImg = 0;
    /**
     * When 1 (the default, also the fallback for a missing isToker key), share2net sends a
     * logged-out user to login instead of sharing.
     */
    private int isJsToken = 1;
    /**
     * When 1, share2net calls the five-argument showShare with 3 instead of the four-argument
     * form.
     */
    private int isOnlyWX = 0;
    /**
     * Image address taken from the last long press. shareLocal decides whether downLoadImg's
     * success shares the file (true) or saves it to the gallery (false).
     */
    private String longClickUrl = "";
    private boolean shareLocal = false;
    /**
     * 1 allows pull-to-refresh. The scroll callback also requires the page to be at the top, so
     * both must hold.
     */
    private int isCanRefresh = 1;
    private ItemLongClickedPopWindow longClickedPopWindow;
    //图文分享参数
    private int goodsStatus = 1;
    /**
     * These values only reach QRImageShareInfoEntity in the SHARE_TYPE_2 branch of share2net. The
     * page sets them in APP_GET_JS_SHARE_INFO.
     */
    private int activityType = 0;
    private String price = "";
    private String origlnalPrice = "";
    private String timeOutStr = "";
    private String couponPrice = "";
    private String selfPrice = "";

    /**
     * Handler what-codes. The 2xx codes come from bridge calls or the title bar. The 3xx codes are
     * app-internal steps, several of them posted with a delay so that a page script or a load can
     * run first.
     */
    private final static int JS_SHARE_INFO = 201;
    private final static int JS_SHARE_SHOW = 202;
    private final static int JS_OPEN_LOGIN = 203;
    private final static int JS_OPEN_SHARE = 204;
    private final static int JS_OPEN_APP_ORDER_PAY = 205;
    private final static int JS_OPEN_APP_NAV_BACK = 206;
    private final static int JS_OPEN_APP_INDEX = 207;
    private final static int JS_OPEN_APP_HIDE_NAV_BAR = 208;
    private final static int JS_OPEN_APP_NAV_PAGE = 209;
    private final static int JS_OPEN_APP_WALL = 210;
    private final static int JS_OPEN_APP_USER = 211;
    private final static int JS_OPEN_APP_KEFU = 212;

    private final static int APP_GET_JS_SHARE_INFO = 301;
    private final static int APP_GO_JUMP_URL = 302;
    private final static int APP_GO_BACK_WEB_VIEW = 303;
    private final static int APP_REFRESH_CAN_REFRESH = 304;
    private final static int APP_SAVE_CONTACTS = 305;
    private final static int APP_REFRESH_WEB = 306;

    /**
     * Request code for both file-chooser paths. onActivityResult and onActivityResultAboveL only
     * act on a result that carries this code.
     */
    public static final int REQUEST_FILE_PICKER = 1;

    /**
     * One pending file-chooser callback for each WebView API style: a single Uri from
     * openFileChooser and an array from onShowFileChooser. Each is set to null once it has been
     * answered.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessages;

    /**
     * Holds the JSON from the last appSaveContacts call until the delayed APP_SAVE_CONTACTS
     * message reads it in save2Contacts.
     */
    private String contactsJson;

    /**
     * Extra request headers sent with every goJumpUrl load. Api-Version is always present, and
     * Kitnote-Token is put or removed per URL.
     */
    private HashMap<String, String> tokenHM;

    private Drawable sharDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a second register call from throwing if this instance is
        // already subscribed. onDestroy undoes the registration.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void init() {
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", "2");
        refresh.setColorSchemeResources(AppConfig.colors);
        // The settings are applied here, before setListeners triggers the first load.
        WebViewUtils.setWebviewSettings(webView);
        initData();
    }

    private void initData() {
        sharDrawable = getResources().getDrawable(R.drawable.icon_share_right);
        // setCompoundDrawables draws a drawable only with the bounds it already has, so the bounds
        // are set to its natural size first.
        sharDrawable.setBounds(0, 0, sharDrawable.getMinimumWidth(), sharDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(sharDrawable, null, null, null);
        title = getIntent().getStringExtra("title");
        // A missing title extra becomes "" so the title bar shows nothing rather than failing.
        title = title == null ? "" : title;
        tvTitleBar.setText(title);
        tvClose.setVisibility(View.VISIBLE);
        webUrl = getIntent().getStringExtra("url");
        shareImgUrl = getIntent().getStringExtra("browser_share_img");
        isShare = getIntent().getBooleanExtra("browser_share", false);
        shareType = getIntent().getIntExtra("browser_share_type", 0);
        if (isShare) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // The popup that offers save and share for a long-pressed image. setListeners attaches
        // click handlers to its tv_save_img and tv_share views.
        longClickedPopWindow = new ItemLongClickedPopWindow(this, 5, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LogUtils.d(this, "webview--URL-->" + webUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads from the new intent that was passed in, not from getIntent(). The setListeners
        // call at the end then rewires the WebView and loads the new webUrl.
        title = intent.getStringExtra("title");
        title = title == null ? "" : title;
        tvTitleBar.setText(title);
        tvClose.setVisibility(View.VISIBLE);
        webUrl = intent.getStringExtra("url");
        shareImgUrl = intent.getStringExtra("browser_share_img");
        isShare = intent.getBooleanExtra("browser_share", false);
        shareType = intent.getIntExtra("browser_share_type", 0);
        setListeners();
    }

    @Override
    protected void setListeners() {
        refresh.setOnRefreshListener(this);
        longClickedPopWindow.getView(R.id.tv_save_img).setOnClickListener(this);
        longClickedPopWindow.getView(R.id.tv_share).setOnClickListener(this);
        // A new client and chrome client are created on each call, so a rerun from onNewIntent
        // replaces the previous ones.
        client = new MyWebViewClient(this, refresh, false);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new MyChromeClient());
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // Exposes every @JavascriptInterface method of this activity to page scripts as
        // window.android. The platform calls those methods on a background thread, not the UI
        // thread.
        webView.addJavascriptInterface(this, "android");

        webView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {

            @Override
            public void onScroll(int l, int t) {
                //滑动到顶部之前可以刷新，离开顶部不能刷新
                refresh.setEnabled(isCanRefresh == 1 && t == 0);
            }

        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                // Only image hits open the popup. Long presses on text or links change nothing
                // here.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    longClickUrl = result.getExtra();
                    LogUtils.i(this, longClickUrl);
                    //弹出保存图片对话框
                    longClickedPopWindow.showAtLocation(refresh, Gravity.CENTER, 0, 0);
                    shareLocal = false;
                }
                // Returning false lets the WebView go on with its own long-click handling after
                // the popup is shown.
                return false;
            }
        });
        if (!TextUtils.isEmpty(webUrl)) {
            //如果是内部跳转
            if (webUrl.contains(H5.BASE_URL)) {
                Bundle bundle = new Bundle();
                String tempUrl = webUrl.toLowerCase();
                if (tempUrl.equals(H5.BARTER_INDEX_SIGN)) {
                    bundle.putInt("tab_index", 4);
                    openActivityThenKill(TabSubstitutionBarterActivity.class, bundle);
                } else if (tempUrl.contains(H5.WEB_MAIN_INDEX)) {
                    bundle.putInt("tab_index", 0);
                    openActivityThenKill(MainActivity.class, bundle);
                } else if (tempUrl.contains(H5.WEB_MAIN_LOGIN)) {
                    openActivityThenKill(LoginActivity.class);
                } else if (tempUrl.contains(H5.WEB_USER_INDEX)) {
                    bundle.putInt("tab_index", 4);
                    openActivityThenKill(MainActivity.class, bundle);
                } else if (tempUrl.equals(H5.WEB_USER_INDEX_1)) {
                    bundle.putInt("tab_index", 4);
                    openActivityThenKill(MainActivity.class, bundle);
                } else {
                    goJumpUrl();
                }
            } else if (webUrl.contains("tel:")) {
                //如果是打电话
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(webUrl));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtils.startActivity(call);
                finish();
            } else {
                goJumpUrl();
            }
        } else {
            // With no URL there is nothing to show, so the screen reports a data error and closes.
            ToastUtils.showShort(R.string.data_error);
            finish();
        }
        // Focus lets form fields in the page receive keyboard input.
        webView.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Taps that the fast-double-click check flags are dropped, so one tap starts at most one
        // download.
        if (!WidgetHelp.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_share:
                    longClickedPopWindow.dismiss();
                    // shareLocal is set before the download starts because the download's success
                    // callback reads it. tv_save_img keeps the false value set at long press.
                    shareLocal = true;
                    downLoadImg();
                    break;
                case R.id.tv_save_img:
                    downLoadImg();
                    longClickedPopWindow.dismiss();
                    break;
            }
        }
    }


    @OnClick({R.id.tv_back, R.id.tv_close, R.id.tv_right})
    public void onViewClicked(View view) {
        if (!WidgetHelp.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_back:
                    backWebView();
                    break;
                case R.id.tv_close:
                    finish();
                    break;
                case R.id.tv_right:
                    // When isShare is true, share2net runs with whatever share fields are already
                    // stored. Otherwise JS_OPEN_SHARE asks the page for fresh data and shares 150
                    // ms later.
                    if (isShare) {
                        share2net();
                    } else {
                        handler.sendEmptyMessage(JS_OPEN_SHARE);
                    }
                    break;
            }
        }
    }

    private void share2net() {
        // The current page URL takes priority over webUrl. tempUrl is a lowercased copy used only
        // for matching page kinds, while shareUrl keeps its case.
        String shareUrl = webView.getUrl() != null ? webView.getUrl() : webUrl;
        String tempUrl = shareUrl == null ? "" : shareUrl.toLowerCase();
        // Share requires login unless the page reported isToker other than 1.
        if (1 == isJsToken && !MemberUtils.isLogin()) {
            start(LoginActivity.class);
        } else {
            // Default title built from the page title with the share-title template. A
            // page-supplied jsShareTitle replaces it.
            String shareTitle = getString(R.string.str_share_title, webView.getTitle());
            if (!StringUtils.isEmpty(jsShareTitle)) {
                shareTitle = jsShareTitle;
            }
            String shareContent;
            String shareImg;
            if (!StringUtils.isEmpty(jsShareImg)) {
                shareImg = jsShareImg;
            } else {
                shareImg = shareImgUrl;
            }
            // The page URL is passed through encrypShareUrl. A page-supplied jsShareUrl, also
            // passed through it, takes its place.
            shareUrl = StringUtil.encrypShareUrl(shareUrl);
            if (!StringUtils.isEmpty(jsShareUrl)) {
                shareUrl = StringUtil.encrypShareUrl(jsShareUrl);
            }
            // Page-supplied text is used first, formatted with the share URL. Otherwise the
            // lowercased URL picks a template by page kind in the order shown. USER_CODE_DETAIL
            // fills its template with the image address rather than the URL.
            if (!StringUtils.isEmpty(jsShareContent)) {
                shareContent = getString(R.string.str_share_content_js, jsShareContent, shareUrl);
            } else if (tempUrl.contains(H5.DISTRIBUT_INDEX)) {
                shareContent = getString(R.string.str_share_content_store, shareTitle, shareUrl);
            } else if (tempUrl.contains(H5.DISTRIBUT_GOODS_INDEX)) {
                if (!StringUtils.isEmpty(jsShareContent)) {
                    shareContent = jsShareContent;
                } else {
                    shareContent = getString(R.string.str_share_content_goods, shareTitle, shareUrl);
                }
            } else if (tempUrl.contains(H5.LOCAL_SHOP_INDEX)) {
                if (!StringUtils.isEmpty(jsShareContent)) {
                    shareContent = jsShareContent;
                } else {
                    shareContent = getString(R.string.str_share_content_store, shareTitle, shareUrl);
                }
            } else if (tempUrl.contains(H5.LOCAL_SHOP_GOODS_INDEX)) {
                if (!StringUtils.isEmpty(jsShareContent)) {
                    shareContent = jsShareContent;
                } else {
                    shareContent = getString(R.string.str_share_content_goods, shareTitle, shareUrl);
                }
            } else if (tempUrl.contains(H5.USER_CODE_DETAIL)) {
                if (!StringUtils.isEmpty(jsShareContent)) {
                    shareContent = jsShareContent;
                } else {
                    shareContent = getString(R.string.str_share_content_card, shareTitle, shareImg);
                }
            } else if (tempUrl.contains(H5.INFORMATION_INDEX)) {
                if (!StringUtils.isEmpty(jsShareContent)) {
                    shareContent = jsShareContent;
                } else {
                    shareContent = getString(R.string.str_share_content_news, shareTitle, shareUrl);
                }
            } else {
                if (!StringUtils.isEmpty(jsShareContent)) {
                    shareContent = jsShareContent;
                } else {
                    shareContent = getString(R.string.str_share_content, shareTitle, shareUrl);
                }
            }
            // shareType picks the presentation. SHARE_TYPE_1 shares a link, limited by the 3
            // argument when isOnlyWX is 1, and SHARE_TYPE_2 passes a QRImageShareInfoEntity built
            // from the goods fields.
            if (shareType == SHARE_TYPE_1) {
                if (isOnlyWX == 1) {
                    showShare(shareTitle, shareContent, shareUrl, shareImg, 3);
                } else {
                    showShare(shareTitle, shareContent, shareUrl, shareImg);
                }
            } else if (shareType == SHARE_TYPE_2) {
                QRImageShareInfoEntity qrImageShareInfoEntity = new QRImageShareInfoEntity();
                qrImageShareInfoEntity.setGoodsName(shareTitle);
                qrImageShareInfoEntity.setDetailUrl(shareUrl);
                qrImageShareInfoEntity.setGoodsImageUrl(shareImg);
                qrImageShareInfoEntity.setGoodsStatus(goodsStatus);
                qrImageShareInfoEntity.setGoodsPrice(price);
                qrImageShareInfoEntity.setCouponPrice(couponPrice);
                qrImageShareInfoEntity.setActivityType(activityType);
                qrImageShareInfoEntity.setActivityTime(timeOutStr);
                qrImageShareInfoEntity.setSelfBuyDesc(selfPrice);
                showShare(shareTitle, shareContent, shareUrl, shareImg, qrImageShareInfoEntity);
            } else if (shareType == SHARE_TYPE_3) {
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A fresh intent and bundle are made for each message. Only the cases that open
            // screens use them.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case JS_SHARE_INFO:
                    // Arrives 150 ms after JS_OPEN_SHARE. That gap gives the page's getJSShareInfo
                    // reply time to update the fields before share2net reads them.
                    dissmissDialog();
                    share2net();
                    break;
                case JS_SHARE_SHOW:
                    if (msg.arg1 == 1) {
                        tvRight.setVisibility(View.VISIBLE);
                    } else {
                        tvRight.setVisibility(View.GONE);
                    }
                    break;
                case JS_OPEN_LOGIN:
                    openActivity(LoginActivity.class);
                    break;
                case JS_OPEN_SHARE:
                    // Runs the page's share-info script, shows a loading dialog, then schedules
                    // JS_SHARE_INFO. A reply that arrives after the 150 ms delay is not used for
                    // this share.
                    webView.loadUrl(H5.JS_SHARE_INFO);
                    showLodingDialog();
                    handler.sendEmptyMessageDelayed(JS_SHARE_INFO, 150);
                    break;
                case JS_OPEN_APP_ORDER_PAY:
                    // Payment opens only when the current page's host matches H5.BASE_URL.
                    // Otherwise the message is ignored.
                    if (!isTrustedPage()) {
                        break;
                    }
                    String payJson = (String) msg.obj;
                    try {
                        // Malformed JSON throws here, before anything opens, and is only logged.
                        // Missing keys become scene 0 and empty strings.
                        JSONObject object = new JSONObject(payJson);
                        int scene = object.optInt("scene");
                        String orderId = object.optString("orderId");
                        String callback = object.optString("callbackUrl");
                        bundle.putInt("from_order", 1);
                        bundle.putInt("scene_type", scene);
                        bundle.putString("order_id", orderId);
                        bundle.putString("url", callback);
                        openActivity(OrderPayActivity.class, bundle);
                        LogUtils.d("---" + payJson);
                        // After OrderPayActivity opens, this page steps back 300 ms later, except
                        // for scene 1 on an order detail or order list page. For example, scene 2
                        // always steps back and scene 1 on distribut/myorderlist stays.
                        if (scene == 1) {
                            String tempUrl = webView.getUrl().toLowerCase();
                            if (!tempUrl.contains("distribut/myorderdetail/id") && !tempUrl.contains("distribut/myorderlist")) {
                                handler.sendEmptyMessageDelayed(APP_GO_BACK_WEB_VIEW, 300);
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(APP_GO_BACK_WEB_VIEW, 300);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                    }
                    break;
                case JS_OPEN_APP_NAV_BACK:
                    backWebView();
                    break;
                case JS_OPEN_APP_INDEX:
                    bundle.putInt("tab_index", 0);
                    openActivityThenKill(MainActivity.class, bundle);
                    break;
                case JS_OPEN_APP_HIDE_NAV_BAR:
                    rlTitleBar.setVisibility(View.GONE);
                    break;
                case JS_OPEN_APP_NAV_PAGE:
                    if (!isTrustedPage()) {
                        break;
                    }
                    try {
                        // setPackage restricts the parsed URI to this app's own activities. Any
                        // failure, such as no matching activity, is logged and ignored.
                        String hostPath = (String) msg.obj;
                        intent.setData(Uri.parse(hostPath));
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                    break;
                case JS_OPEN_APP_WALL:
                    openActivity(MyWalletActivity.class);
                    break;
                case JS_OPEN_APP_USER:
                    bundle.putInt("tab_index", 4);
                    openActivity(MainActivity.class, bundle);
                    break;
                case JS_OPEN_APP_KEFU:
                    LogUtils.d("APP_OPEN_KEFU===" + webView.getUrl());
                    // Customer service requires login. The page title and URL are passed to
                    // MeiqiaServer.conversationWrapper in the map.
                    if (!MemberUtils.isLogin()) {
                        openActivity(LoginActivity.class);
                    } else {
                        HashMap<String, String> hm = new HashMap<>(16);
                        hm.put("名称", webView.getTitle());
                        hm.put("H5", webView.getUrl());
                        MeiqiaServer.conversationWrapper(mActivity, 4, hm);
                    }
                    break;
                case APP_GET_JS_SHARE_INFO:
                    String shareJson = (String) msg.obj;
                    try {
                        // A JSON parse failure throws before any field changes. Missing keys give
                        // empty strings and the defaults shown, with isToker 1, isOnlyWX 0,
                        // shareType SHARE_TYPE_1 and goodsStatus 0.
                        JSONObject object = new JSONObject(shareJson);
                        jsShareTitle = object.optString("shareTitle");
                        jsShareImg = object.optString("shareImg");
                        jsShareUrl = object.optString("shareUrl");
                        jsShareContent = object.optString("shareText");
                        object.optString("error");
                        isJsToken = object.optInt("isToker", 1);
                        isOnlyWX = object.optInt("isOnlyWX", 0);
                        shareType = object.optInt("shareType", SHARE_TYPE_1);

                        goodsStatus = object.optInt("goodsStatus", 0);
                        activityType = object.optInt("activityType", 0);
                        price = object.optString("price");
                        origlnalPrice = object.optString("origlnalPrice");
                        timeOutStr = object.optString("timeOutStr");
                        couponPrice = object.optString("couponPrice");
                        selfPrice = object.optString("selfPrice");
                        LogUtils.d("分享数据=" + "shareTitle=" + jsShareTitle + "," +
                                "shareText=" + jsShareContent + "," +
                                "jsShareUrl=" + jsShareUrl);
                        LogUtils.d("分享数据=" + "shareType=" + shareType + "," +
                                "goodsStatus=" + goodsStatus + "," +
                                "activityType=" + activityType + "," +
                                "timeOutStr=" + timeOutStr + "," +
                                "price=" + price + "," +
                                "origlnalPrice=" + origlnalPrice + "," +
                                "couponPrice=" + couponPrice + "," +
                                "selfPrice=" + selfPrice);
                        int isJsShare = object.optInt("isShare");
                        // Only isShare equal to 1 keeps the share button. A missing key reads as 0
                        // and hides it, and also sets isShare false.
                        if (isJsShare == 1) {
                            isShare = true;
                            tvRight.setVisibility(View.VISIBLE);
                        } else {
                            isShare = false;
                            tvRight.setVisibility(View.GONE);
                        }
                        isShareImg = object.optInt("isShareImg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                    }
                    break;
                case APP_GO_JUMP_URL:
                    // Closes the dialog opened by the code that posted this message, then loads
                    // webUrl with the current headers.
                    dissmissDialog();
                    goJumpUrl();
                    break;
                case APP_GO_BACK_WEB_VIEW:
                    backWebView();
                    break;
                case APP_REFRESH_CAN_REFRESH:
                    refresh.setEnabled(isCanRefresh == 1);
                    break;
                case APP_SAVE_CONTACTS:
                    // Off the app host, the loading dialog from appSaveContacts still has to be
                    // closed. Otherwise the contact screen opens and the page reloads from the top
                    // 300 ms later.
                    if (!isTrustedPage()) {
                        dissmissDialog();
                        break;
                    }
                    save2Contacts();
                    handler.sendEmptyMessageDelayed(APP_REFRESH_WEB, 300);
                    break;
                case APP_REFRESH_WEB:
                    LogUtils.d("APP_REFRESH_WEB===" + webView.getUrl());
                    // Scrolling to the top first means the scroll callback sees t 0 again, so the
                    // refresh gesture is not left disabled.
                    webView.scrollTo(0, 0);
                    onRefresh();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        LogUtils.d("event.isSuccess==" + event.isSuccess);
        // A failed login clears the WebView cookies. The page is then loaded again through
        // goJumpUrl so the token header matches the new login state.
        if (!event.isSuccess) {
            WidgetHelp.webViewRemoveCookie(context, webView);
        }
        if (null != webView) {
            // The page URL, not the original intent URL, becomes webUrl. An empty or null URL
            // skips the reload.
            webUrl = webView.getUrl();
            if (!StringUtils.isEmpty(webUrl)) {
                goJumpUrl();
            }
        }
    }

    //监听支付完成的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCompleteEvent(PayCompleteEvent event) {
        if (null != webView) {
            if (event.success) {
                // With a callback URL, the page reloads and 100 ms later APP_GO_JUMP_URL loads the
                // callback URL. Without one, or on failure, the current page just reloads.
                if (!StringUtils.isEmpty(event.callbackUrl)) {
                    webView.reload();
                    webUrl = event.callbackUrl;
                    showLodingDialog();
                    handler.sendEmptyMessageDelayed(APP_GO_JUMP_URL, 100);
                } else {
                    webView.reload();
                }
            } else {
                webView.reload();
            }
        }
    }

    @JavascriptInterface
    public void jsOpenLogin() {
        LogUtils.e(this, "=====jsOpenLogin===");
        handler.sendEmptyMessage(JS_OPEN_LOGIN);
    }

    @JavascriptInterface
    public void appLogin() {
        LogUtils.e(this, "=====jsOpenLogin===");
        handler.sendEmptyMessage(JS_OPEN_LOGIN);
    }

    @JavascriptInterface
    public void jsOpenShare() {
        LogUtils.e(this, "=====jsOpenShare===");
        handler.sendEmptyMessage(JS_OPEN_SHARE);
    }

    @JavascriptInterface
    public void appShare() {
        LogUtils.e(this, "=====jsOpenShare===");
        handler.sendEmptyMessage(JS_OPEN_SHARE);
    }

    @JavascriptInterface
    public void appNavBack() {
        LogUtils.d(this, "appNavBack===appNavBack");
        handler.sendEmptyMessage(JS_OPEN_APP_NAV_BACK);
    }

    @JavascriptInterface
    public void appIndex() {
        LogUtils.d(this, "appIndex===appIndex");
        handler.sendEmptyMessage(JS_OPEN_APP_INDEX);
    }

    @JavascriptInterface
    public void appSaveContacts(String contactsStr) {
        LogUtils.d(this, "=====contactsJson===" + contactsJson);
        if (!StringUtils.isEmpty(contactsStr)) {
            this.contactsJson = contactsStr;
            showLodingDialog();
            handler.sendEmptyMessageDelayed(APP_SAVE_CONTACTS, 50);
        }
    }

    @JavascriptInterface
    public void appHideNavBar() {
        LogUtils.d(this, "appIndex===appIndex");
        handler.sendEmptyMessage(JS_OPEN_APP_HIDE_NAV_BAR);
    }

    //是否显示分享
    @JavascriptInterface
    public void isShowShareImg(int show) {
        LogUtils.d(this, "show===" + show);
        Message msg = new Message();
        msg.what = JS_SHARE_SHOW;
        msg.arg1 = show;
        handler.sendMessage(msg);
    }

    //分享数据,//分享图片,title:分享的标题，imgUrl:分享的图片
    @JavascriptInterface
    public void getJSShareInfo(String titleStr, String imgUrl) {
        LogUtils.d(this, "titleStr===" + titleStr + ";;;;imgUrl===" + imgUrl);
        jsShareTitle = titleStr;
        jsShareImg = imgUrl;
        Message msg = new Message();
        msg.what = JS_SHARE_SHOW;
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }

    //分享数据
    @JavascriptInterface
    public void getJSShareInfo(String shareJson) {
        LogUtils.d(this, "shareJson===" + shareJson);
        Message msg = new Message();
        msg.what = APP_GET_JS_SHARE_INFO;
        msg.obj = shareJson;
        handler.sendMessage(msg);
    }

    //设置当前页面是否需要刷新
    @JavascriptInterface
    public void appCanRefresh(int refresh) {
        LogUtils.d(this, "refresh===" + refresh);
        // The flag takes effect on the next scroll callback. The refresh layout itself is updated
        // 500 ms later by APP_REFRESH_CAN_REFRESH.
        isCanRefresh = refresh;
        handler.sendEmptyMessageDelayed(APP_REFRESH_CAN_REFRESH, 500);
    }

    //打开订单支付页面
    @JavascriptInterface
    public void appOpenOrderPay(String payJson) {
        LogUtils.d(this, "payJson===" + payJson);
        Message msg = new Message();
        msg.what = JS_OPEN_APP_ORDER_PAY;
        msg.obj = payJson;
        handler.sendMessage(msg);
    }

    //打开应用的某个页面
    @JavascriptInterface
    public void appOpenNavPage(String hostPath) {
        LogUtils.d(this, "hostPath===" + hostPath);
        Message msg = new Message();
        msg.what = JS_OPEN_APP_NAV_PAGE;
        msg.obj = hostPath;
        handler.sendMessage(msg);
    }

    //打开应用的某个页面
    @JavascriptInterface
    public void appOpenMyWallet() {
        LogUtils.d(this, "appOpenMyWallet===appOpenMyWallet");
        handler.sendEmptyMessage(JS_OPEN_APP_WALL);
    }

    //打开应用的某个页面
    @JavascriptInterface
    public void appOpenMyMine() {
        LogUtils.d(this, "appOpenMyWallet===appOpenMyWallet");
        handler.sendEmptyMessage(JS_OPEN_APP_USER);
    }

    //打开应用的某个页面
    @JavascriptInterface
    public void appOpenCallCenter() {
        LogUtils.d(this, "appOpenCallCenter===appOpenCallCenter");
        handler.sendEmptyMessage(JS_OPEN_APP_KEFU);
    }

    //在当前页面中打开链接
    @JavascriptInterface
    public void appOpenUrlWithIn(String openUrl) {
        LogUtils.d(this, "appOpenUrlWithIn===openUrl===" + openUrl);
        // The host is not checked here. goJumpUrl attaches the token only when the new URL's host
        // matches the app host.
        webUrl = openUrl;
        handler.sendEmptyMessageDelayed(APP_GO_JUMP_URL, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share library gets every result first so its share callbacks complete. Only a result
        // with the file-picker code is handled after that.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_PICKER
                && (mUploadMessage != null || mUploadMessages != null)) {
            // A cancelled pick or a missing intent gives null, which tells the page that no file
            // was chosen.
            Uri result = (data == null || resultCode != RESULT_OK) ? null
                    : data.getData();

            // The array callback takes priority. Only when it is absent does the single-Uri
            // callback get the result.
            if (mUploadMessages != null)
                onActivityResultAboveL(requestCode, resultCode, data);
            else if (mUploadMessage != null) {

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_PICKER
                || mUploadMessages == null)
            return;

        Uri[] results = null;

        // Cancelling delivers null. When the intent has a data string, that single URI is reported
        // and replaces any clip items, so three clip items with no data string give three URIs.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadMessages.onReceiveValue(results);
        // Clearing the callback after answering it lets the next chooser request store a fresh
        // one.
        mUploadMessages = null;
    }

    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String titleStr) {
            LogUtils.d(WebViewActivity.class, "onReceivedTitle===" + titleStr);
            // Only non-empty titles replace the bar text, so the intent title stays until the page
            // reports one.
            if (null != tvTitleBar && !StringUtils.isEmpty(titleStr)) {
                tvTitleBar.setText(titleStr);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (null != pb) {
                // oldProgress is read before the update so the change to 100 can be told apart
                // from repeated 100 reports.
                int oldProgress = pb.getProgress();
                pb.setProgress(newProgress);
                if (null != refresh) {
                    if (!refresh.isEnabled()) {
                        refresh.setEnabled(true);
                    }
                }
                if (newProgress == 100) {
                    // Only the first report of 100 hides the share button and runs the page's
                    // can-refresh and share-info scripts, letting the page report both again. For
                    // example, going from 80 to 100 runs them, and a second 100 only hides the
                    // bar.
                    if (oldProgress != newProgress) {
                        tvRight.setVisibility(View.GONE);
                        webView.loadUrl(H5.JS_CAN_REFRESH);
                        webView.loadUrl(H5.JS_SHARE_INFO);
                    }
                    pb.setVisibility(View.GONE);
                    view.setFocusableInTouchMode(true);
                    view.setFocusable(true);
                    view.requestFocus();
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returning true means this activity will answer filePathCallback, which
         * onActivityResultAboveL does once the chooser returns.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            mUploadMessages = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
            return true;
        }

        /**
         * Stores a single-Uri callback for the same any-type chooser. onActivityResult answers it.
         */
        public void openFileChooser(ValueCallback filePathCallback, String acceptType) {

            mUploadMessage = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            mUploadMessage = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }
    }

    private void save2Contacts() {
        dissmissDialog();
        try {
            // Missing keys become empty strings. A malformed contactsJson is logged and no contact
            // screen opens.
            JSONObject object = new JSONObject(contactsJson);
            String name = object.optString("name");
            String job = object.optString("job");
            String company = object.optString("company");
            String email = object.optString("email");
            String phone = object.optString("phone");
            // Opens the system insert-contact screen prefilled with the page's name, job, company,
            // email and phone. The user confirms there.
            Intent it = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
            it.setType("vnd.android.cursor.dir/person");
            it.putExtra(ContactsContract.Intents.Insert.NAME, name);
            it.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, job);
            it.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
            it.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            it.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            startActivity(it);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }


    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.i("onDownloadStart", "url=" + url);
            LogUtils.i("onDownloadStart", "userAgent=" + userAgent);
            LogUtils.i("onDownloadStart", "contentDisposition=" + contentDisposition);
            LogUtils.i("onDownloadStart", "mimetype=" + mimetype);
            LogUtils.i("onDownloadStart", "contentLength=" + contentLength);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e("onDownloadStart", e.getMessage());
                ToastUtils.showShort(R.string.data_error);
            }
        }
    }

    private void backWebView() {
        // Steps back in the WebView history when possible, otherwise closes the screen. The back
        // key, tv_back, page scripts and the payment flow all use this.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            LogUtils.d(WebViewActivity.class, "canGoBack====" + webView.getTitle() + ";;;;webUrl==" + webView.getUrl());
        } else {
            finish();
        }
    }

    public void goJumpUrl() {
        // The token header is removed for other hosts so a token added by an earlier load is not
        // sent along. The Api-Version header is always kept.
        if (isAppHost(webUrl)) {
            tokenHM.put("Kitnote-Token", MemberUtils.getToken());
        } else {
            tokenHM.remove("Kitnote-Token");
        }
        webView.loadUrl(webUrl, tokenHM);
    }

    private boolean isAppHost(String url) {
        // Hosts are compared without regard to case. If BASE_URL parses without a host, the raw
        // string is compared instead. A URL with no host, such as tel:123, gives false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String baseHost = Uri.parse(H5.BASE_URL).getHost();
        if (TextUtils.isEmpty(baseHost)) {
            baseHost = H5.BASE_URL;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    private boolean isTrustedPage() {
        // A missing WebView or a null URL gives false through isAppHost.
        String url = null == webView ? null : webView.getUrl();
        // A "javascript:" link runs in the page already shown; where it is reported as the URL,
        // the shown page's address, webUrl, is checked instead.
        if (url != null && url.startsWith("javascript:")) {
            url = webUrl;
        }
        return isAppHost(url);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showRightShare(String linkUrl) {
        if (!StringUtils.isEmpty(linkUrl)) {
            String s = linkUrl.toLowerCase();
            if (s.contains(H5.DISTRIBUT_INDEX)) {
                tvRight.setVisibility(View.VISIBLE);
            } else if (s.contains(H5.DISTRIBUT_GOODS_INDEX)) {
                tvRight.setVisibility(View.VISIBLE);
            } else if (s.contains(H5.LOCAL_SHOP_INDEX)) {
                tvRight.setVisibility(View.VISIBLE);
            } else if (s.contains(H5.LOCAL_SHOP_GOODS_INDEX)) {
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads only after something has loaded. Before the first page, a pull does nothing.
        if (null != webView && !StringUtils.isEmpty(webView.getUrl())) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        backWebView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != webView) {
            // Stops any load in progress when the screen is no longer visible.
            webView.stopLoading();
        }
    }

    /**
     * Deletes the WebView database files, detaches both clients, turns off JavaScript, clears the
     * cache and destroys the WebView. After this, the WebView must not be used again.
     */
    private void removeCookie() {
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            LogUtils.e(this, e.getMessage());
        }
        if (null != webView) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
    }

    private void downLoadImg() {
        showLodingDialog();
        // Downloads the last long-pressed image. onFinished closes the loading dialog whether the
        // download succeeded or failed.
        HttpUtil.downLoadFile(mActivity, longClickUrl, "", "", new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(String result, Object object) {
                File file = (File) object;
                // shareLocal true shares the downloaded file. Otherwise it is saved to the
                // gallery, which needs the storage permissions first.
                if (shareLocal) {
                    String shareTitle = webView.getTitle();
                    showShare(shareTitle, shareTitle, file.getAbsolutePath());
                    ToastUtils.showShort(result);
                } else {
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    // The path is stored in filePath so onPermissionsGranted can save the same
                    // file once request 210009 is granted.
                    filePath = file.getAbsolutePath();
                    if (EasyPermissions.hasPermissions(mActivity, perms)) {
                        try {
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, System.currentTimeMillis() + ".jpg", null);
                            ToastUtils.showShort("已保存到相册");
                        } catch (FileNotFoundException e) {
                            ToastUtils.showShort("保存失败");
                            e.printStackTrace();
                        }
                    } else {
                        EasyPermissions.requestPermissions(mActivity, "保存图片到手机需要获取读取相册权限，请选择同意授权", 210009, perms);
                    }

                }

            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed before removeCookie destroys the WebView, so no delayed
        // reload or back step runs against it.
        handler.removeCallbacksAndMessages(null);
        removeCookie();
        if (EventBusManager.getEventBust().isRegistered(this))
            EventBusManager.getEventBust().unregister(this);
        super.onDestroy();
    }

    /**
     * Links downloadLoadImg's success to the later permission result.
     */
    private String filePath = "";

    private void contactsPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.GET_ACCOUNTS};
            if (EasyPermissions.hasPermissions(this, perms)) {
                save2Contacts();
            } else {
                EasyPermissions.requestPermissions(this, "保存名片需要您授权，请选择同意。", 0, perms);
            }
        } else {
            save2Contacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 210009 is the gallery-save request and saves the file at filePath. Any other request
        // code goes to save2Contacts.
        if (requestCode == 210009) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, System.currentTimeMillis() + ".jpg", null);
                ToastUtils.showShort("已保存到相册");
            } catch (FileNotFoundException e) {
                ToastUtils.showShort("保存失败");
                e.printStackTrace();
            }
        } else {
            save2Contacts();
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast text depends on the request code: the gallery request gets the album message,
        // and every other code gets the contacts message.
        if (requestCode == 210009) {
            ToastUtils.showShort("请去手机设置里开启访问相册等相关权限");
        } else {
            ToastUtils.showShort("请去手机设置里开启修改通讯录等相关权限");
        }
    }

}
