/*
 * Shows a tabbed flash-sale screen whose tabs are time slots fetched from the server. initData
 * posts the login token, fills timeSort and titles from the response, then initItemPage builds one
 * item fragment per slot, wires them into the ViewPager and TabLayout, and opens the slot whose
 * status is 1. A CountDownEndEvent from the event bus clears both lists and fetches again. The
 * fragment is on the bus only between onCreateView and onDestroyView.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.RushTimeEntity;
import com.A1798505630.cxb.data.event.CountDownEndEvent;
import com.A1798505630.cxb.ui.adapter.HomeLocalLifePagerAdapter;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 秒抢界面
 */
public class ActivityRushPurchaseFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;
    private HomeLocalLifePagerAdapter pagerAdapter;
    /**
     * Kept index-aligned with titles: the title at index i is built from the slot at index i, and
     * initItemPage reads both lists at the same index.
     */
    private ArrayList<RushTimeEntity.DataBean.TimeListBean> timeSort; //秒抢时间点


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_activity_rush_purchase;
    }

    @Override
    protected void init() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        timeSort = new ArrayList<>();
    }

    /**
     * Left empty, so nothing loads until initData is called from outside or a countdown event
     * arrives.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Fetches only while timeSort is empty, so repeated calls after a successful load do nothing
     * until the lists are cleared.
     */
    public void initData() {
        if (timeSort == null) {
            timeSort = new ArrayList<>();
            titles = new ArrayList<>();
        }
        if (timeSort.size() == 0) {
            showLodingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginToken", MemberUtils.getToken());
            HttpUtil.sendHttpPost(getActivity(), Api.API_FLASH_SALE_TIME_LIST, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    RushTimeEntity tabBean = GsonUtils.jsonToBean(result, RushTimeEntity.class);
                    try {
                        // A null response, data or time list throws here and is only logged by the
                        // catch below, which leaves the existing tabs in place.
                        timeSort.addAll(tabBean.getData().getTimeList());
                        if (timeSort.size() > 0) {
                            int current = 0; //当前时间页
                            int size = timeSort.size();
                            for (int i = 0; i < size; i++) {
                                String tempTitle = timeSort.get(i).getTimeDesc();
                                tempTitle += "\n";
                                tempTitle += timeSort.get(i).getStatusDesc();
                                titles.add(tempTitle);
                                // The last slot with status 1 wins. Statuses [2, 1, 0] give
                                // current = 1; if no slot has status 1, current stays 0.
                                if (1 == timeSort.get(i).getStatus()) {   //1表示抢购中
                                    current = i;
                                }
                            }
                            // Skipped when the server returns no slots, so the old pager stays as
                            // it was.
                            initItemPage(current);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                }

                @Override
                public void onError(Throwable ex) {
                }

                @Override
                public void onFinished() {
                    // Runs for every outcome, so the loading dialog closes even though onFail and
                    // onError do nothing.
                    dissmissDialog();
                }
            });
        }
    }

    private void initItemPage(int current) {
        // Rebuilt from scratch on each load; onPageSelected looks pages up by position in this
        // list, so its order must match the adapter's.
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            ActivityRushPurchaseItemFragment itemFragment = new ActivityRushPurchaseItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sort_id", String.valueOf(timeSort.get(i).getTimeId()));
            bundle.putInt("goods_status", timeSort.get(i).getStatus());
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            // Only the first page, and only when it is the page being opened, is flagged here.
            // Other pages are flagged through onPageSelected when the user moves to them.
            if (current == 0 && i == 0) {   //第一页当前页刷新
                itemFragment.firstFromPage();
            }
        }
        pagerAdapter = new HomeLocalLifePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(current);
        // Called after setAdapter so that the tabs take their labels from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownEndEvent(CountDownEndEvent event) {
        LogUtils.d("event.isEnd==" + event.isEnd);
        // Both lists are cleared so that initData's empty check passes and the two lists stay
        // aligned when they are refilled.
        if (event.isEnd && timeSort != null) {
            timeSort.clear();
            titles.clear();
            //tab+viewPager
            initData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The cast holds because initItemPage only adds ActivityRushPurchaseItemFragment instances.
     */
    @Override
    public void onPageSelected(int position) {
        ((ActivityRushPurchaseItemFragment)fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check prevents a second registration when the view is created again. It is paired
        // with the unregister in onDestroyView, so no events arrive while viewPager is gone.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}
