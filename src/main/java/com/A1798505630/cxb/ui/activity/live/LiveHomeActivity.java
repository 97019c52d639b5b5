/*
 * Runs the live-streaming home screen: a pager of sub-channel tabs loaded from the server, plus
 * bottom tabs. getLiveSortInfos asks for the sub-channels, and on success onSortSuccess builds one
 * LiveSortItemFragment per entry. The pager adapter and the tab strip are built from the same
 * ordered lists. A failed request shows an empty view, and tapping it retries. Tab 1 calls
 * getLiveUserInfos, which reads the user's authentication state and sends them to the prepare
 * screen, the user-info screen, the personal center or a toast. Most callbacks return early unless
 * the inherited isOnPauseBefore flag is true.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.LiveSortTabBean;
import com.A1798505630.cxb.data.entity.TabLayoutEntity;
import com.A1798505630.cxb.data.entity.live.UserInfoEntity;
import com.A1798505630.cxb.ui.adapter.LiveSortAdapter;
import com.A1798505630.cxb.ui.fragment.LiveSortItemFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播首页Activity
 */
public class LiveHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.iv_tab0)
    ImageView ivTab0;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.ll_tab0)
    LinearLayout llTab0;
    @BindView(R.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hintText)
    TextView tvHintText;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * These four lists are cleared together on each successful response and refilled in step.
     * Index i of titles, fragments and mTabEntities always describes sortInfos at index i.
     */
    private ArrayList<LiveSortTabBean.DataBean> sortInfos = new ArrayList<>();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private LiveSortAdapter liveSortAdapter;
    /**
     * Parent channel sent with every sub-channel request. Nothing here changes it from 1.
     */
    private int channelId = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_home;
    }

    /**
     * Empty and without a call to super. A newly delivered intent is not stored, so getIntent()
     * keeps returning the original one.
     */
    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    protected void init() {
        tvTitleBar.setText(R.string.str_kitnote_live);

        initData();
    }

    private void initData() {
        getLiveSortInfos();
    }

    @Override
    protected void setListeners() {
        // Page changes reach onPageSelected, which calls firstFromPage on the fragment that
        // becomes current.
        viewPager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.tv_back, R.id.ll_tab1, R.id.iv_tab1, R.id.tv_tab1, R.id.ll_tab2, R.id.iv_tab2, R.id.tv_tab2, R.id.ll_empty, R.id.tv_hintText})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any action runs.
        if (!WidgetHelp.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.ll_tab1:
                case R.id.iv_tab1:
                case R.id.tv_tab1:
                    // The live tab does not open a screen directly. The destination depends on the
                    // status returned by getLiveUserInfos.
                    getLiveUserInfos();
                    break;
                case R.id.ll_tab2:
                case R.id.iv_tab2:
                case R.id.tv_tab2:
                    start(PersonalCenterActivity.class);
                    break;
                case R.id.ll_empty:
                case R.id.tv_hintText:
                    // The empty view and its hint text both retry loading the sub-channels.
                    getLiveSortInfos();
                    break;
                default:
                    break;
            }
        }
    }

    private void getLiveSortInfos() {
        // The dialog is closed in onFinished, which returns before doing so when isOnPauseBefore
        // is false.
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("channelId", String.valueOf(channelId));
        HttpUtil.sendHttpPost(context, Api.API_LIVE_SUB_CHANNEL_LIST, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // When the flag is false, the response is dropped and the lists and pager keep
                // their previous state.
                if (!isOnPauseBefore) return;
                llEmpty.setVisibility(View.GONE);
                // Clearing happens before the null check. A response without data therefore leaves
                // all four lists empty and only shows a toast.
                sortInfos.clear();
                fragments.clear();
                titles.clear();
                mTabEntities.clear();
                LiveSortTabBean liveSortTabBean = GsonUtils.jsonToBean(result, LiveSortTabBean.class);
                if(null != liveSortTabBean.getData()){
                    onSortSuccess(liveSortTabBean.getData());
                }else {
                    ToastUtils.showShort(R.string.loading_data_not);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnPauseBefore) return;
                llEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnPauseBefore) return;
                llEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                if (!isOnPauseBefore) return;
                dissmissDialog();
            }
        });
    }

    private void onSortSuccess(List<LiveSortTabBean.DataBean> listdata) {
        sortInfos.addAll(listdata);
        for (int i = 0; i < sortInfos.size(); i++) {
            LiveSortTabBean.DataBean sortInfo = sortInfos.get(i);
            titles.add(sortInfo.getTitle());

            LiveSortItemFragment itemFragment = new LiveSortItemFragment();
            Bundle bundle = new Bundle();
            // Stores the channel id as a string and the getIsIndex value as an int under
            // "tab_index".
            bundle.putString("channel_id", String.valueOf(sortInfo.getChannelId()));
            bundle.putInt("tab_index", sortInfo.getIsIndex());
            itemFragment.setArguments(bundle);

            fragments.add(itemFragment);

            // Only the first fragment is flagged here. setCurrentItem(0) on a freshly set adapter
            // is already at page 0, so it does not trigger onPageSelected for that page.
            if (i == 0) {
                itemFragment.firstFromPage();
            }
            TabLayoutEntity tabLayoutEntity = new TabLayoutEntity();
            tabLayoutEntity.setTitle(sortInfo.getTitle());
            tabLayoutEntity.setSelectedUrl(sortInfo.getSelectedImgUrl());
            tabLayoutEntity.setUnselectedUrl(sortInfo.getImgUrl());
            mTabEntities.add(tabLayoutEntity);
        }
        // Each successful load builds a new adapter over the rebuilt lists.
        liveSortAdapter = new LiveSortAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(liveSortAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // The tab strip pairs the pager's pages with mTabEntities by position, so the two lists
        // must stay in the same order.
        tabLayout.setViewPager(viewPager, mTabEntities);
    }

    private void getLiveUserInfos() {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(context, Api.API_LIVE_USERINFO, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // This onSuccess has no isOnPauseBefore check, so it can open screens or show
                // toasts whatever that flag holds.
                try {
                    // The "data" field is read out as a string and parsed on its own. Any parse
                    // exception is logged and the user sees an error message.
                    UserInfoEntity.DataBean dataBean = GsonUtils.jsonToBean(new JSONObject(result).optString("data"), UserInfoEntity.DataBean.class);
                    if (dataBean != null) {
                        Bundle bundle = new Bundle();
                        // 1: authenticated, 2: under review, 3: review failed, 4: not yet submitted
                        if (1 == dataBean.getIsAuthentication()) {
                            bundle.putSerializable("user_entity", dataBean);
                            // Only the authenticated state passes the user entity on, under
                            // "user_entity".
                            openActivity(LivePrepareActivity.class, bundle);
                        } else if (2 == dataBean.getIsAuthentication()) {
                            ToastUtils.showShort(R.string.str_live_name_authentication_audit);
                        } else if (3 == dataBean.getIsAuthentication()) {
                            start(LiveUserInfoActivity.class);
                            ToastUtils.showShort(R.string.str_live_name_authentication_audit_fail_return);
                        } else if (4 == dataBean.getIsAuthentication()) {
                            start(LiveUserInfoActivity.class);
                            ToastUtils.showShort(R.string.str_live_before_name_authentication);
                        } else {
                            // Any other status value, such as 0, opens the personal center.
                            start(PersonalCenterActivity.class);
                        }
                    } else {
                        ToastUtils.showShort(R.string.down_load_error);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    ToastUtils.showShort(R.string.down_load_error);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnPauseBefore) return;
                // Shows the server's own failure message.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnPauseBefore) return;
                ToastUtils.showShort(R.string.down_load_error);
            }

            @Override
            public void onFinished() {
                if (!isOnPauseBefore) return;
                dissmissDialog();
            }
        });
    }

    /**
     * These lifecycle overrides only call through to BaseActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The cast holds because onSortSuccess adds only LiveSortItemFragment instances to fragments,
     * at the same indexes as the pager's pages.
     */
    @Override
    public void onPageSelected(int position) {
        ((LiveSortItemFragment) fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
