/*
 * Shows a two-column grid of goods for a sort id taken from the fragment arguments. It requests 20
 * items per page from the goods list API with type 5 and appends later pages as the user scrolls.
 * onActivityCreated runs setup: initView, then initData, which reads the sort id and builds the
 * grid, then setListener, which attaches the adapter. firstFromPage starts loading through a
 * delayed handler message, getHttpGoodsList sends the request, and callbackRecom passes results to
 * setData. currPage, totalPage and isLoading are shared between load-more requests and the
 * callbacks, and a scroll listener decides when the back-to-top button appears.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.GoodsDetailJumpHelper;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.StoreGoodsEntity;
import com.A1798505630.cxb.data.event.GoTopEvent;
import com.A1798505630.cxb.ui.adapter.StoreGoodsAdapter;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItem;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.A1798505630.cxb.view.ScrollableHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the adapter's item-click and load-more listener, and hands its RecyclerView to
 * ScrollableHelper through getScrollableView.
 */
public class HomeRecommendGoodsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ScrollableHelper.ScrollableContainer {

    private static final String TAG = "HomeRecommendGoodsFragment";
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_top)
    TextView tvTop;
    private View notDataView;
    private StoreGoodsAdapter storeGoodsAdapter;
    private String sortId;
    /**
     * currPage is the 1-based page last requested. totalPage comes from each response and is the
     * limit that load-more checks against.
     */
    private int currPage = 1;
    private int totalPage = 1;
    /**
     * goodsInfos mirrors the adapter's rows in the same order, so onItemClick can index it by
     * adapter position.
     */
    private ArrayList<StoreGoodsEntity.DataBean.ListBean> goodsInfos;
    /**
     * isLoading is true from a load-more request until its onFinished callback. This blocks a
     * second page request in between and tells the failure callbacks whether currPage was
     * advanced.
     */
    private boolean isLoading = false;
    private RecyclerViewSpacesItem itemDecoration;
    private HashMap<String, Integer> stringIntegerHashMap;
    /**
     * The handler holds the fragment only weakly, so a pending delayed message does not keep a
     * finished fragment alive.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_recommend_goods;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "====onActivityCreated===" + sortId);
        // The order matters: initView inflates the empty view and initData creates the adapter,
        // and setListener then uses both.
        initView();
        initData();
        setListener();
    }


    @Override
    protected void init() {
    }

    /**
     * 初始化view
     */
    protected void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // The empty view is inflated against the list's parent without being attached, so it gets
        // that parent's layout params. It appears only when setEmptyView hands it to the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments sortId stays null, and that null goes into the request map.
            sortId = bundle.getString("sort_id");
        }


        //初始化要展示的数据
        goodsInfos = new ArrayList<>();
        storeGoodsAdapter = new StoreGoodsAdapter(getActivity());

        //设置RecyclerView管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        //创建RecyclerView分割线
        stringIntegerHashMap = new HashMap<>();
        // Item spacing for the grid: 10 on the top, left and right, and 0 at the bottom.
        stringIntegerHashMap.put("top_decoration", 10);
        stringIntegerHashMap.put("bottom_decoration", 0);
        stringIntegerHashMap.put("left_decoration", 10);
        stringIntegerHashMap.put("right_decoration", 10);

        //添加分割线
        itemDecoration = new RecyclerViewSpacesItem(stringIntegerHashMap);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 设置监听并绑定适配器
     */
    public void setListener() {
        //空布局点击
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        storeGoodsAdapter.setOnItemClickListener(this);
        storeGoodsAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(storeGoodsAdapter);
        //使用addOnScrollListener代替setOnScrollListener
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected void loadData() {
    }

    /**
     * 首次请求调用此接口加载数据
     */
    public void firstFromPage() {
        // Loads only when nothing is shown yet, so calling this again after items have arrived
        // does nothing. Resetting currPage to 1 makes setData treat the response as a fresh first
        // page.
        if (null == goodsInfos) {
            goodsInfos = new ArrayList<>();
        }
        if (goodsInfos.size() == 0) {
            currPage = 1;
            //延迟加载数据
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    /**
     * 商品列表请求成功回调
     *
     * @param storeGoodsFlag
     */
    public void onStoreGoodsListSuccess(StoreGoodsEntity.DataBean storeGoodsFlag) {
        if (storeGoodsFlag != null) {
            //设置列表数据
            setData(storeGoodsFlag.getList(), storeGoodsFlag.getTotalPage());
        } else {
            // A null data block on page 1 shows the empty view; on a later page it leaves the list
            // unchanged.
            if (1 == currPage) {
                storeGoodsAdapter.setEmptyView(notDataView);
            }
        }
    }

    /**
     * 设置商品数据
     *
     * @param storeGoodsInfo
     */
    public void setData(List<StoreGoodsEntity.DataBean.ListBean> storeGoodsInfo,int total) {
        // totalPage is set before the empty check, so even an empty first page limits later
        // load-more calls.
        totalPage = total;
        if (1 == currPage) {
            // An empty first page shows the empty view and leaves both goodsInfos and the adapter
            // rows unchanged.
            if (null == storeGoodsInfo || storeGoodsInfo.size() == 0) {
                storeGoodsAdapter.setEmptyView(notDataView);
                return;
            }
            // goodsInfos is cleared and the adapter's data is replaced, so a reload leaves no old
            // items behind. disableLoadMoreIfNotFullPage stops load-more when the first page does
            // not fill the screen.
            goodsInfos.clear();
            storeGoodsAdapter.replaceData(storeGoodsInfo);
            storeGoodsAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // Later pages append to both lists, which keeps positions aligned. For example, after
            // pages of 20 and 7 items both lists hold 27, and position 26 is the last item of page
            // 2.
            storeGoodsAdapter.addData(storeGoodsInfo);
        }
        goodsInfos.addAll(storeGoodsInfo);
    }


    @OnClick({R.id.tv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Resetting mDistance keeps the button hidden after the jump until the net scroll
                // exceeds 10 again. GoTopEvent is posted on the event bus for any subscribers to
                // the jump.
                mDistance=0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                //发送回到顶部事件
                EventBusManager.getEventBust().post(new GoTopEvent());
                break;
        }
    }

    public void getHttpGoodsList() {
        if (refreshLayout != null) {
            // The refresh spinner shows only for page 1; later pages use the adapter's load-more
            // footer instead.
            if(currPage==1) {
                refreshLayout.setRefreshing(true);
            }
        }
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("sortId", sortId);
        //type 5-推荐商品
        hm.put("type", "5");
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        // The response is delivered to callbackRecom below.
        HttpUtil.sendHttpPost(getActivity(), Api.API_GOODS_LIST, hm, true, callbackRecom);
    }

    /**
     * OnItemClickListener 回调接口
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from goodsInfos rather than the adapter; this gives the clicked item only because
        // setData keeps both lists in the same order.
        StoreGoodsEntity.DataBean.ListBean listBean = goodsInfos.get(position);
        GoodsDetailJumpHelper.goDetailJump(listBean.getGoodsId(), listBean.getActivityId(), listBean.getDetailUrl(), listBean.getGoodsStatus(), listBean.getActivityType());
    }


    /**
     * RequestLoadMoreListener 回调接口，加载下一页
     */
    @Override
    public void onLoadMoreRequested() {
        // For example, with totalPage 3 and currPage 3 the footer switches to its end state. With
        // currPage 1, the page becomes 2 and is requested, unless an earlier request is still
        // running, in which case the call is ignored.
        if (currPage >= totalPage) {
            storeGoodsAdapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                currPage++;
                getHttpGoodsList();
            }
        }
    }

    /**
     * 商品列表请求回调
     */
    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // Each callback does its work only while the BaseFragment flag isOnDestroyBefore is
            // true.
            if (isOnDestroyBefore) {
                StoreGoodsEntity goodsEntity = GsonUtils.jsonToBean(result, StoreGoodsEntity.class);
                if (goodsEntity.getData() != null) {
                    onStoreGoodsListSuccess(goodsEntity.getData());
                } else {
                    // A response without a data block on page 1 shows the empty view, the same as
                    // onStoreGoodsListSuccess does for null data.
                    if (1 == currPage) {
                        storeGoodsAdapter.setEmptyView(notDataView);
                    }
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (isOnDestroyBefore) {
                // A failed load-more page is asked for again on the next load-more.
                if (isLoading) {
                    currPage--;
                }
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (isOnDestroyBefore) {
                // This is the same rollback as in onFail: an error during load-more restores the
                // previous page number.
                if (isLoading) {
                    currPage--;
                }
                ToastUtils.showShort(ex.getMessage());
            }
        }

        @Override
        public void onFinished() {
            // Clears the loading state for this request: it stops the spinner, lets the adapter
            // accept the next load-more, and resets isLoading so onLoadMoreRequested can send
            // another request.
            if (isOnDestroyBefore) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    //关键 refreshLayout.setEnabled(false);
                    refreshLayout.setEnabled(false);
                }
                if (storeGoodsAdapter != null) {
                    storeGoodsAdapter.loadMoreComplete();
                }
                isLoading = false;
            }
        }
    };

    /**
     * 使用静态内部类依赖弱引用避免内存泄漏
     */
    static class MyHandler extends Handler {
        WeakReference<HomeRecommendGoodsFragment> lifeItemFragment;

        MyHandler(HomeRecommendGoodsFragment itemFragment) {
            lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeRecommendGoodsFragment lifeFragment = lifeItemFragment.get();
            // Message 1 is the one firstFromPage sends after 50 ms, and it triggers the page
            // request.
            switch (msg.what) {
                case 1:
                    lifeFragment.getHttpGoodsList();
                    break;
            }
        }
    }

    @Override
    public View getScrollableView() {
        // Returns the goods grid as this fragment's scrollable view.
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //累计的滑动距离
    int mDistance = 0;

    //滑动时控制返回顶部按钮的显示
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //dy 大于0表示上滑，小于0表示下滑
            mDistance += dy;
            // dy is added with its sign, so mDistance tracks the net offset from the top. For
            // example, scrolling down 30 and then back up 25 leaves 5.
            LogUtils.d(this,"mDistance=="+mDistance+";;;dy=="+dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
//          当不滚动时RecyclerView.SCROLL_STATE_IDLE = 0, 滚动时RecyclerView.SCROLL_STATE_DRAGGING=1，
//          滚动后的惯性滚动RecyclerView.SCROLL_STATE_SETTLING=2。
            if (tvTop != null) {
                // The button hides during any drag or fling and reappears when scrolling stops
                // only if the net scroll exceeds 10. With mDistance at 5 it stays hidden.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.d( "recyclerview正在被拖拽");
                        //继续执行下面的隐藏逻辑
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.d( "recyclerview正在依靠惯性滚动");
                        tvTop.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (mDistance > 10) {
                            tvTop.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d( "recyclerview已经停止滚动");
                        break;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a delayed first-page request from running after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
