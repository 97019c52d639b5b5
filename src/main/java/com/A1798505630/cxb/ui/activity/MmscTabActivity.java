/*
 * Shows three pages of the same list fragment under tabs. Each page gets its category through a
 * type_sort argument of 1, 2 or 3, paired in order with the inform, express and notice titles.
 * init builds the fragments and titles in matching order, hands both lists to one pager adapter
 * and links the tab bar to the pager. The starting tab comes from the bills_type intent extra.
 * Each page that becomes selected, the starting one included, is asked to load through
 * firstFromPage.
 */
package com.A1798505630.cxb.ui.activity;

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
import com.A1798505630.cxb.data.entity.MmscEntity;
import com.A1798505630.cxb.ui.adapter.AllOrdersPagerAdapter;
import com.A1798505630.cxb.ui.fragment.MmscInformFragment;

import java.util.ArrayList;
import java.util.List;

public class MmscTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tab_orders)
    TabLayout               tabOrders;
    @BindView(R.id.vp_orders)
    ViewPager               viewPager;
    private AllOrdersPagerAdapter billsAdapter;
    private List<MmscEntity.DataBean.ListBean> billsBeanList = new ArrayList<>();
    /**
     * Index i here holds the page titled titles.get(i). The adapter and the bills_type lookup both
     * rely on that pairing.
     */
    private ArrayList<BaseFragment> fragments   = new ArrayList<>();
    private ArrayList<String>       titles      = new ArrayList<>();
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    private MmscEntity.DataBean dataBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mmsc_tab;
    }


    @Override
    protected void init() {
        tvTitleBar.setText(getString(R.string.str_mmsc_tab));
        // Used directly as an index into fragments, so it must be 0, 1 or 2. For example, 2 opens
        // the notice page, whose fragment has type_sort 3.
        int tab = getIntent().getIntExtra("bills_type", 0);
        MmscInformFragment itemFragment1 = new MmscInformFragment();
        Bundle         bundle        = new Bundle();
        bundle.putInt("type_sort", 1);
        itemFragment1.setArguments(bundle);
        fragments.add(itemFragment1);
        titles.add(getString(R.string.str_mmsc_inform));

        MmscInformFragment itemFragment2 = new MmscInformFragment();
        Bundle         bundle2        = new Bundle();
        bundle2.putInt("type_sort", 2);
        itemFragment2.setArguments(bundle2);
        fragments.add(itemFragment2);
        titles.add(getString(R.string.str_mmsc_express));

        MmscInformFragment itemFragment3 = new MmscInformFragment();
        Bundle         bundle3        = new Bundle();
        bundle3.putInt("type_sort", 3);
        itemFragment3.setArguments(bundle3);
        fragments.add(itemFragment3);
        titles.add(getString(R.string.str_mmsc_notice));



        billsAdapter = new AllOrdersPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(billsAdapter);
        tabOrders.setupWithViewPager(viewPager);
        tabOrders.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));

        // Loads the starting page explicitly, because selecting tab 0 below does not move the
        // pager and so raises no page-selected event.
        MmscInformFragment fragmentFirst  = (MmscInformFragment) fragments.get(tab);
        fragmentFirst.firstFromPage();
        tabOrders.getTabAt(tab).select();


    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast holds because every entry added in init is a MmscInformFragment.
        MmscInformFragment fragmentFirst  = (MmscInformFragment) fragments.get(position);
        fragmentFirst.firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

}
