/*
 * Loads the group-purchase activity from the server and turns its goods sort list into swipeable
 * category pages with a tab strip. initTabData sends the request only while goodsSort is empty, so
 * later calls from loadData, the parent's initData call or a retry click do nothing after a
 * successful load. On success, initView builds one AllGroupPurchaseFragment for each sort, keyed
 * by its sort id. On failure, the error text is shown and tapping it retries. The first page gets
 * firstFromPage when it is created; later pages get it from onPageSelected.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.QingTuoActivityBean;
import com.A1798505630.cxb.ui.adapter.HomeLocalLifePagerAdapter;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * -拼购
 */
public class GroupPurchaseFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private final String TAG = "GroupPurchaseFragment";
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    private String shopId = "627";
    private HomeLocalLifePagerAdapter groupSortAdapter;
    /**
     * Sort list from the last response; null or empty means nothing has loaded yet, which lets
     * initTabData and the retry click fetch again.
     */
    private List<QingTuoActivityBean.DataBean.GoodsSortBean> goodsSort;
    private QingTuoActivityBean.DataBean dataBean;
    /**
     * Pages and tab titles are filled together by index, so fragments.get(i) and titles.get(i)
     * describe goodsSort.get(i).
     */
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public GroupPurchaseFragment() {
    }

    public static GroupPurchaseFragment newInstance() {
        GroupPurchaseFragment fragment = new GroupPurchaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_group_purchase;
    }

    @Override
    protected void init() {
        goodsSort = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        initTabData();
    }

    /**
     * Called by the parent pager when this tab is shown; it fetches only if no sorts are loaded.
     */
    public void initData() {
        initTabData();
    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * The tv_share branch reads dataBean, so it needs a successful load first. The tv_error branch
     * retries only while no sorts are held, so a tap after success does nothing.
     */
    @OnClick({R.id.tv_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                String shareTitle = getString(R.string.str_share_title, dataBean.getName());
                String shareUrl = H5.STORE_DETAILS_627;
                shareUrl = StringUtil.encrypShareUrl(shareUrl);
                String shareContent = getString(R.string.str_share_content_store, dataBean.getName(), shareUrl);
                String shareImg = dataBean.getLogoUrl();
                showShare(shareTitle, shareContent, shareUrl, shareImg);
                break;
            case R.id.tv_error:
                if (goodsSort == null || goodsSort.size() == 0) {
                    initTabData();
                }
                break;
        }
    }

    /**
     * Recreates the list if initView stored a null sort list, then fetches only when it is empty.
     * The login token is the only request parameter, and the loading dialog opened here is closed
     * in onFinished.
     */
    private void initTabData() {
        if (goodsSort == null) {
            goodsSort = new ArrayList<>();
        }
        if (goodsSort.size() == 0) {
            showLodingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginToken", MemberUtils.getToken());
            HttpUtil.sendHttpPost(getActivity(), Api.QING_TUO_ACTIVITY, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // The error text is hidden as soon as a response arrives. If parsing gives no
                    // bean or no data, nothing is built and goodsSort stays empty, so a later
                    // initData call fetches again.
                    tvError.setVisibility(View.GONE);
                    QingTuoActivityBean tabBean = GsonUtils.jsonToBean(result, QingTuoActivityBean.class);
                    if (tabBean != null) {
                        GroupPurchaseFragment.this.dataBean = tabBean.getData();
                        if (dataBean != null) {
                            initView(dataBean);
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // The server message gets a fixed suffix and is shown in tvError, whose click
                    // handler then retries the request.
                    msg += ",点击重试！";
                    tvError.setText(msg);
                    tvError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Throwable ex) {
                    String e = getString(R.string.net_fail);
                    tvError.setText(e);
                    tvError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinished() {
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * Replaces goodsSort with the server list, so a null or empty list leaves the fetch open to
     * retry. Each sort becomes a page built from its sort id as a string (id 12 gives "12") and
     * its title, and a new adapter replaces any earlier one.
     */
    private void initView(QingTuoActivityBean.DataBean data) {
        goodsSort = data.getGoodsSort();
        if (goodsSort != null && goodsSort.size() > 0) {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            for (int i = 0; i < goodsSort.size(); i++) {
                String sortTitle = goodsSort.get(i).getTitle();
                AllGroupPurchaseFragment allGroupPurchaseFragment =
                        AllGroupPurchaseFragment.newInstance("" + goodsSort.get(i).getSortId());
                fragments.add(allGroupPurchaseFragment);
                titles.add(sortTitle);
                if (i == 0) {
                    // Page 0 is shown without a selection event, so it is told here; the other
                    // pages get firstFromPage from onPageSelected.
                    allGroupPurchaseFragment.firstFromPage();
                }
            }
            groupSortAdapter = new HomeLocalLifePagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(groupSortAdapter);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);
            // Linking after the adapter is set lets TabLayout build its tabs from the adapter's
            // pages.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Relies on fragments holding AllGroupPurchaseFragment pages in pager order, which initView
     * sets up together with the adapter.
     */
    @Override
    public void onPageSelected(int position) {
        ((AllGroupPurchaseFragment) fragments.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Banner page holder: each instance keeps the one ImageView it creates, so createView must run
     * before UpdateUI.
     */
    private class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.img_bg_default);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Only http or https URLs are loaded; any other value leaves the default image set in
            // createView.
            if (URLUtil.isNetworkUrl(data)) {
                ImageDisplayUtil.display(context, data, imageView, R.drawable.img_bg_default);
            }
        }
    }
}
