/*
 * Shows the logged-in user's profile page: a pull-to-refresh screen whose header holds name, role,
 * balances, unread count and store badges, above a list of order-shortcut modules. init builds the
 * adapter and two hard-coded modules, ids 1002 and 1005, and keeps them as fields that are reused
 * on every load. loadData, pull to refresh, a successful LoginEvent and a successful sign-in all
 * go through initData. initData posts the user-info request, fills the header through onLogin,
 * writes badge counts into those two modules by list index, then lays the list out in the server's
 * module order. The fragment is subscribed to EventBus from onCreateView to onDestroyView, and
 * most click branches first check login state or a loaded user.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.data.event.TransformTicketEvent;
import com.A1798505630.cxb.data.event.UpdateHeadEvent;
import com.A1798505630.cxb.jpush.JPushUtil;
import com.A1798505630.cxb.ui.activity.AccountSettingActivity;
import com.A1798505630.cxb.ui.activity.AllOrdersActivity;
import com.A1798505630.cxb.ui.activity.BillsActivity;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.MmscActivity;
import com.A1798505630.cxb.ui.activity.MyWalletActivity;
import com.A1798505630.cxb.ui.activity.UserMaskActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.MineServeModelAdapter;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.A1798505630.cxb.ui.widget.VerticalScrollView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener and as the adapter's item-child click listener; both
 * are attached in setListeners.
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    @BindView(R.id.iv_qrCode)
    ImageView ivQR;
    @BindView(R.id.layout_refresh)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_mine_set)
    ImageView ivMineSet;
    @BindView(R.id.iv_mine_msg)
    ImageView ivMineSystem;
    @BindView(R.id.iv_mine_user_portrait)
    CircleImageView ivMineUserPortrait;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_name_1)
    TextView tv_mine_name_1;
    @BindView(R.id.tv_mine_rank)
    TextView tvMineRank;
    @BindView(R.id.iv_lable_1)
    ImageView ivLable1;
    @BindView(R.id.iv_lable_2)
    ImageView ivLable2;
    @BindView(R.id.iv_lable_3)
    ImageView ivLable3;
    @BindView(R.id.tv_mine_sign_in)
    TextView tvMineSignIn;
    @BindView(R.id.tv_mine_wallet)
    TextView tvMineWallet;
    @BindView(R.id.tv_unread_sum)
    TextView tvUnreadSum;
    @BindView(R.id.tv_mine_level)
    TextView tvMineLevel;

    @BindView(R.id.tv_xiaofei_count)
    TextView tvXfCount;
    @BindView(R.id.tv_exchange_coupon_count)
    TextView tvExchange;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rl_RecyclerView)
    RelativeLayout rlRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.verticalScrollView)
    VerticalScrollView verticalScrollView;
    @BindView(R.id.tv_hintText)
    TextView tvHint;

    /**
     * Last user record parsed from the user-info response; it stays null until the first success,
     * which is why several click branches test it before opening a screen.
     */
    private UserEntity userEntity;
    /**
     * Value written to preferences under the key "sign" when a sign-in request succeeds.
     */
    private String dataTime;

    private MineServeModelAdapter serveModelAdapter;
    /**
     * Backing list handed to the adapter through replaceData; it is cleared at the start of every
     * initData and refilled from the response.
     */
    private ArrayList<UserEntity.ListBean> modelInfo;
    /**
     * Filled once in init and reused on every load; initData sets counts on its items by position,
     * so the item order built in orderModuleLlist has to stay fixed.
     */
    private UserEntity.ListBean orderLocalList = new UserEntity.ListBean();    //我的订单
    private UserEntity.ListBean orderLifeList = new UserEntity.ListBean(); //我的生活号服务

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Sizes the empty/error panel to the full screen, so the retry area fills the page while
        // the refresh layout is hidden.
        llEmpty.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        // setListeners uses serveModelAdapter, and initData indexes into both local modules, so
        // both depend on this setup having run.
        initRecycleView();
        orderModuleLlist(); //初始化我的订单模版
        getOrderLocalList();//初始化生活号订单模块
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        serveModelAdapter.setOnItemChildClickListener(this);

        // Opens UserMaskActivity when the version code stored under "app_mask_code" differs from
        // the installed app's, e.g. a stored 5 against an installed 6; this class never writes
        // that key.
        if (SPUtils.getInstance().getInt("app_mask_code") != AppUtils.getAppVersionCode()) {
            start(UserMaskActivity.class);
        }
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initRecycleView() {
        modelInfo = new ArrayList<>();
        serveModelAdapter = new MineServeModelAdapter(getActivity());
        // Vertical scrolling is switched off, so the list does not scroll on its own and the
        // enclosing VerticalScrollView moves the whole page.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(serveModelAdapter);
    }

    /**
     * 我的订单模块   写死模块编号
     */
    private void orderModuleLlist() {

        orderLocalList.setModuleName(getString(R.string.str_mine_order));
        // 1002 is the id that initModelInfos and onItemChildClick match to pick out this module.
        orderLocalList.setModuleId(1002);

        // Items go in the order pay, send, receive, finish, refund, and their signIds do not
        // follow that order (10025 is second). initData sets counts on positions 0, 1 and 2, so
        // reordering or inserting items changes which badge gets which count.
        List<UserEntity.ListBean.ModuleListBean> modList = new ArrayList<>();
        UserEntity.ListBean.ModuleListBean itemBean0 = new UserEntity.ListBean.ModuleListBean();
        itemBean0.setParentId(1002);
        itemBean0.setSignId(10021);
        itemBean0.setImgDrawable(R.drawable.icon_mine_paying);
        itemBean0.setTitle(getString(R.string.str_order_pay));
        modList.add(itemBean0);

        UserEntity.ListBean.ModuleListBean itemBean4 = new UserEntity.ListBean.ModuleListBean();
        itemBean4.setParentId(1002);
        itemBean4.setSignId(10025);
        itemBean4.setImgDrawable(R.drawable.icon_mine_payed);
        itemBean4.setTitle(getString(R.string.str_order_send));
        modList.add(itemBean4);

        UserEntity.ListBean.ModuleListBean itemBean1 = new UserEntity.ListBean.ModuleListBean();
        itemBean1.setParentId(1002);
        itemBean1.setSignId(10022);
        itemBean1.setImgDrawable(R.drawable.icon_mine_receiving);
        itemBean1.setTitle(getString(R.string.str_order_get));
        modList.add(itemBean1);

        UserEntity.ListBean.ModuleListBean itemBean2 = new UserEntity.ListBean.ModuleListBean();
        itemBean2.setParentId(1002);
        itemBean2.setSignId(10023);
        itemBean2.setImgDrawable(R.drawable.icon_mine_finish);
        itemBean2.setTitle(getString(R.string.str_order_finish));
        modList.add(itemBean2);

        UserEntity.ListBean.ModuleListBean itemBean3 = new UserEntity.ListBean.ModuleListBean();
        itemBean3.setParentId(1002);
        itemBean3.setSignId(10024);
        itemBean3.setImgDrawable(R.drawable.icon_mine_serve);
        itemBean3.setTitle("退款/退货");
        modList.add(itemBean3);
        orderLocalList.setModuleList(modList);

    }

    /**
     * 我的生活号模块 写死模块编号
     */
    private UserEntity.ListBean getOrderLocalList() {
        // Fills the module with id 1005 in place and returns the same field; init ignores the
        // return value.
        orderLifeList.setModuleName(getString(R.string.str_order_life_title));
        orderLifeList.setModuleId(1005);

        // initData sets counts only on positions 0 and 1, pending payment and pending use; the
        // finish and return items never get a count here.
        List<UserEntity.ListBean.ModuleListBean> modList = new ArrayList<>();
        UserEntity.ListBean.ModuleListBean itemBean0 = new UserEntity.ListBean.ModuleListBean();
        itemBean0.setParentId(1005);
        itemBean0.setSignId(20011);
        itemBean0.setImgDrawable(R.drawable.icon_mine_paying);
        itemBean0.setTitle(getString(R.string.str_order_life_pay));
        modList.add(itemBean0);

        UserEntity.ListBean.ModuleListBean itemBean1 = new UserEntity.ListBean.ModuleListBean();
        itemBean1.setParentId(1005);
        itemBean1.setSignId(20012);
        itemBean1.setImgDrawable(R.drawable.icon_wait_used);
        itemBean1.setTitle(getString(R.string.str_order_life_use));
        modList.add(itemBean1);

        UserEntity.ListBean.ModuleListBean itemBean2 = new UserEntity.ListBean.ModuleListBean();
        itemBean2.setParentId(1005);
        itemBean2.setSignId(20013);
        itemBean2.setImgDrawable(R.drawable.icon_mine_finish);
        itemBean2.setTitle(getString(R.string.str_order_life_finish));
        modList.add(itemBean2);

        UserEntity.ListBean.ModuleListBean itemBean3 = new UserEntity.ListBean.ModuleListBean();
        itemBean3.setParentId(1005);
        itemBean3.setSignId(20014);
        itemBean3.setImgDrawable(R.drawable.icon_mine_serve);
        itemBean3.setTitle(getString(R.string.str_order_life_return));
        modList.add(itemBean3);
        orderLifeList.setModuleList(modList);

        return orderLifeList;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh and the sign-in success path both reload through initData.
        initData();
    }

    public void initData() {
        // Null checks cover a view that has already been torn down; onFinished stops the spinner
        // again.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        // The no-server-modules branch below appends orderLocalList without clearing first.
        // Without this clear, each such refresh would add one more copy of that module.
        if (modelInfo != null) {
            modelInfo.clear();
        }
        // Resets the page to the top at the start of every load.
        verticalScrollView.scrollTo(0, 0);
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());

        map.put("scene", "1");
        // getUserInfo() is dereferenced directly, so a stored user record must exist before this
        // request is built.
        map.put("phone", MemberUtils.getUserInfo().getPhone());
        // onFinished is where the spinner and the loading dialog are closed; the other callbacks
        // only update content.
        HttpUtil.sendHttpPost(getActivity(), Api.API_USER_INFO, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A fragment whose view was destroyed meanwhile has no views left.
                if (!isOnDestroyBefore) return;
                // A successful response swaps the empty panel back out and shows the content
                // again.
                llEmpty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                try {
                    JSONObject object0 = new JSONObject(result);
                    // A missing "data" object, a parse problem or a bad index below all land in
                    // the catch, which shows the exception message as a toast. Views already
                    // updated by then keep their new values.
                    JSONObject data = object0.getJSONObject("data");

                    userEntity = GsonUtils.jsonToBean(data.toString(), UserEntity.class);
                    onLogin(userEntity);
                    // Counts are placed by list position. Position 0 of the life module is pending
                    // payment and position 1 is pending use, matching the order built in
                    // getOrderLocalList.
                    List<UserEntity.ListBean.ModuleListBean> LifeList = orderLifeList.getModuleList();
                    LifeList.get(0).setOrderNoNum(userEntity.getNearLiveNoPayNum());
                    LifeList.get(1).setOrderNoNum(userEntity.getNearLiveNoUseNum());

                    List<UserEntity.ListBean.ModuleListBean> LocalList = orderLocalList.getModuleList();
                    // Positions 0, 1 and 2 of the local order module take the unpaid, unsent and
                    // unreceived counts, matching the first three items built in orderModuleLlist.
                    LocalList.get(0).setOrderNoNum(userEntity.getOnlineNoPayNum());
                    LocalList.get(1).setOrderNoNum(userEntity.getOnlineNoSendNum());
                    LocalList.get(2).setOrderNoNum(userEntity.getOnlineNoReceiveNum());

                    // The refreshed record is saved and its phone is passed to JPushUtil.saveAlias
                    // before the module list is rebuilt.
                    MemberUtils.saveUserInfo(userEntity);
                    JPushUtil.saveAlias(getActivity(), userEntity.getPhone());
                    //这里是判断是否有网络模块，并前后顺序排列
                    if (userEntity.getList() != null && userEntity.getList().size() > 0) {
                        // Example: server ids 1005, 3001, 1002 give the life module, then 3001 if
                        // it has items, then the local order module.
                        initModelInfos(userEntity.getList());
                    } else {    //没有网络模块时只显示我的订单
                        modelInfo.add(orderLocalList);
                        serveModelAdapter.replaceData(modelInfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A network error shows a fixed failure text and hides the content, leaving
                // ll_empty as the tap-to-retry area handled in onViewClicked.
                if (!isOnDestroyBefore) return;
                tvHint.setText(R.string.net_fail);
                llEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnDestroyBefore) return;
                // A server-side failure shows the server's own message in the same panel.
                tvHint.setText(msg);
                llEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                // Unlike the other callbacks this one skips the isOnDestroyBefore check, so it
                // relies on the null check alone.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                dissmissDialog();
            }
        });
    }

    public void onLogin(UserEntity user) {
        // The QR button shows only when the user has a QR code value, because its click opens that
        // value as a URL.
        if (StringUtils.isEmpty(user.getQRCode())) {
            ivQR.setVisibility(View.GONE);
        } else {
            ivQR.setVisibility(View.VISIBLE);
        }
        ImageDisplayUtil.display(getActivity(), user.getUserHeadImg(), ivMineUserPortrait, R.drawable.img_bg_default_s);
        tvMineName.setText(user.getNickName());
        tvMineRank.setText("【" + user.getUserRole() + "】");
        tvMineLevel.setText("点我升级");
        tvMineLevel.setVisibility(View.VISIBLE);
        tvTotalCount.setText("¥" + user.getWalletTotal());
        tvXfCount.setText(user.getConsumeCredit());
        tvExchange.setText("¥" + user.getExpectedIncome());

        String name = "推荐人：" + (StringUtils.isEmpty(user.getInviterName()) ? "无" : user.getInviterName());
        tv_mine_name_1.setText(name);

        // The unread count is also kept in Constants.MSG_SUM so onResume can redraw the badge
        // without a request. Counts above 99 show "99+" (150 gives "99+", 42 gives "42"), and 0 or
        // less hides the badge.
        Constants.MSG_SUM = user.getUnreadSum();
        if (user.getUnreadSum() > 0) {
            String s = user.getUnreadSum() > 99 ? "99+" : String.valueOf(user.getUnreadSum());
            tvUnreadSum.setText(s);
            tvUnreadSum.setVisibility(View.VISIBLE);
        } else {
            tvUnreadSum.setVisibility(View.GONE);
        }

        // For each flag, a value of 1 shows the selected badge; any other value, 0 included, shows
        // the unselected one.
        if (user.getIsOpenStore() == 1) //是否开通店铺
            ivLable1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_lable_select_1));
        else
            ivLable1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_lable_unselect_1));

        if (user.getIsSelfStore() == 1) //是否开通自营店铺
            ivLable2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_lable_select_2));
        else
            ivLable2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_lable_unselect_2));

        if (user.getIsBusinessCard() == 1) //是否开通商户名片
            ivLable3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_lable_select_3));
        else
            ivLable3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_lable_unselect_3));


    }

    /**
     * 根据接口请求数据为list初始化
     */
    private void initModelInfos(List<UserEntity.ListBean> list) {
        // Rebuilds the display list in the server's order. Ids 1002 and 1005 are swapped for the
        // locally built modules, so their icons, titles and counts come from this class rather
        // than the response.
        modelInfo.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UserEntity.ListBean listBean = list.get(i);
            if (1002 == list.get(i).getModuleId()) {
                modelInfo.add(orderLocalList);
            } else if (1005 == list.get(i).getModuleId()) {
                modelInfo.add(orderLifeList);
            } else if (listBean.getModuleList() != null && listBean.getModuleList().size() > 0) {
                modelInfo.add(listBean);
            }
        }
        serveModelAdapter.replaceData(modelInfo);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only tv_more is handled. Module 1002 opens the native all-orders screen, 1005 opens the
        // life-service page in a web view with sharing off, and other modules or child views do
        // nothing.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_more: //全部订单
                // BaseQuickAdapter.getItem returns null for an out-of-range position, hence the
                // check.
                UserEntity.ListBean bean = (UserEntity.ListBean) adapter.getItem(position);
                if (bean != null) {
                    int moduleId = bean.getModuleId();
                    switch (moduleId) {
                        case 1002:
                            start(AllOrdersActivity.class);
                            break;
                        case 1005:
                            bundle.putString("url", H5.LIFE_ALL);
                            bundle.putBoolean("browser_share", false);
                            start(WebViewActivity.class, bundle);
                            break;
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only a successful login triggers a reload; a failed one leaves the page as it is.
        if (event.isSuccess) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent event) {
        // Updates just the portrait from the event's URL, without fetching the user again.
        ImageDisplayUtil.display(getActivity(), event.url, ivMineUserPortrait, R.drawable.img_bg_default_s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransformTicketEvent(TransformTicketEvent event) {
        // Refreshes the two credit figures from the event data. Here tvExchange takes the barter
        // credit, while onLogin fills it with the expected income.
        if (event.dataBean != null) {
            tvXfCount.setText(event.dataBean.getConsumeCredit());
            tvExchange.setText(event.dataBean.getBarterCredit());
        }
    }

    @OnClick({2131624895, 2131624893, 2131624901, 2131624906, 2131624899, 2131624907, 2131624831, 2131624898,
            2131624896, 2131624911, 2131624832, 2131624909, 2131624913})
    public void onViewClicked(View view) {
        // Every click gets the same bundle with the user under both "user" and "user_entity";
        // individual branches then add a url or a tab.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userEntity);
        bundle.putSerializable("user_entity", userEntity);
        switch (view.getId()) {
            // The empty panel and its hint act as a retry button: logged-in users reload behind a
            // loading dialog, and anyone else is sent to login.
            case R.id.ll_empty:
            case R.id.tv_hintText:
                if (MemberUtils.isLogin()) {
                    showLodingDialog();
                    initData();
                } else
                    start(LoginActivity.class);
                break;
            case R.id.iv_mine_msg:
                if (MemberUtils.isLogin()) {
                    start(MmscActivity.class);
                }
                break;
            case R.id.iv_mine_set:  //跳转到设置页面
            case R.id.iv_mine_user_portrait:
                if (MemberUtils.isLogin()) {
                    start(AccountSettingActivity.class);
                }
                break;
            case R.id.tv_mine_sign_in: //用户点击签到
                // The button's own text marks the signed-in state. Once it reads "已签到", later taps
                // do nothing, and nothing in this class sets the text back.
                if (!tvMineSignIn.getText().equals("已签到")) {
                    showLodingDialog();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("loginToken", MemberUtils.getToken());

                    HttpUtil.sendHttpPost(getActivity(), Api.USER_SIGNIN, map, new HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // On success this stores the sign value and the user's token in
                            // preferences, marks the button as signed, and reloads the page so
                            // updated figures appear.
                            dissmissDialog();
                            BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                            ToastUtils.showShort("" + baseBean.getMsg());
                            SPUtils.getInstance().put("sign", dataTime);
                            if (userEntity != null) {
                                SPUtils.getInstance().put("token", userEntity.getLoginToken());
                            }
                            tvMineSignIn.setText("已签到");
                            onRefresh();    //如果签到成功的话，刷新一下页面
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On failure the server's message is shown and the button text is left
                            // unchanged, so the user can tap again.
                            dissmissDialog();
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFinished() {
                            dissmissDialog();
                        }
                    });
                }
                break;
            case R.id.tv_mine_level:
                if (MemberUtils.isLogin()) {
                    String url = H5.TO_UP_GRADE;
                    bundle.putString("url", url);
                    start(WebViewActivity.class, bundle);
                }
                break;
            case R.id.iv_qrCode:
                // Both login and a loaded user are required, because the URL comes from
                // userEntity.
                if (MemberUtils.isLogin() && userEntity != null) {
                    bundle.putString("url", userEntity.getQRCode());
                    start(WebViewActivity.class, bundle);
                }
                break;
            case R.id.ll_total_count:   //提现明细
                if (MemberUtils.isLogin()) {
                    bundle.putString("url", H5.WITHDRAWALS_ALL);
                    start(WebViewActivity.class, bundle);
                }
                break;
            case R.id.ll_exchange_coupon_count: //现金券兑换明细
                // The wallet-detail entries below check only that a user record has loaded, not
                // the login state.
                if (userEntity != null) {
                    bundle.putString("url", H5.EXPECT_LIST);
                    start(WebViewActivity.class, bundle);
                }
                break;
            case R.id.ll_xiaofei_count:     //消费券明细
                if (userEntity != null) {
                    // BillsActivity receives the tab name plus both user entries, and is started
                    // through ActivityUtils rather than start().
                    bundle.putString("tab", "消费券");
                    ActivityUtils.startActivity(bundle, getActivity(), BillsActivity.class);
                }
                break;
            case R.id.tv_mine_wallet:
                if (userEntity != null) {
                    ActivityUtils.startActivity(bundle, getActivity(), MyWalletActivity.class);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the unread badge from Constants.MSG_SUM on every resume, so a count changed
        // elsewhere appears without a reload; it uses the same 99+ cap as onLogin.
        if (Constants.MSG_SUM > 0) {
            String s = Constants.MSG_SUM > 99 ? "99+" : String.valueOf(Constants.MSG_SUM);
            tvUnreadSum.setText(s);
            tvUnreadSum.setVisibility(View.VISIBLE);
        } else {
            tvUnreadSum.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registration is tied to view creation and checked first, because EventBus throws when
        // the same subscriber registers twice, which can happen when the view is recreated.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops events from reaching handlers whose bound views are
        // gone.
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
