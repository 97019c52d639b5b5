/*
 * Hosts two fragments in a NoScrollViewPager, with the substitution page at position 0 and the
 * barter page at position 1, switched by tapping the two tab labels. The "tab_index" extra picks
 * the start: 3 selects substitution, 4 selects barter, and any other value sets no colours or
 * title and loads no fragment data. onNewIntent repeats that choice for an instance that is
 * already running. After setup, onPageSelected sets the title and calls the shown fragment's
 * initData each time a page becomes current.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.ui.adapter.ViewPagerAdapter;
import com.A1798505630.cxb.ui.fragment.ShopBarterFragment;
import com.A1798505630.cxb.ui.fragment.ShopSubstitutionFragment;
import com.A1798505630.cxb.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 置换选购
 */
public class TabSubstitutionBarterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_substitution)
    TextView tvSubstitution;
    @BindView(R.id.ll_substitution)
    LinearLayout llSubstitution;
    @BindView(R.id.tv_barter)
    TextView tvBarter;
    @BindView(R.id.ll_barter)
    LinearLayout llBarter;

    /**
     * Add order must match TAB_SUB and TAB_BAR, because onPageSelected casts the element at the
     * selected position to a specific fragment class.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * Only 3 and 4 are acted on; the default of 3 opens on the substitution page.
     */
    private int tabIndex = 3;
    /**
     * Pager positions, also used as indices into listFragment.
     */
    private static final int TAB_SUB = 0;
    private static final int TAB_BAR = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tab_substitution_barter;
    }

    @Override
    protected void init() {
        // The extra falls back to 3 when absent, so the screen opens on substitution.
        tabIndex = getIntent().getIntExtra("tab_index", 3);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Updates the colours, the title and the page from the new intent without rebuilding the
        // fragments; any page change reaches onPageSelected, which loads that fragment's data.
        tabIndex = intent.getIntExtra("tab_index", 3);
        if (3 == tabIndex) {
            tvSubstitution.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvBarter.setTextColor(getResources().getColor(R.color.text_color_gray_6));
            tvTitleBar.setText(R.string.str_substitution);
            viewPager.setCurrentItem(TAB_SUB);
        } else if (4 == tabIndex) {
            tvSubstitution.setTextColor(getResources().getColor(R.color.text_color_gray_6));
            tvBarter.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvTitleBar.setText(R.string.str_barter_mall);
            viewPager.setCurrentItem(TAB_BAR);
        }
    }

    private void initData() {

        if (listFragment != null) {
            // Starts from an empty list so the two adds below land at positions 0 and 1.
            listFragment.clear();
        }

        ShopSubstitutionFragment subFragment = new ShopSubstitutionFragment();
        listFragment.add(subFragment);
        ShopBarterFragment barFragment = new ShopBarterFragment();
        listFragment.add(barFragment);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment);

        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching between tabs does not destroy either
        // fragment.
        viewPager.setOffscreenPageLimit(2);

        if (3 == tabIndex) {
            tvSubstitution.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvBarter.setTextColor(getResources().getColor(R.color.text_color_gray_6));
            tvTitleBar.setText(R.string.str_substitution);
            // Setting position 0 on a pager already at 0 reports no page change, so the starting
            // fragment is told to load here directly.
            subFragment.initData();
            viewPager.setCurrentItem(TAB_SUB);
        } else if (4 == tabIndex) {
            tvSubstitution.setTextColor(getResources().getColor(R.color.text_color_gray_6));
            tvBarter.setTextColor(getResources().getColor(R.color.btn_red_normal));
            tvTitleBar.setText(R.string.str_barter_mall);
            barFragment.initData();
            viewPager.setCurrentItem(TAB_BAR);
        }
    }

    @Override
    protected void setListeners() {
        // Every page change goes through onPageSelected, which keeps the title and fragment data
        // in step with the visible page.
        viewPager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.tv_back, R.id.ll_substitution, R.id.ll_barter, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_substitution:
                // Tapping a tab only recolours the labels and moves the pager; the title and data
                // follow from onPageSelected.
                tvSubstitution.setTextColor(getResources().getColor(R.color.btn_red_normal));
                tvBarter.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                viewPager.setCurrentItem(TAB_SUB);
                break;
            case R.id.ll_barter:
                tvSubstitution.setTextColor(getResources().getColor(R.color.text_color_gray_6));
                tvBarter.setTextColor(getResources().getColor(R.color.btn_red_normal));
                viewPager.setCurrentItem(TAB_BAR);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each tab re-runs its fragment's initData every time it becomes the current page, not
        // only the first time.
        if (position == TAB_SUB) {
            tvTitleBar.setText(R.string.str_substitution);
            ((ShopSubstitutionFragment) listFragment.get(position)).initData();

        } else if (TAB_BAR == position) {
            tvTitleBar.setText(R.string.str_barter_mall);
            ((ShopBarterFragment) listFragment.get(position)).initData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
