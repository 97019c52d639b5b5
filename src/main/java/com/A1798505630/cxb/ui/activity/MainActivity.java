/*
 * Runs a five-tab home screen in which each bottom tab shows a fragment inside the content frame,
 * creating it the first time and hiding or showing it after that. Startup goes init, then the
 * permission check, then a connectivity check, then initData, which applies the tab bar data
 * cached in SharedPreferences. It then fetches fresh tab bar data and swaps the UI only when the
 * MD5 of the response differs from the stored one. A weak-referenced handler starts background
 * work at 100 ms steps. Taps, new intents and EventBus events all switch tabs through
 * setTabSelection, which does nothing until tabDataBean has been loaded.
 */
package com.A1798505630.cxb.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.UpdateHelp;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.TabNavigationEntity;
import com.A1798505630.cxb.data.event.HomeJumpTabEvent;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.service.CartSumService;
import com.A1798505630.cxb.service.ConfigDataService;
import com.A1798505630.cxb.service.LocationService;
import com.A1798505630.cxb.ui.fragment.GroupBookingFragment;
import com.A1798505630.cxb.ui.fragment.HomeLocalLifeFragment;
import com.A1798505630.cxb.ui.fragment.HomePageFragment;
import com.A1798505630.cxb.ui.fragment.InformationFragment;
import com.A1798505630.cxb.ui.fragment.MineFragment;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the forwarded permission result comes
 * back through onPermissionsGranted or onPermissionsDenied.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private final static String TAG = "MainActivity";
    /**
     * Message codes read by MyHandler.handleMessage; configData posts them with increasing delays,
     * and they only need to be distinct.
     */
    private static final int UPDATE_VERSION = 1;//更新版本检查
    private static final int LOCAL_DATA = 3;//启动配置数据服务
    private static final int BAIDU_LOCATION = 4;//百度地图定位
    private static final int CART_SUM = 5;//购物车数量

    /**
     * Tab indexes serve as positions in tabImgsPressed, tabImgsNormal, tabTxts and imgPlaces, and
     * as the selector in reSetTabContent and removeTabs, so they must stay within 0..4.
     */
    public final static int TAB_0 = 0;
    public final static int TAB_1 = 1;
    public final static int TAB_2 = 2;
    public final static int TAB_3 = 3;
    public final static int TAB_4 = 4;

    /**
     * previousIndex is the tab whose fragment is currently shown, and only reSetTabContent updates
     * it; currIndex is the tab the click handlers compare against to ignore taps on the active
     * tab.
     */
    private int previousIndex = 0, currIndex = 0;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.iv_tab0_pressed)
    ImageView ivTab0Pressed;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.ll_tab0)
    LinearLayout llTab0;
    @BindView(R.id.iv_tab1_pressed)
    ImageView ivTab1Pressed;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.iv_tab2_pressed)
    ImageView ivTab2Pressed;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.iv_tab3_pressed)
    ImageView ivTab3Pressed;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.iv_tab4_pressed)
    ImageView ivTab4Pressed;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_tab0_normal)
    ImageView ivTab0Normal;
    @BindView(R.id.iv_tab1_normal)
    ImageView ivTab1Normal;
    @BindView(R.id.iv_tab2_normal)
    ImageView ivTab2Normal;
    @BindView(R.id.iv_tab3_normal)
    ImageView ivTab3Normal;
    @BindView(R.id.iv_tab4_normal)
    ImageView ivTab4Normal;
    @BindView(R.id.iv_tab_bg)
    ImageView ivTabBg;
    /**
     * 按下两次返回键退出的处理
     **/
    long exitTime = 0;
    private HomePageFragment tab0Fragment;
    private GroupBookingFragment tab1Fragment;
    private HomeLocalLifeFragment tab2Fragment;
    private InformationFragment tab3Fragment;
    private MineFragment tab4Fragment;
    private FragmentManager fragmentManager;
    /**
     * Holds the activity only through MyHandler's weak reference; onDestroy drops every pending
     * message.
     */
    private final Handler handler = new MyHandler(MainActivity.this);
    /**
     * Each array is indexed by tab number and filled by initView; the length of 5 matches
     * TAB_0..TAB_4.
     */
    private ImageView[] tabImgsPressed = new ImageView[5];
    private ImageView[] tabImgsNormal = new ImageView[5];
    private TextView[] tabTxts = new TextView[5];

    /**
     * Stays null until cached or server tab data is parsed; setTabSelection ignores every request
     * while it is null.
     */
    private TabNavigationEntity.DataBean tabDataBean;
    private ArrayList<TabNavigationEntity.DataBean.ListBean> tabJsonList;
    /**
     * Starts as "-1", which can never equal a 32-character MD5 hex string, so the first server
     * response is always applied when nothing was cached.
     */
    private String tabJsonMD5 = "-1";
    /**
     * Remembers the tab the user last tapped, with -1 meaning none yet, so that onLoginEvent can
     * open it once a login succeeds.
     */
    private int TEMP_TAB = -1;
    /**
     * Sub-tab index taken from the launching intent and passed to GroupBookingFragment every time
     * tab 1 is shown.
     */
    private int subTab = 0;

    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra defaults to 0, so a plain relaunch intent selects the home tab; passing
        // -1 updates only subTab and leaves the current tab alone.
        int tabIndex = intent.getIntExtra("tab_index", 0);
        subTab = intent.getIntExtra("tab_sub_index", 0);
        if (tabIndex > -1) {
            setTabSelection(tabIndex);
        }
    }

    /**
     * initView has to run before any data loading, because initData and reSetTabImg index the view
     * arrays that initView fills.
     */
    @Override
    protected void init() {
        initView();
        easyPermissions();
    }

    @Override
    protected void setListeners() {

    }


    /**
     * Shows the retry hint when offline, since tapping tvHint calls this method again; when online
     * it hides the hint, loads the tab data and schedules the background tasks.
     */
    private void netWorkStatus() {
        if (!NetworkUtils.isConnected()) {
            tvHint.setText(R.string.net_fail);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
            initData();
            configData();
        }
    }

    private void easyPermissions() {
        // Devices below API 23 are granted permissions at install time, so loading starts
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断如果是6.0以下的就无需请求权限了。
            String[] perms = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
            // All four permissions must already be held to skip the request; otherwise the system
            // dialog opens with request code 0 and the result arrives through
            // onRequestPermissionsResult.
            if (EasyPermissions.hasPermissions(this, perms)) {
                // Already have permission, do the thing
                netWorkStatus();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "获取位置信息需要您授权，请选择同意。", 0, perms);
            }
        } else {
            netWorkStatus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions calls this whenever at least one permission was granted, possibly
        // alongside onPermissionsDenied, so loading also goes ahead on a partial grant.
        netWorkStatus();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only shows a toast; on this path alone nothing is loaded, so the tab bar keeps its
        // layout defaults and tab switches are ignored.
        ToastUtils.showShort("请去手机设置里开启网络位置等相关权限");
    }

    /**
     * Copies the bound views into the arrays in TAB_0..TAB_4 order so that later code can address
     * a tab by its index.
     */
    private void initView() {
        tabImgsPressed[0] = ivTab0Pressed;
        tabImgsPressed[1] = ivTab1Pressed;
        tabImgsPressed[2] = ivTab2Pressed;
        tabImgsPressed[3] = ivTab3Pressed;
        tabImgsPressed[4] = ivTab4Pressed;

        tabImgsNormal[0] = ivTab0Normal;
        tabImgsNormal[1] = ivTab1Normal;
        tabImgsNormal[2] = ivTab2Normal;
        tabImgsNormal[3] = ivTab3Normal;
        tabImgsNormal[4] = ivTab4Normal;

        // Placeholder drawables passed to ImageDisplayUtil.bindTabImg for both the pressed and
        // normal icon of each tab; tab 0 uses its pressed artwork because it starts selected.
        imgPlaces[0] = R.drawable.ic_home_pressed;
        imgPlaces[1] = R.drawable.ic_activity_normal;
        imgPlaces[2] = R.drawable.ic_nearby_normal;
        imgPlaces[3] = R.drawable.ic_news_normal;
        imgPlaces[4] = R.drawable.ic_mine_normal;

        tabTxts[0] = tvTab0;
        tabTxts[1] = tvTab1;
        tabTxts[2] = tvTab2;
        tabTxts[3] = tvTab3;
        tabTxts[4] = tvTab4;
    }

    /**
     * Although declared after initView, this initializer runs when the instance is constructed, so
     * the array already exists when initView writes to it.
     */
    private int[] imgPlaces = new int[5];

    private void initData() {
        // The loading dialog stays up until onFinished of the tab bar request dismisses it.
        showLodingDialog();
        tabJsonList = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // Tab fragments restored by the fragment manager after a recreation are reused and hidden.
        FragmentTransaction restoreTransaction = fragmentManager.beginTransaction();
        // After a recreation the fragment manager may already hold the tab fragments under these
        // tags; reusing them keeps duplicate fragments from stacking in the content frame.
        tab0Fragment = findRestoredTab(tab0Fragment, "one_tag", restoreTransaction);
        tab1Fragment = findRestoredTab(tab1Fragment, "two_tag", restoreTransaction);
        tab2Fragment = findRestoredTab(tab2Fragment, "three_tag", restoreTransaction);
        tab3Fragment = findRestoredTab(tab3Fragment, "four_tag", restoreTransaction);
        tab4Fragment = findRestoredTab(tab4Fragment, "five_tag", restoreTransaction);
        // Commits the hides before the cached tab data shows tab 0 below.
        restoreTransaction.commitAllowingStateLoss();
        // Holds the raw response stored by getBottomNavigation; it is empty on first run, in which
        // case the code goes straight to the network request.
        String bottomStr = SPUtils.getInstance().getString("sp_tabbar_data");
        if (!StringUtils.isEmpty(bottomStr)) {
            final String tabSpMD5 = SPUtils.getInstance().getString("sp_tabbar_md5");
            TabNavigationEntity entity = GsonUtils.jsonToBean(bottomStr, TabNavigationEntity.class);
            // Only a cached response whose code is 1 and which carries data is applied.
            if (1 == entity.getCode()) {
                TabNavigationEntity.DataBean dataBean = entity.getData();
                if (dataBean != null) {
                    tabDataBean = dataBean;
                    // Skin mode "1" enables a custom bar background, and a background colour wins
                    // over a background image URL; without skin mode, or with neither value set,
                    // the background view is hidden.
                    if ("1".equals(tabDataBean.getIsChangeSkin())) {
                        if (!StringUtils.isEmpty(dataBean.getBackImgColor())) {
                            ivTabBg.setBackgroundColor(Color.parseColor(dataBean.getBackImgColor()));
                            ivTabBg.setVisibility(View.VISIBLE);
                        } else if (!StringUtils.isEmpty(dataBean.getBackImgUrl())) {
                            ImageDisplayUtil.display(context, dataBean.getBackImgUrl(), ivTabBg);
                            ivTabBg.setVisibility(View.VISIBLE);
                        } else {
                            ivTabBg.setVisibility(View.GONE);
                        }
                    } else {
                        ivTabBg.setVisibility(View.GONE);
                    }

                    if (dataBean.getList() != null) {
                        List<TabNavigationEntity.DataBean.ListBean> tabList = dataBean.getList();
                        int size = tabList.size();
                        // Entry i of the list styles tab i with its pressed icon, normal icon and
                        // title, and an empty title hides that tab's label.
                        for (int i = 0; i < size; i++) {
                            ImageDisplayUtil.bindTabImg(context, tabList.get(i).getSelectedImgUrl(), tabImgsPressed[i], imgPlaces[i]);
                            ImageDisplayUtil.bindTabImg(context, tabList.get(i).getUnSelectedImgUrl(), tabImgsNormal[i], imgPlaces[i]);
                            if (!StringUtils.isEmpty(tabList.get(i).getTitle())) {
                                tabTxts[i].setText(tabList.get(i).getTitle());
                                tabTxts[i].setVisibility(View.VISIBLE);
                            } else {
                                tabTxts[i].setVisibility(View.GONE);
                            }
                        }
                        tabJsonList.clear();
                        tabJsonList.addAll(tabList);
                        // Resetting previousIndex to 0 makes reSetTabImg(0, 0) take its initial
                        // branch, which styles all five tabs with tab 0 selected.
                        previousIndex = 0;
                        reSetTabImg(0, 0);
                        reSetTabContent(0, 0);
                        // Taking the cached MD5 means a later server response identical to the
                        // cache is skipped.
                        tabJsonMD5 = tabSpMD5;
                    }

                }
            }
        }
        // Always runs, with or without a cache, so the server copy can replace the cached one.
        getBottomNavigation();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T findRestoredTab(T tab, String tag, FragmentTransaction transaction) {
        if (tab == null) {
            tab = (T) fragmentManager.findFragmentByTag(tag);
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        return tab;
    }

    @OnClick({R.id.ll_tab0, R.id.tv_tab0, R.id.ll_tab1, R.id.tv_tab1, R.id.ll_tab2, R.id.tv_tab2, R.id.ll_tab3, R.id.tv_tab3, R.id.ll_tab4, R.id.tv_tab4, R.id.tv_hint, R.id.iv_tab0_pressed, R.id.iv_tab0_normal, R.id.iv_tab1_pressed, R.id.iv_tab1_normal, R.id.iv_tab2_pressed, R.id.iv_tab2_normal, R.id.iv_tab3_pressed, R.id.iv_tab3_normal, R.id.iv_tab4_pressed, R.id.iv_tab4_normal})
    public void onViewClicked(View view) {
        // Debounces taps so that a rapid double tap does not start two transactions.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The hint view doubles as a retry button for the connectivity check.
            case R.id.tv_hint:
                netWorkStatus();
                break;
            case R.id.iv_tab0_pressed:
            case R.id.iv_tab0_normal:
            case R.id.tv_tab0:
            case R.id.ll_tab0:
                // Tapping the tab already shown does nothing; otherwise the target is recorded in
                // TEMP_TAB before switching.
                if (currIndex != 0) {
                    TEMP_TAB = TAB_0;
                    setTabSelection(TAB_0);
                }
                break;
            case R.id.iv_tab1_pressed:
            case R.id.iv_tab1_normal:
            case R.id.tv_tab1:
            case R.id.ll_tab1:
                if (TAB_1 != currIndex) {
                    TEMP_TAB = TAB_1;
                    setTabSelection(TAB_1);
                }
                break;
            case R.id.iv_tab2_pressed:
            case R.id.iv_tab2_normal:
            case R.id.tv_tab2:
            case R.id.ll_tab2:
                if (TAB_2 != currIndex) {
                    TEMP_TAB = TAB_2;
                    setTabSelection(TAB_2);
                }
                break;
            case R.id.iv_tab3_pressed:
            case R.id.iv_tab3_normal:
            case R.id.tv_tab3:
            case R.id.ll_tab3:
                if (TAB_3 != currIndex) {
                    TEMP_TAB = TAB_3;
                    setTabSelection(TAB_3);
                }
                break;
            case R.id.iv_tab4_pressed:
            case R.id.iv_tab4_normal:
            case R.id.tv_tab4:
            case R.id.ll_tab4:
                // Tab 4 requires a login; a logged-out tap records the tab and opens
                // LoginActivity, and onLoginEvent completes the switch after a successful login.
                if (!MemberUtils.isLogin()) {
                    TEMP_TAB = TAB_4;
                    start(LoginActivity.class);
                } else {
                    if (TAB_4 != currIndex) {
                        setTabSelection(TAB_4);
                    }
                }
                break;

        }
    }

    /**
     * 切换tab
     *
     * @param index
     */
    public void setTabSelection(int index) {
        // Calls made before tab data exists are dropped rather than queued; a HomeJumpTabEvent
        // that arrives before loading, for example, has no effect.
        if (tabDataBean != null) {
            currIndex = index;
            reSetTabImg(previousIndex, index);
            reSetTabContent(previousIndex, index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 配置tab 图标与文字
     *
     * @param pIndex
     * @param cIndex
     */
    private void reSetTabImg(int pIndex, int cIndex) {
        // Publishes the selected title colour in Constants.TITLE_COLOR for other screens to read,
        // and clears it when skin mode is off.
        String titleColor = tabDataBean.getTitleColor();
        String selectedTitleColor = tabDataBean.getSelectedTitleColor();
        if ("1".equals(tabDataBean.getIsChangeSkin())) {
            Constants.TITLE_COLOR = selectedTitleColor;
        } else {
            Constants.TITLE_COLOR = "";
        }
        // The (0, 0) case is the initial layout and restyles all five tabs; any other pair touches
        // only the two tabs involved. For example, 3→3 first hides and then shows pressed[3], so
        // tab 3 ends up highlighted with the selected colour.
        if (pIndex == cIndex && cIndex == 0) {
            tabImgsPressed[0].setVisibility(View.VISIBLE);
            tabImgsNormal[1].setVisibility(View.VISIBLE);
            tabImgsNormal[2].setVisibility(View.VISIBLE);
            tabImgsNormal[3].setVisibility(View.VISIBLE);
            tabImgsNormal[4].setVisibility(View.VISIBLE);
            if ("1".equals(tabDataBean.getIsChangeSkin())) {
                if (!StringUtils.isEmpty(selectedTitleColor)) {
                    tabTxts[0].setTextColor(Color.parseColor(selectedTitleColor));
                } else {
                    // Without a configured colour, built-in resources are used: btn_red_normal for
                    // the selected tab and text_color_gray_6 for the others.
                    tabTxts[0].setTextColor(getResources().getColor(R.color.btn_red_normal));
                }
                if (!StringUtils.isEmpty(titleColor)) {
                    tabTxts[1].setTextColor(Color.parseColor(titleColor));
                    tabTxts[2].setTextColor(Color.parseColor(titleColor));
                    tabTxts[3].setTextColor(Color.parseColor(titleColor));
                    tabTxts[4].setTextColor(Color.parseColor(titleColor));
                } else {
                    tabTxts[1].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tabTxts[2].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tabTxts[3].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                    tabTxts[4].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                }
            } else {
                tabTxts[0].setTextColor(getResources().getColor(R.color.btn_red_normal));
                tabTxts[1].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tabTxts[2].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tabTxts[3].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tabTxts[4].setTextColor(getResources().getColor(R.color.text_color_gray_6));
            }
        } else {
            // Switching from 0 to 2 makes pressed[0] gone, normal[0] visible, normal[2] gone and
            // pressed[2] visible; the order matters when both indexes are equal, because the
            // current tab's settings have to win.
            tabImgsPressed[pIndex].setVisibility(View.GONE);
            tabImgsNormal[pIndex].setVisibility(View.VISIBLE);
            tabImgsNormal[cIndex].setVisibility(View.GONE);
            tabImgsPressed[cIndex].setVisibility(View.VISIBLE);
            if ("1".equals(tabDataBean.getIsChangeSkin())) {
                if (!StringUtils.isEmpty(titleColor)) {
                    tabTxts[pIndex].setTextColor(Color.parseColor(titleColor));
                } else {
                    tabTxts[pIndex].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                }
                if (!StringUtils.isEmpty(selectedTitleColor)) {
                    tabTxts[cIndex].setTextColor(Color.parseColor(selectedTitleColor));
                } else {
                    tabTxts[cIndex].setTextColor(getResources().getColor(R.color.btn_red_normal));
                }
            } else {
                tabTxts[pIndex].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tabTxts[cIndex].setTextColor(getResources().getColor(R.color.btn_red_normal));
            }
        }
    }

    /**
     * 切换tab中的fragment
     *
     * @param pIndex
     * @param cIndex
     */
    private void reSetTabContent(int pIndex, int cIndex) {
        // Hides the previous fragment in its own transaction, committed before the one that shows
        // the new tab.
        removeTabs(pIndex, fragmentManager.beginTransaction());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Each tab fragment is created and tagged on first use and shown on later visits; tabs 0,
        // 3 and 4 call initData again when shown, tab 2 calls it only at creation, and tab 1 gets
        // subTab either way.
        if (cIndex == TAB_0) {
            if (tab0Fragment == null) {
                tab0Fragment = new HomePageFragment();
                transaction.add(R.id.content, tab0Fragment, "one_tag");
            } else {
                tab0Fragment.initData();
                transaction.show(tab0Fragment);
            }
        } else if (TAB_1 == cIndex) {
            if (tab1Fragment == null) {
                tab1Fragment = new GroupBookingFragment();
                transaction.add(R.id.content, tab1Fragment, "two_tag");
            } else {
                transaction.show(tab1Fragment);
            }
            tab1Fragment.setSubTab(subTab);
        } else if (TAB_2 == cIndex) {
            if (tab2Fragment == null) {
                tab2Fragment = new HomeLocalLifeFragment();
                transaction.add(R.id.content, tab2Fragment, "three_tag");
                tab2Fragment.initData();
            } else {
                transaction.show(tab2Fragment);
            }
        } else if (TAB_3 == cIndex) {
            if (tab3Fragment == null) {
                tab3Fragment = new InformationFragment();
                transaction.add(R.id.content, tab3Fragment, "four_tag");
            } else {
                tab3Fragment.initData();
                transaction.show(tab3Fragment);
            }
        } else if (TAB_4 == cIndex) {
            if (tab4Fragment == null) {
                tab4Fragment = new MineFragment();
                transaction.add(R.id.content, tab4Fragment, "five_tag");
            } else {
                tab4Fragment.initData();
                transaction.show(tab4Fragment);
            }
        }
        // Recorded before the commit so that the next switch hides this tab.
        previousIndex = cIndex;
        // Allows switching after the instance state has been saved, for example from a network
        // callback, at the cost of that transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏上一个tab中的fragment
     *
     * @param pIndex
     * @param transaction
     */
    private void removeTabs(int pIndex, FragmentTransaction transaction) {
        // Hides only the previous tab's fragment; a fragment that was never created, or an index
        // outside 0..4, hides nothing.
        switch (pIndex) {
            case TAB_0:
                if (tab0Fragment != null) {
                    transaction.hide(tab0Fragment);
                }
                break;
            case TAB_1:
                if (tab1Fragment != null) {
                    transaction.hide(tab1Fragment);
                }
                break;
            case TAB_2:
                if (tab2Fragment != null) {
                    transaction.hide(tab2Fragment);
                }
                break;
            case TAB_3:
                if (tab3Fragment != null) {
                    transaction.hide(tab3Fragment);
                }
                break;
            case TAB_4:
                if (tab4Fragment != null) {
                    transaction.hide(tab4Fragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重写返回键退出系统
     */
    @Override
    public void onBackPressed() {
        // Two back presses within 3000 ms exit. With a first press at 10000 ms showing the toast,
        // a press at 12000 ms (difference 2000) exits, while one at 14000 ms (difference 4000)
        // only shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 3000) {
            ToastUtils.showShort(R.string.app_exit);
            exitTime = System.currentTimeMillis();
        } else {
            try {
                // Clears all WebView cookies before exiting, using the legacy sync before API 21
                // and flush from API 21 on; any failure is only logged so that the exit still
                // happens.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            // Finishes every activity in the app rather than only this one.
            ActivityUtils.finishAllActivities();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // After a successful login, opens the tab that was tapped before the login, unless it is
        // already current; TEMP_TAB keeps its value afterwards.
        if (event.isSuccess) {
            if (TEMP_TAB > -1 && TEMP_TAB != currIndex) {
                setTabSelection(TEMP_TAB);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeJumpTabEvent(HomeJumpTabEvent event) {
        // The posted position goes through setTabSelection, so it is ignored while tab data is
        // missing.
        if (event != null) {
            setTabSelection(event.position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands activity results to the UMShareAPI social share library so that share and login
        // callbacks complete.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 底部导航
     */

    public void getBottomNavigation() {

        // Posts with no parameters; the callbacks below run against the activity's current fields.
        HttpUtil.sendHttpPost(context, Api.API_TAB_BAR_DATA, null, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Applies the response only when the BaseActivity flag isOnPauseBefore is true.
                if (isOnPauseBefore) {
                    TabNavigationEntity entity = GsonUtils.jsonToBean(result, TabNavigationEntity.class);
                    if (entity.getData() != null) {
                        // Hashes the raw response text, so any byte-level difference from the
                        // stored copy, including whitespace, counts as new data.
                        String tabMd5 = EncryptUtils.encryptMD5ToString(result);
                        if (!tabJsonMD5.equals(tabMd5)) {
                            LogUtils.d(this, "底部导航不一样，进行替换。");
                            if (entity.getData() != null) {
                                tabDataBean = entity.getData();
                                if ("1".equals(tabDataBean.getIsChangeSkin())) {
                                    if (!StringUtils.isEmpty(tabDataBean.getBackImgColor())) {
                                        ivTabBg.setBackgroundColor(Color.parseColor(tabDataBean.getBackImgColor()));
                                        ivTabBg.setVisibility(View.VISIBLE);
                                    } else if (!StringUtils.isEmpty(tabDataBean.getBackImgUrl())) {
                                        ImageDisplayUtil.display(context, tabDataBean.getBackImgUrl(), ivTabBg);
                                        ivTabBg.setVisibility(View.VISIBLE);
                                    } else {
                                        ivTabBg.setVisibility(View.GONE);
                                    }
                                } else {
                                    ivTabBg.setVisibility(View.GONE);
                                }

                                if (tabDataBean.getList() != null) {
                                    List<TabNavigationEntity.DataBean.ListBean> tabList = tabDataBean.getList();
                                    int size = tabList.size();
                                    for (int i = 0; i < size; i++) {
                                        ImageDisplayUtil.bindTabImg(context, tabList.get(i).getSelectedImgUrl(), tabImgsPressed[i], imgPlaces[i]);
                                        ImageDisplayUtil.bindTabImg(context, tabList.get(i).getUnSelectedImgUrl(), tabImgsNormal[i], imgPlaces[i]);
                                        if (!StringUtils.isEmpty(tabList.get(i).getTitle())) {
                                            tabTxts[i].setText(tabList.get(i).getTitle());
                                            tabTxts[i].setVisibility(View.VISIBLE);
                                        } else {
                                            tabTxts[i].setVisibility(View.GONE);
                                        }
                                    }
                                }
                                tabJsonList.clear();
                                if (entity.getData().getList() != null) {
                                    tabJsonList.addAll(entity.getData().getList());
                                }
                                // After replacing the data, the bar returns to tab 0:
                                // reSetTabImg(previousIndex, 0) moves the highlight,
                                // reSetTabImg(0, 0) restyles all five tabs, and reSetTabContent
                                // hides the old fragment and shows the home tab.
                                currIndex = 0;
                                reSetTabImg(previousIndex, 0);
                                reSetTabImg(0, 0);
                                reSetTabContent(previousIndex, 0);
                                // Stores the response and its MD5 so that the next initData can
                                // draw the bar before any network call.
                                SPUtils.getInstance().put("sp_tabbar_data", result);
                                SPUtils.getInstance().put("sp_tabbar_md5", tabMd5);
                            } else {
                                LogUtils.d(this, "底部导航是一样的。");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onError(Throwable ex) {
                // The error toast is shown under the same isOnPauseBefore flag as the success
                // path.
                if (isOnPauseBefore) {
                    ToastUtils.showShort(R.string.net_fail);
                }
            }

            @Override
            public void onFinished() {
                // Runs after success, failure or error, closing the dialog opened in initData.
                dissmissDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration check keeps a second onCreate on the same instance from registering
        // this subscriber twice.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any still-pending delayed tasks so that none starts a service after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        // Location runs only if the handler reached BAIDU_LOCATION, so locationService may still
        // be null here.
        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }

    /**
     * Static, holding a weak reference, so that messages delayed up to 400 ms do not keep a
     * finished activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<MainActivity> mActivityReference;

        MyHandler(MainActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference can already be cleared; the location and cart cases check for null
            // before touching the activity.
            final MainActivity mainActivity = mActivityReference.get();
            switch (msg.what) {
                case UPDATE_VERSION:
                    //检测是否有新版本
                    UpdateHelp.updateVersion(mainActivity);
                    break;
                case LOCAL_DATA:
                    mainActivity.startService(new Intent(mainActivity, ConfigDataService.class));
                    break;
                case BAIDU_LOCATION:
                    if (mainActivity != null) {
                        // Creates the location service, registers the activity's listener, applies
                        // the default client options and starts it; the listener stops the service
                        // after its first callback.
                        mainActivity.locationService = new LocationService(mainActivity);
                        //注册监听
                        mainActivity.locationService.registerListener(mainActivity.mListener);
                        mainActivity.locationService.setLocationOption(mainActivity.locationService.getDefaultLocationClientOption());
                        mainActivity.locationService.start();// 定位SDK
                    }
                    break;
                case CART_SUM:
                    // Cart totals are fetched only for a logged-in member.
                    if (mainActivity != null && MemberUtils.isLogin()) {
                        mainActivity.startService(new Intent(mainActivity, CartSumService.class));
                    }
                    break;
            }
        }
    }

    private void configData() {
        // Posted at 100, 200, 300 and 400 ms, so the config service, update check, location and
        // cart count start in that order instead of all at once.
        handler.sendEmptyMessageDelayed(LOCAL_DATA, 100);
        handler.sendEmptyMessageDelayed(UPDATE_VERSION, 200);
        handler.sendEmptyMessageDelayed(BAIDU_LOCATION, 300);
        handler.sendEmptyMessageDelayed(CART_SUM, 400);
    }

    private LocationService locationService;

    /*****
     * 定位结果回调，重写onReceiveLocation方法
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // A result whose description is empty or the literal string "null" is not stored,
                // and the previously saved values stay.
                if (!TextUtils.isEmpty(location.getLocationDescribe()) && !"null".equals(location.getLocationDescribe())) {
                    LogUtils.d(TAG, location.getLocType() + ";;;" + location.getLongitude() + ";;;;" + location.getLatitude() + ";;;;" + location.getStreet() + ";;;;" + location.getLocationDescribe() + ";;;;" + location.getProvince() + ";;;" + location.getCity());
                    // Coordinates are saved as strings, such as the longitude and latitude values
                    // converted with String.valueOf.
                    SPUtils.getInstance().put("longitude", String.valueOf(location.getLongitude()));
                    SPUtils.getInstance().put("latitude", String.valueOf(location.getLatitude()));
                    SPUtils.getInstance().put("addr_str", location.getLocationDescribe());
                    SPUtils.getInstance().put("location_province", location.getProvince());
                    SPUtils.getInstance().put("location_city", location.getCity());
                }
            }
            // Stops after any callback, including a null or unusable location, so each start
            // yields a single attempt.
            locationService.stop();
        }
    };

}
