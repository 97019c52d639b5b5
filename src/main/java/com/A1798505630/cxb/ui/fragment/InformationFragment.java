/*
 * Fetches the news categories from the server and turns them into swipeable tabs, one NewsFragment
 * per category, shown in a ViewPager linked to a TabLayout. loadData and a tap on the error text
 * both start the request, but only while newsSort is null or empty, so categories that have
 * already loaded are not requested again. The loading dialog opened before the request is closed
 * in onFinished. Failure or error responses show a message in tvError, and tapping that message
 * runs the request again.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.NewsSortEntity;
import com.A1798505630.cxb.ui.adapter.InformationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InformationFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rl_title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TabLayout commonTabLayout;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;


    /**
     * Holds the categories from the last successful response; when it is null or empty, initData
     * and the retry tap are allowed to send the request.
     */
    private List<NewsSortEntity.DataBean.NewsSortBean> newsSort;

    /**
     * Parallel to fragments: index i holds the tab title for the page at index i.
     */
    private String[] titles;
    private ArrayList<NewsFragment> fragments;


    /**
     * The bundle is empty, so the fragment carries no arguments.
     */
    public static InformationFragment newInstance() {
        InformationFragment fragment = new InformationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_information;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("行业资讯");
        tvTitleBar.setTextColor(getResources().getColor(R.color.white));
        // INVISIBLE hides the back button but keeps its layout space, so the rest of the title bar
        // keeps its position.
        tvBack.setVisibility(View.INVISIBLE);
        titleBar.setBackgroundResource(R.color.btn_red_normal);
    }

    @Override
    protected void loadData() {
        initData();
    }

    /**
     * Creates the list on first use so the size check cannot fail on null, then requests only when
     * nothing has loaded; a later call after a successful load does nothing.
     */
    public void initData() {

        if (newsSort == null) {
            newsSort = new ArrayList<>();
        }
        if (newsSort.size() == 0) {
            initTabData();
        }

    }


    /**
     * Retry entry point; it uses the same empty check as initData, so tapping after tabs exist
     * sends no request.
     */
    @OnClick(R.id.tv_error)
    public void onViewClicked() {
        if (newsSort == null || newsSort.size() == 0) {
            initTabData();
        }
    }

    /**
     * 获取新闻分类
     */
    private void initTabData() {

        // The dialog opened here is closed in onFinished.
        showLodingDialog();
        // The request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        HttpUtil.sendHttpPost(getActivity(), Api.NEWS_SORT, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A fragment whose view was destroyed meanwhile has no views or resources left.
                if (!isOnDestroyBefore) return;
                tvError.setVisibility(View.GONE);

                NewsSortEntity newsSortEntity = GsonUtils.jsonToBean(result, NewsSortEntity.class);
                NewsSortEntity.DataBean data = newsSortEntity.getData();
                if (data != null) {
                    // If the server sends no category list, newsSort becomes null; the next
                    // initData call then recreates an empty list and requests again.
                    newsSort = data.getNewsSort();

                    if (newsSort != null && newsSort.size() > 0) {

                        fragments = new ArrayList<>();
                        // For example, three categories give a titles array of length 3 and three
                        // fragments, each built with its sortId as a string (sortId 5 becomes
                        // "5").
                        titles = new String[newsSort.size()];
                        for (int i = 0; i < newsSort.size(); i++) {
                            titles[i] = newsSort.get(i).getTitle();
                            fragments.add(NewsFragment.newInstance(newsSort.get(i).getSortId() + ""));

                        }
                        // The child fragment manager is used because the pages are nested inside
                        // this fragment.
                        InformationAdapter informationAdapter = new InformationAdapter(getChildFragmentManager(), fragments, titles);
                        viewPager.setAdapter(informationAdapter);
                        viewPager.setCurrentItem(0);
                        //给TabLayout和ViewPager进行关联
                        commonTabLayout.setupWithViewPager(viewPager);
                        //设置选中tab下面的游标的颜色
                        commonTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn_red_normal));
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // Appends a tap-to-retry prompt to the server message; the click handler on
                // tvError performs the retry.
                String message = msg + ",点击重试！";
                tvError.setText(message);
                tvError.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnDestroyBefore) return;
                // Network errors show a fixed message instead of the server text.
                String errorText = getString(R.string.net_fail);
                tvError.setText(errorText);
                tvError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {

                dissmissDialog();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
