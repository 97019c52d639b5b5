/*
 * Shows audit entries split over four tabs. init sets the header, makes the back icon call cloes()
 * and runs initTabView. initTabView creates one JurisdictionAuditFragment per tab and lets the
 * SlidingTabLayout attach them, with their titles, to the ViewPager. A tap on a tab reaches
 * onTabSelect, which moves the pager to the tapped index.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.ui.fragment.JurisdictionAuditFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class JurisdictionAuditActivity extends BaseActivity implements OnTabSelectListener {


    @BindView(R.id.commonTabLayout)
    SlidingTabLayout commonTabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.iv_back_but)
    ImageView iv_back;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    private ArrayList<Fragment> fragments;
    /**
     * Order matters here: titles[i] labels the fragment added i-th in initTabView, so the two must
     * change together.
     */
    private String[] titles = new String[]{"全部", "待审核", "已通过", "已拒绝"};

    @Override
    protected int getLayoutID() {
        return R.layout.activity_jurisdiction_audit;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("权限审核");
        iv_back.setOnClickListener(v -> cloes());
        initTabView();
    }

    private void initTabView() {
        fragments = new ArrayList<>();
        // Each fragment gets a string argument from "1" to "4", added in the same order as titles.
        fragments.add(JurisdictionAuditFragment.newInstance("1"));
        fragments.add(JurisdictionAuditFragment.newInstance("2"));
        fragments.add(JurisdictionAuditFragment.newInstance("3"));
        fragments.add(JurisdictionAuditFragment.newInstance("4"));
        commonTabLayout.setOnTabSelectListener(this);
        // Passing this activity lets the tab layout build the pager's fragment adapter from the
        // list and the titles.
        commonTabLayout.setViewPager(viewPager, titles, this, fragments);
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
