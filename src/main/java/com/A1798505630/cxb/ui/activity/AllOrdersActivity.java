/*
 * Hosts the order list as six tabbed pages, each an OrdersFragment that learns which order types
 * to show from its order_type argument. init builds the fragments and titles in a fixed order and
 * attaches them to the ViewPager and TabLayout. initData then selects the page named by the tab
 * extra and calls firstFromPage on that fragment. A new Intent to the running activity repeats
 * only the selection step, and moving to a page calls firstFromPage on the fragment at that
 * position.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.A1798505630.cxb.ui.adapter.AllOrdersPagerAdapter;
import com.A1798505630.cxb.ui.fragment.OrdersFragment;

import java.util.ArrayList;

public class AllOrdersActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tab_orders)
    TabLayout tabOrders;
    @BindView(R.id.vp_orders)
    ViewPager vpOrders;

    AllOrdersPagerAdapter ordersAdapter;
    UserEntity user;
    /**
     * Text from the tab extra. initData matches it by substring, and null opens the first page.
     */
    private String tab;
    /**
     * A fragment's index in this list equals its tab and pager position, which both initData and
     * onPageSelected rely on.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_all_orders;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The fragments built in init are reused; only the selected page changes.
        tab = intent.getStringExtra("tab");
        initData();
    }


    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.str_mine_order));
        tab = getIntent().getStringExtra("tab");
        user = MemberUtils.getUserInfo();
        ArrayList<String> titles = new ArrayList<>();
        // Pages are built only when a stored user is found; otherwise no pages or adapter are
        // attached.
        if (user != null) {
            // Clearing first means a repeated init replaces the six pages instead of appending six
            // more.
            fragments.clear();
            titles.clear();
            OrdersFragment itemFragment = new OrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_type", "1");
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            titles.add(getString(R.string.str_order_all));

            itemFragment = new OrdersFragment();
            bundle = new Bundle();
            bundle.putString("order_type", "2");
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            titles.add(getString(R.string.str_order_pay));

            itemFragment = new OrdersFragment();
            bundle = new Bundle();
            bundle.putString("order_type", "3");
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            titles.add(getString(R.string.str_order_send));

            itemFragment = new OrdersFragment();
            bundle = new Bundle();
            bundle.putString("order_type", "4");
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            titles.add(getString(R.string.str_order_get));

            itemFragment = new OrdersFragment();
            bundle = new Bundle();
            bundle.putString("order_type", "5");
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            titles.add(getString(R.string.str_order_finish));

            itemFragment = new OrdersFragment();
            bundle = new Bundle();
            // The return page carries four type codes in one comma-separated value, the same codes
            // 7 to 10 that AfterSaleResultActivity switches on.
            bundle.putString("order_type", "7,8,9,10");
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            titles.add(getString(R.string.str_order_return));

            ordersAdapter = new AllOrdersPagerAdapter(getSupportFragmentManager(), fragments, titles);
            vpOrders.setAdapter(ordersAdapter);
            tabOrders.setupWithViewPager(vpOrders);
            tabOrders.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));
        }
        initData();
    }

    public void initData() {
        // Checks run in order and stop at the first match, so text containing several labels picks
        // the earliest. Non-null text with no match selects nothing and loads no page. Example:
        // text containing the str_order_pay string selects index 1 and loads fragments.get(1).
        if (tab != null) {
            if (tab.contains(getString(R.string.str_order_pay))) {
                tabOrders.getTabAt(1).select();
                ((OrdersFragment) fragments.get(1)).firstFromPage();
            } else if (tab.contains("待发货")) {
                tabOrders.getTabAt(2).select();
                ((OrdersFragment) fragments.get(2)).firstFromPage();
            } else if (tab.contains(getString(R.string.str_order_get))) {
                tabOrders.getTabAt(3).select();
                ((OrdersFragment) fragments.get(3)).firstFromPage();
            } else if (tab.contains(getString(R.string.str_order_finish))) {
                tabOrders.getTabAt(4).select();
                ((OrdersFragment) fragments.get(4)).firstFromPage();
            } else if (tab.contains("退款")) {
                tabOrders.getTabAt(5).select();
                ((OrdersFragment) fragments.get(5)).firstFromPage();
            }
        } else {
            ((OrdersFragment) fragments.get(0)).firstFromPage();
        }
    }


    @Override
    protected void setListeners() {
        // Registers this activity so onPageSelected runs whenever the current page changes.
        vpOrders.setOnPageChangeListener(this);
    }


    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * setupWithViewPager links tabs to the pager, so this runs for tab taps as well as swipes, and
     * the fragment at the same index is asked to load.
     */
    @Override
    public void onPageSelected(int position) {
        ((OrdersFragment) fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
