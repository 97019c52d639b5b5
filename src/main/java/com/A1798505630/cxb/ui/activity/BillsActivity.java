/*
 * Shows a two-tab bills screen, with a TabLayout bound to a ViewPager whose pages are two
 * BillsFragment instances, each given a "bills_type" argument. init builds the titles and
 * fragments in matching order and hands both lists to the adapter. It then preselects a tab if the
 * "tab" intent extra is present. Whenever a page becomes selected, that page's fragment has
 * firstFromPage called on it.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.ui.adapter.StoreDetailsAdapter;
import com.A1798505630.cxb.ui.fragment.BillsFragment;

import java.util.ArrayList;

public class BillsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_bills)
    TabLayout tabLayout;
    @BindView(R.id.vp_bills)
    ViewPager viewpager;

    private StoreDetailsAdapter billsAdapter;

    /**
     * fragments and titles are filled in parallel, so index i of each list describes the same tab;
     * onPageSelected relies on this when it casts fragments.get(position).
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bills;
    }

    @Override
    protected void init() {
        String tab = getIntent().getStringExtra("tab");
        tvTitleBar.setText("账单流水");
        titles.add("消费券");
        titles.add("礼品券");
        billsAdapter = new StoreDetailsAdapter(getSupportFragmentManager(), fragments, titles);
        // The loop index doubles as the tab index: i = 0 gets bills_type "1" and i = 1 gets "3".
        // Any further title would get a fragment with an empty bundle.
        for (int i = 0; i < titles.size(); i++) {
            BillsFragment itemFragment = new BillsFragment();
            Bundle bundle = new Bundle();
            if (i == 0) {
                bundle.putString("bills_type", String.valueOf(1));
            }
            if (i == 1) {
                bundle.putString("bills_type", String.valueOf(3));
            }
            itemFragment.setArguments(bundle);
            fragments.add(itemFragment);
            // The first tab's fragment gets firstFromPage right after creation, the same call that
            // onPageSelected gives to tabs selected later.
            if (i == 0) {
                itemFragment.firstFromPage();
            }
        }

        billsAdapter = new StoreDetailsAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(billsAdapter);
        // A limit of 3 exceeds the two pages, so both fragments stay alive once created and
        // switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(3);

        viewpager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));

        // With no extra, tab 0 stays selected. The extra is matched by substring, and a match both
        // selects the tab and calls firstFromPage on its fragment directly.
        if (tab != null) {
            if (tab.contains("消费费")) {
                tabLayout.getTabAt(0).select();
                ((BillsFragment) (fragments.get(0))).firstFromPage();
            }
            if (tab.contains("礼品券")) {
                tabLayout.getTabAt(1).select();
                ((BillsFragment) (fragments.get(1))).firstFromPage();
            }
        }
    }

    @Override
    protected void setListeners() {
        tvBack.setOnClickListener(v -> finish());
        viewpager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * position indexes the fragments list, and the cast assumes every page is a BillsFragment.
     */
    @Override
    public void onPageSelected(int position) {
        ((BillsFragment) (fragments.get(position))).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
