/*
 * Shows a paged list of shops for the sortId and shopType arguments, fetched with HttpUtil's cache
 * variant of a post. Setup runs in onActivityCreated: initView, then initData, which builds the
 * adapter and item spacing, then setListener, which needs that adapter. firstFromPage posts the
 * first request through a weak-reference handler while no rows are held. Refresh returns to page 1
 * and load-more advances toward totalPage, with isLoading blocking overlap until onFinished.
 * onStoreListSuccess keeps shopsInfos in step with the adapter, so a row or go-button click opens
 * either a web page or the store details screen. A scroll listener totals the scroll distance to
 * show or hide a back-to-top button.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.ShopListEntity;
import com.A1798505630.cxb.ui.activity.StoreDetailsActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.ShopListAdapter;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandShopListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG="BrandShopListFragment";
    @BindView(R.id.rv_fragment_orders)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;

    //区分品牌馆的中各类别的参数
    private String sortId = "0";
    private String type = "0";
    /**
     * Sent as the shopType field; replaced by the "scene_type" argument, which gives null when
     * that key is absent.
     */
    private String shopType = "0";
    private HashMap<String, Integer> stringIntegerHashMap;
    private RecyclerViewSpacesItemDecoration spacesItemDecoration;


    /**
     * One-based page to request next; onStoreListSuccess replaces rows on page 1 and appends on
     * later pages.
     */
    private int currPage = 1;
    /**
     * Page count from the latest response; load-more ends once currPage reaches it.
     */
    private int totalPage = 1;
    private boolean isCacheData = true;
    /**
     * Set before refresh and load-more requests and cleared in onFinished, so overlapping triggers
     * are ignored.
     */
    private boolean isLoading = false;
    private View notDataView;
    private ShopListAdapter shopListAdapter;
    private ArrayList<ShopListEntity.DataBean.ListBean> shopsInfos;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_orders;
    }


    /**
     * Left empty; setup happens in onActivityCreated instead.
     */
    @Override
    protected void init() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG,"====onActivityCreated==="+sortId);
        // Order matters: setListener uses the adapter and the empty view created by the two calls
        // before it.
        initView();
        initData();
        setListener();
    }

    protected void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Inflated again in initData; the later instance replaces this one and is the view that
        // setListener wires.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    private void initData() {
        if (getArguments() != null) {
            // Argument values replace the "0" defaults, and a missing key sets the field to null.
            sortId = getArguments().getString("sort_id");
            shopType = getArguments().getString("scene_type");
        }
        shopsInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        shopListAdapter = new ShopListAdapter(getActivity());
        // Spacing per side, top 10, bottom 0, left 10, right 10, passed to
        // RecyclerViewSpacesItemDecoration.
        stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 10);
        stringIntegerHashMap.put("bottom_decoration", 0);
        stringIntegerHashMap.put("left_decoration", 10);
        stringIntegerHashMap.put("right_decoration", 10);
        spacesItemDecoration = new RecyclerViewSpacesItemDecoration(stringIntegerHashMap);
        recyclerView.addItemDecoration(spacesItemDecoration);
        recyclerView.setAdapter(shopListAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Turns the spinner on before any request; onFinished turns it off.
        refreshLayout.setRefreshing(true);
    }

    public void setListener() {
        refreshLayout.setOnRefreshListener(this);
        notDataView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Feeds mDistance and shows or hides the back-to-top button.
        recyclerView.addOnScrollListener(mOnScrollListener);
        shopListAdapter.setOnItemClickListener(this);
        shopListAdapter.setOnItemChildClickListener(this);
        shopListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(shopListAdapter);
    }

    @Override
    protected void loadData() {
    }

    public void firstFromPage() {
        if (shopsInfos == null) {
            shopsInfos = new ArrayList<>();
        }
        // Only loads when no rows are held; message 1 runs requestData after 50 ms.
        if (shopsInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    private void requestData() {
        // Page size is fixed at 20 rows; the token comes from MemberUtils on every request.
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("shopType", shopType);
        hm.put("sortId", sortId);
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        HttpUtil.sendHttpPostCache(getActivity(), Api.API_SHOPS_LIST, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isOnDestroyBefore) {
                    ShopListEntity shopListEntity = GsonUtils.jsonToBean(result, ShopListEntity.class);
                    // Rows change only when both the entity and its data are non-null.
                    if (shopListEntity != null && shopListEntity.getData() != null) {
                        onStoreListSuccess(shopListEntity.getData().getList(), shopListEntity.getData().getTotalPage());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnDestroyBefore) {
                    // A failed later page steps currPage back so the next load-more asks for the
                    // same page; on page 1 the rows stay and only the toast appears.
                    if (currPage > 1) currPage--;
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnDestroyBefore) {
                    // A thrown error shows the fixed network-failure text.
                    ToastUtils.showShort(R.string.net_fail);
                }
            }

            @Override
            public void onFinished() {
                if (isOnDestroyBefore) {
                    // Resets the spinner, the load-more footer and isLoading so the next refresh
                    // or load-more can start.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (shopListAdapter != null) {
                        shopListAdapter.loadMoreComplete();
                    }
                    isLoading = false;
                }
            }
        });
    }

    /**
     * shopsInfos mirrors the adapter's rows, so click positions index it directly. Page 1 replaces
     * the rows and later pages append. An empty page 1 clears shopsInfos and the rows, shows the
     * empty view and returns.
     */
    public void onStoreListSuccess(List<ShopListEntity.DataBean.ListBean> listdata, int total) {
        // Set before the empty check, so an empty first page still updates the page count.
        totalPage = total;
        if (1 == currPage) {
            if (listdata == null || listdata.size() == 0) {
                shopsInfos.clear();
                shopListAdapter.replaceData(shopsInfos);
                shopListAdapter.setEmptyView(notDataView);
                return;
            }
            shopsInfos.clear();
            // The adapter takes the new list, then the copy in shopsInfos is refilled with the
            // same rows.
            shopListAdapter.replaceData(listdata);
        } else {
            shopListAdapter.addData(listdata);
        }
        // For example, page 1 with 20 shops and page 2 with 20 shops give 40 rows in both places,
        // and position 25 is the sixth shop of page 2.
        shopsInfos.addAll(listdata);

    }

    @OnClick(R.id.tv_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Resetting mDistance keeps the button hidden until the list is again scrolled
                // more than two screens down.
                recyclerView.scrollToPosition(0);
                mDistance = 0;
                tvTop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // A non-empty detail URL opens it in WebViewActivity under "url"; otherwise
        // StoreDetailsActivity gets the shop id as text under "shop_id".
        if (!TextUtils.isEmpty(shopsInfos.get(position).getDetailUrl())) {
            bundle.putString("url", shopsInfos.get(position).getDetailUrl());
            start(WebViewActivity.class, bundle);
        } else {
            bundle.putString("shop_id", String.valueOf(shopsInfos.get(position).getShopId()));
            start(StoreDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The go button uses the same routing as a row click.
            case R.id.tv_go:
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(shopsInfos.get(position).getDetailUrl())) {
                    bundle.putString("url", shopsInfos.get(position).getDetailUrl());
                    start(WebViewActivity.class, bundle);
                } else {
                    bundle.putString("shop_id", String.valueOf(shopsInfos.get(position).getShopId()));
                    start(StoreDetailsActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            // Refresh always restarts from page 1.
            isCacheData = false;
            currPage = 1;
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and currPage 3, the footer ends instead of requesting page 4.
        if (currPage >= totalPage) {
            shopListAdapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                // Advanced before the request; onFail steps it back.
                currPage = currPage + 1;
                requestData();
            }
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending message so requestData does not run after the views are torn down.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Net vertical scroll in pixels since creation; dy is positive going down and negative going
     * up. Only the back-to-top button resets it; refresh does not.
     */
    int mDistance = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Net sum of dy, so scrolling 500 px down and then 200 px up leaves 300.
            mDistance += dy;
            LogUtils.d(this,"mDistance=="+mDistance+";;;dy=="+dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (tvTop != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        // With a 1920 px screen, the button appears when scrolling stops after a
                        // net scroll of more than 3840 px down.
                        if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                            tvTop.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("recyclerview已经停止滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        // No break, so dragging falls through to the settling case and also hides
                        // the button.
                        LogUtils.d("recyclerview正在被拖拽");
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动
                        LogUtils.d("recyclerview正在依靠惯性滚动");
                        tvTop.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Static with a weak reference, so a queued message does not keep the fragment alive; message
     * 1 runs requestData.
     */
    static class MyHandler extends Handler {

        WeakReference<BrandShopListFragment> lifeItemFragment;

        MyHandler(BrandShopListFragment itemFragment) {
            lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BrandShopListFragment lifeFragment = lifeItemFragment.get();
            switch (msg.what) {
                case 1:
                    lifeFragment.requestData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created during field initialisation and bound to the looper of the thread that creates the
     * fragment.
     */
    private final Handler handler = new MyHandler(this);
}
