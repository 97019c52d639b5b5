/*
 * Loads group-purchase categories and shows one page per category under a tab strip. init sets the
 * title, prepares goodsSort and calls requsetTabData, which posts the login token to
 * Api.QING_TUO_ACTIVITY. A successful reply appends its goods sorts to goodsSort and runs
 * initTabData. That method builds an AllGroupPurchaseFragment per sort, hands the fragments and
 * titles to a HomeLocalLifePagerAdapter on the ViewPager and binds the TabLayout to it. The
 * fragments list is shared with onPageSelected, which asks the newly selected page to load through
 * firstFromPage.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.A1798505630.cxb.data.entity.QingTuoActivityBean;
import com.A1798505630.cxb.ui.adapter.HomeLocalLifePagerAdapter;
import com.A1798505630.cxb.ui.adapter.StoreDetailsAdapter;
import com.A1798505630.cxb.ui.fragment.AllGroupPurchaseFragment;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能： 轻拓模式->团购界面
 */

public class GroupPurchaseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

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
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * 当前的店铺id
     */
    private String shopId = "627";

    private StoreDetailsAdapter billsAdapter;

    /**
     * 分类item的数据
     */
    private List<QingTuoActivityBean.DataBean.GoodsSortBean> goodsSort;

    /**
     * TabPager的数据
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab titles, kept index-aligned with fragments so that titles.get(i) labels fragments.get(i).
     */
    private ArrayList<String> titles = new ArrayList<>();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private HomeLocalLifePagerAdapter groupSortAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_purchase;
    }

    @Override
    protected void init() {
        tvTitleBar.setText(R.string.str_group_purchase);
        // Created before the request because onSuccess calls addAll on it, and a null list there
        // would throw.
        goodsSort = new ArrayList<>();
        requsetTabData();
    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        // Repeated taps within the helper's interval are dropped, so finish is not run twice.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 访问团购标签分类网络请求
     */
    private void requsetTabData() {
        // The loading dialog opened here is closed in onFinished, whatever the outcome of the
        // request.
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(context, Api.QING_TUO_ACTIVITY, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                QingTuoActivityBean tabBean = GsonUtils.jsonToBean(result, QingTuoActivityBean.class);
                // A reply that fails to parse, or lacks data or a sort list, leaves the pager
                // empty and shows no message.
                if (tabBean != null && tabBean.getData() != null) {
                    if (tabBean.getData().getGoodsSort() != null) {
                        goodsSort.addAll(tabBean.getData().getGoodsSort());
                        initTabData();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * 初始化TabLayout的数据
     */
    private void initTabData() {
        // With zero sorts nothing is built and the ViewPager keeps no adapter.
        if (goodsSort.size() > 0) {
            // Fresh lists replace the initial empty ones, so a rebuild never mixes old and new
            // pages.
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            for (int i = 0; i < goodsSort.size(); i++) {
                String sortTitle = goodsSort.get(i).getTitle();
                // The numeric sort id becomes a string by concatenating an empty string, for
                // example 12 becomes "12".
                AllGroupPurchaseFragment allGroupPurchaseFragment = AllGroupPurchaseFragment.newInstance(goodsSort.get(i).getSortId() + "");
                fragments.add(allGroupPurchaseFragment);
                titles.add(sortTitle);
                // 默认刷新第一个界面的数据
                if (i == 0) {
                    // onPageSelected fires only when the page changes, and index 0 is already
                    // current, so it would not make this call for the first page.
                    allGroupPurchaseFragment.firstFromPage();
                }
            }
            // The adapter receives the same list objects that onPageSelected indexes into.
            groupSortAdapter = new HomeLocalLifePagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(groupSortAdapter);
            //设置ViewPager最大缓存的页面个数
            viewPager.setOffscreenPageLimit(3);
            //默认显示第一个页面
            viewPager.setCurrentItem(0);
            //使TabLayout与ViewPager绑定在一起，则TabLayout会自动获取PagerAdapter中的getPageTitle()作为Tab的标题
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every entry in fragments is an AllGroupPurchaseFragment, so the cast holds, and position is
     * an index into that list.
     */
    @Override
    public void onPageSelected(int position) {
        ((AllGroupPurchaseFragment) fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
