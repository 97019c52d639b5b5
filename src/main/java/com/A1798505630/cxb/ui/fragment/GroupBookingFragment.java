/*
 * Hosts four sub-tabs in a pager that only changes page through a radio group. init fills tabArray
 * and the fragments list in the same order as the TAB_ constants, so one index means the same tab
 * for the buttons, the pager and the casts in onPageSelected. Showing a page calls that child's
 * initData, so each tab loads its data when it is shown. setSubTab switches tabs from outside
 * through a short delayed handler message, and the share button picks a page URL from the current
 * pager position.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.ui.adapter.ViewPagerAdapter;
import com.A1798505630.cxb.ui.widget.NoScrollViewPager;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购
 */
public class GroupBookingFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Indices into tabArray, the fragments list and the pager; they must match the order used in
     * init.
     */
    public static final int TAB_PURCHASE = 0; // 拼购
    public static final int TAB_RUSH = 1;     // 抢购
    public static final int TAB_BARGAIN = 2;  // 砍价
    public static final int TAB_PRESELL = 3; // 预售
    @BindView(R.id.pager_activity)
    NoScrollViewPager pagerActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rg_rootview)
    RadioGroup radioGroup;
    @BindView(R.id.rb_group_booking)
    RadioButton rb_group_booking;
    @BindView(R.id.rb_time_limit)
    RadioButton rbTimeLimit;
    @BindView(R.id.rb_bargain)
    RadioButton rbBargain;
    @BindView(R.id.rb_presell)
    RadioButton rbPresell;
    private ViewPagerAdapter adapter;
    private FragmentManager supportFragmentManager;
    /**
     * Children in pager order; onPageSelected casts by position, so reordering or inserting
     * entries means updating that method too.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private GroupPurchaseFragment tab0Fragment = new GroupPurchaseFragment();
    private ActivityRushPurchaseFragment tab1Fragment = new ActivityRushPurchaseFragment();
    private WebViewFragment tab2Fragment = WebViewFragment.newInstance("天天砍价", H5.BARGAIN_INDEX);
    private WebViewFragment tab3Fragment = WebViewFragment.newInstance("示例预售", H5.PRESELL_INDEX);
    /**
     * Tab requested through setSubTab and applied by the handler; it indexes tabArray, so it must
     * be 0 to 3.
     */
    private int subTab = 0;
    NoScrollViewPager viewPager;
    private RadioButton[] tabArray = new RadioButton[4];

    /**
     * Stores the tab and applies it 50 ms later on the handler instead of at once; if viewPager is
     * still null when the message runs, the request is dropped.
     */
    public void setSubTab(int subTab) {
        this.subTab = subTab;
        handler.sendEmptyMessageDelayed(1, 50);
    }

    /**
     * Neither parameter is read; the fragment gets an empty arguments bundle.
     */
    public static GroupBookingFragment newInstance(String param1, String param2) {
        GroupBookingFragment fragment = new GroupBookingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_group_booking;
    }

    @Override
    protected void init() {
        tabArray[TAB_PURCHASE] = rb_group_booking;
        tabArray[TAB_RUSH] = rbTimeLimit;
        tabArray[TAB_BARGAIN] = rbBargain;
        tabArray[TAB_PRESELL] = rbPresell;
        fragments.add(tab0Fragment);
        fragments.add(tab1Fragment);
        fragments.add(tab2Fragment);
        fragments.add(tab3Fragment);
        supportFragmentManager = getChildFragmentManager();
        // Needs the root view to exist; this looks up the same pager id that the pagerActivity
        // binding uses.
        viewPager = (NoScrollViewPager) getView().findViewById(R.id.pager_activity);
        adapter = new ViewPagerAdapter(supportFragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 with four pages keeps every child alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(4);
        LogUtils.d("subTab====" + subTab);
        // Maps each button to its page with no slide animation; for example, checking rb_bargain
        // shows page 2, and onPageSelected then loads that page.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getActivity().getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.rb_group_booking://拼购
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rb_time_limit://限时抢购
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.rb_bargain://天天砍价
                        viewPager.setCurrentItem(2, false);
                        break;
                    case R.id.rb_presell:
                        viewPager.setCurrentItem(3, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The title text fills both share templates. The URL defaults to the
                // group-purchase page and is replaced for positions 1 to 3, so position 2 shares
                // BARGAIN_INDEX.
                String shareTitle = getString(R.string.str_share_title, tvTitle.getText());
                String shareUrl = H5.PURCHASE_INDEX;
                if (viewPager.getCurrentItem() == 1) {
                    shareUrl = H5.RUSH_INDEX;
                } else if (viewPager.getCurrentItem() == 2) {
                    shareUrl = H5.BARGAIN_INDEX;
                } else if (viewPager.getCurrentItem() == 3) {
                    shareUrl = H5.PRESELL_INDEX;
                }
                // The string returned by encrypShareUrl is used for both the share link and the
                // message body.
                shareUrl = StringUtil.encrypShareUrl(shareUrl);
                String shareContent = getString(R.string.str_share_content_store, tvTitle.getText(), shareUrl);
                String shareImg = "";
                showShare(shareTitle, shareContent, shareUrl, shareImg);
                break;
        }
    }

    public void initData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position 0 and position 1 have their own types, and every other position is cast to
     * WebViewFragment, which holds for pages 2 and 3 as built in init.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            ((GroupPurchaseFragment) fragments.get(position)).initData();
        } else if (1 == position) {
            ((ActivityRushPurchaseFragment) fragments.get(position)).initData();
        } else {
            ((WebViewFragment) fragments.get(position)).initData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Message 1 applies subTab: it moves the pager without animation and checks the matching
     * button, which also fires the radio listener for the same page.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (viewPager != null) {
                        viewPager.setCurrentItem(subTab, false);
                        tabArray[subTab].setChecked(true);
                    }
                    break;
            }
        }
    };

    /**
     * Drops pending subTab messages so that none runs against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
