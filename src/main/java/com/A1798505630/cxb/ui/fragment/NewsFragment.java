/*
 * Shows one category's news as a paged list, fetched by POSTing the page number and the category
 * id to the news-list endpoint and parsing the JSON reply into NewsBean. Pull-to-refresh and taps
 * on the empty view restart from page 1. The adapter's load-more callback asks for the next page
 * until totalPage is reached. Tapping a row opens WebViewActivity with that row's detail URL. A
 * scroll listener adds up the vertical scroll and shows a back-to-top label once the list rests
 * far enough down.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.NewsBean;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.NewsAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which newInstance stores the category id and init reads it back.
     */
    public final static String NEWS_ID = "newsID";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;

    /**
     * Sent as "sortId" with every request; it stays empty unless newInstance or the arguments
     * supply an id.
     */
    private String newsID = "";
    /**
     * The page most recently asked for: onRefresh sets it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int currPage = 1;
    private int totalCount = 1;
    /**
     * Taken from each parsed reply; it starts at 1, so a load-more before any reply ends loading
     * at once.
     */
    private int totalPage = 1;
    private View notDataView;
    private NewsAdapter newsAdapter;
    /**
     * Item clicks index this list by adapter position, so it has to hold the same rows as the
     * adapter.
     */
    private List<NewsBean.DataBean.ListBean> newsList = new ArrayList<>();

    /**
     * The id goes into both the field and the arguments Bundle, and init reads the Bundle first.
     */
    public static NewsFragment newInstance(String newsId) {
        NewsFragment newsFragment = new NewsFragment();
        newsFragment.newsID = newsId;
        Bundle args = new Bundle();
        args.putString(NEWS_ID, newsId);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_news;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            // The field's value is the default, so a Bundle without the key keeps the id already
            // set.
            newsID = getArguments().getString(NEWS_ID, newsID);
        }
        vpSwipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        vpSwipeRefreshLayout.setOnRefreshListener(this);
        // The parent is given only for layout params; passing false keeps the view detached until
        // setEmptyView shows it.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(v -> onRefresh());

        //创建layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //适配器
        newsAdapter = new NewsAdapter(getActivity());
        recyclerView.setAdapter(newsAdapter);

        //设置监听
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With totalPage 3 and currPage 3 the footer shows the end; with currPage 2 it
                // becomes 3 and page 3 is requested.
                if (currPage >= totalPage) {
                    newsAdapter.loadMoreEnd();
                } else {
                    currPage++;
                    initData(currPage);
                }
            }
        }, recyclerView);

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Position maps straight into newsList, which relies on newsList tracking the
                // adapter's data.
                bundle.putString("url", newsList.get(position).getDetailUrl());
                bundle.putBoolean("browser_share", true);
                bundle.putString("browser_share_img", newsList.get(position).getImgUrl());
                bundle.putInt("browser_share_type", 4);
                start(WebViewActivity.class, bundle);
            }
        });
    }

    @Override
    protected void loadData() {
        initData(currPage);
    }

    @Override
    protected void setListeners() {
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Running vertical scroll offset in pixels, growing as the list moves down; only the
     * back-to-top tap resets it.
     */
    int mDistance = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            //累计纵向滚动距离
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            //SCROLL_STATE_SETTLING = 2;松开手机以后，惯性滚动
            //SCROLL_STATE_DRAGGING = 1;手指拖拽
            //SCROLL_STATE_IDLE = 0；停止滚动
            if (tvTop != null) {
                // DRAGGING has no break, so it falls through and both dragging and settling hide
                // the back-to-top label.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.d("recyclerview正在被拖拽");
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.d("recyclerview正在依靠惯性滚动");
                        tvTop.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // On a 1920-pixel-tall screen the label appears only after more than 3840
                        // pixels of net downward scroll.
                        if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                            tvTop.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("recyclerview已经停止滚动");
                        break;
                }
            }
        }
    };

    @OnClick({R.id.tv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // The counter goes back to 0 because the list jumps to the top, so the label stays
                // hidden until the user scrolls past the threshold again.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData(int Page) {
        // The spinner is also shown for load-more pages, and both callbacks turn it off.
        vpSwipeRefreshLayout.setRefreshing(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("currPage", String.valueOf(Page));
        map.put("sortId", newsID);
        HttpUtil.sendHttpPost(getActivity(), Api.NEWS_LIST, map, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (vpSwipeRefreshLayout.isRefreshing()) {
                    vpSwipeRefreshLayout.setRefreshing(false);
                }
                // The footer is released before parsing, so an unparseable reply cannot leave
                // load-more stuck.
                newsAdapter.loadMoreComplete();
                NewsBean newsBean = GsonUtils.jsonToBean(result, NewsBean.class);
                if (newsBean != null) {
                    NewsBean.DataBean newsListBean = newsBean.getData();
                    if (newsListBean != null) {
                        totalCount = newsListBean.getTotalCount();
                        totalPage = newsListBean.getTotalPage();
                        List<NewsBean.DataBean.ListBean> temp = newsListBean.getList();
                        // Load-more stays on only while pages remain: with currPage 2 of totalPage
                        // 2 it is turned off.
                        newsAdapter.setEnableLoadMore(currPage < totalPage);
                        // A page-1 reply, whether from the first load or a refresh, replaces the
                        // whole list instead of appending to it.
                        if (currPage == 1) {
                            if (temp != null && temp.size() > 0) {
                                newsList = temp;
                                newsAdapter.setNewData(temp);
                                // When the first page does not fill the screen, load-more is
                                // turned off so the footer does not fire straight away.
                                newsAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                            } else {
                                //加载不到数据显示的图层
                                newsList = new ArrayList<>();
                                newsAdapter.setNewData(newsList);
                                newsAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            if (newsList != null) {
                                // newsList is the adapter's data, so adding through the adapter also fills newsList
                                newsAdapter.addData(temp);
                            }
                        }
                    } else {
                        if (currPage == 1) {
                            newsAdapter.setEmptyView(notDataView);
                        }
                    }
                } else {
                    if (currPage == 1) {
                        newsAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Rolls back a failed load-more: if page 3 fails while currPage is still 3, it
                // becomes 2 and the next load-more asks for 3 again. Page 1 is never rolled back.
                if (Page > 1 && currPage == Page) {
                    currPage = Page - 1;
                }
                newsAdapter.loadMoreComplete();
                if (vpSwipeRefreshLayout.isRefreshing()) {
                    vpSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reset comes before the request, so the reply is handled by the page-1 branch.
        currPage = 1;
        initData(currPage);
    }
}
