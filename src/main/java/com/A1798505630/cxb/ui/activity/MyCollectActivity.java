/*
 * Shows two collection lists, goods and shops, as pages of a pager whose tab bar follows that
 * pager. initTabView fills the fragment and title lists in matching order before building the
 * adapter. The back label closes the screen through cloes.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.ui.adapter.StoreDetailsAdapter;
import com.A1798505630.cxb.ui.fragment.CommodityCollectFragment;
import com.A1798505630.cxb.ui.fragment.ShopFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_back)
    TextView back;
    @BindView(R.id.tv_title_bar)
    TextView titleBar;
    @BindView(R.id.pager)
    ViewPager viewPager;
    private StoreDetailsAdapter billsAdapter;
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void init() {
        back.setOnClickListener(v -> {
            cloes();
        });
        titleBar.setText("我的收藏");

        initTabView();
    }

    private void initTabView() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        fragments.add(CommodityCollectFragment.newInstance());
        titles.add("商品收藏");

        fragments.add(ShopFragment.newInstance());
        titles.add("店铺收藏");

        billsAdapter = new StoreDetailsAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(billsAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // Called after the adapter is set so the tab bar can build one tab per page from the
        // titles list.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_font));

    }

    @Override
    public void onTabSelect(int position) {
        // Moves the pager to the tab's index, where 0 is goods and 1 is shops.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
