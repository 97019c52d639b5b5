/*
 * Shows a paged list of nearby businesses in a pull-to-refresh RecyclerView and opens a business's
 * details when a row is tapped. Each fetch goes through httpBusinessList, whose shared callback
 * feeds parsed pages into setData and then clears the loading state in onFinished. currPage,
 * totalPage, isLoading and isCacheData are shared by refresh, load-more and the callback, so a
 * request is sent only when no other is in flight. Scroll distance is tracked to decide when the
 * back-to-top label appears.
 */
package com.A1798505630.cxb.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.A1798505630.cxb.data.entity.NeardyEntity;
import com.A1798505630.cxb.ui.activity.BusinessDetailsActivity;
import com.A1798505630.cxb.ui.adapter.HomeLocalLifeItemAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeLocalLifeItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "NearbyItemFragment";

    /**
     * Inflated once in init and set on the adapter when the first page comes back empty.
     */
    private View notDataView;
    private HomeLocalLifeItemAdapter homeLocalLifeItemAdapter;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_fragment_orders)
    RecyclerView recyclerView;
    @BindView(R.id.tv_top)
    TextView tvTop;

    private String longitude = "";//经度
    private String latitude = "";//纬度
    private String businessId = "";
    private String keyWord = "";//供搜索功能的关键词
    /**
     * Holds the page being requested: it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int currPage = 1;
    private int totalPage = 1;
    /**
     * True makes httpBusinessList use the cached POST. onRefresh sets it false for one request,
     * and onFinished sets it back to true.
     */
    private boolean isCacheData = true;


    /**
     * Blocks overlapping requests from refresh and load-more until onFinished clears it.
     */
    private boolean isLoading = false;

    /**
     * Holds the same rows the adapter shows, in the same order, so onItemClick can read the tapped
     * entry by position.
     */
    private ArrayList<NeardyEntity.DataBean.ListBean> neardyInfos;

    private static final int LOAD_DATA = 1;

    private static final String BUSINESS_TYPE_ALL = "0";
    private static final String BUSINESS_TYPE_LINE = "2";
    private static final String BUSINESS_TYPE_LOC = "3";

    /**
     * The handler keeps only a weak reference to the fragment, and onDestroy drops any pending
     * message.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);

        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        initData();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Starts the first load only while no rows are held, so calling it again after data has
     * arrived does nothing. The 20 ms delayed message runs httpBusinessList through MyHandler.
     */
    public void firstFromPage() {
        if (neardyInfos == null) neardyInfos = new ArrayList<>();
        if (neardyInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(LOAD_DATA, 20);
        }
    }


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            longitude = bundle.getString("longitude");
            latitude = bundle.getString("latitude");
            businessId = bundle.getString("business_id");
            // Prefixing with an empty string turns a missing argument into the text "null" rather
            // than a null reference.
            keyWord = "" + bundle.getString("search_word");
        }
        neardyInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        homeLocalLifeItemAdapter = new HomeLocalLifeItemAdapter(getActivity());
        recyclerView.setAdapter(homeLocalLifeItemAdapter);
    }

    @Override
    protected void setListeners() {
        recyclerView.addOnScrollListener(mOnScrollListener);
        refreshLayout.setOnRefreshListener(this);
        notDataView.setOnClickListener(this);
        homeLocalLifeItemAdapter.setOnItemClickListener(this);
        homeLocalLifeItemAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @OnClick({R.id.tv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
            default:
        }
    }

    public void onBusinessListSuccess(NeardyEntity.DataBean neardyEntity) {
        if (neardyEntity != null) {
            setData(neardyEntity.getList(), neardyEntity.getTotalPage());
        }
    }

    /**
     * totalPage is overwritten by every response. An empty first page clears neardyInfos and the
     * adapter rows, shows the empty view and returns.
     */
    public void setData(List<NeardyEntity.DataBean.ListBean> neardyList, int total) {
        // Page 1 replaces the adapter rows, and later pages are appended. For example, with
        // currPage 2 and 20 rows returned, addData grows 20 rows to 40.
        this.totalPage = total;
        if (1 == currPage) {
            if (neardyList == null || neardyList.size() == 0) {
                neardyInfos.clear();
                homeLocalLifeItemAdapter.replaceData(neardyInfos);
                homeLocalLifeItemAdapter.setEmptyView(notDataView);
                return;
            }
            neardyInfos.clear();
            // The adapter is told to turn off load-more when the first page does not fill the
            // screen, so a short list does not keep asking for more.
            homeLocalLifeItemAdapter.disableLoadMoreIfNotFullPage();
            homeLocalLifeItemAdapter.replaceData(neardyList);
        } else {
            homeLocalLifeItemAdapter.addData(neardyList);
        }
        neardyInfos.addAll(neardyList);
    }

    public void httpBusinessList() {
        // The refresh spinner is shown only for first-page loads. Load-more uses the adapter's
        // footer instead.
        if (1 == currPage) {
            if (refreshLayout != null) refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> hm = new HashMap<String, String>(16);
        hm.put("longitude", longitude);
        hm.put("latitude", latitude);
        // The business_id argument is sent as the sort filter, and businessType is always the
        // all-businesses value.
        hm.put("sortId", businessId);
        hm.put("businessType", BUSINESS_TYPE_ALL);//综合商家
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        if (isCacheData) {
            HttpUtil.sendHttpPostCache(getActivity(), Api.API_BUSINESS_LIST, hm, 60, callbackRecom);
        } else {
            HttpUtil.sendHttpPost(getActivity(), Api.API_BUSINESS_LIST, hm, true, callbackRecom);
        }
    }

    @Override
    public void onRefresh() {
        // A pull ignored here still leaves the spinner to be cleared by the onFinished of the
        // request already in flight.
        if (!isLoading) {
            isLoading = true;
            isCacheData = false;
            currPage = 1;
            httpBusinessList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == notDataView) {
            loadData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //周边商家条目点击
        Bundle bundle = new Bundle();
        bundle.putString("business_id", String.valueOf(neardyInfos.get(position).getBusinessId()));
        start(BusinessDetailsActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // totalPage comes from the last response. For example, with totalPage 3 and currPage 3,
        // the adapter shows its end footer and sends no request.
        if (currPage >= totalPage) {
            homeLocalLifeItemAdapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                currPage++;
                httpBusinessList();
            }
        }
    }


    private HttpCallback callbackRecom = new HttpCallback() {
        @Override
        public void onSuccess(final String result) {
            LogUtils.i(TAG, "====result===" + result + ";;;;;isOnPauseBefore===" + isOnDestroyBefore);
            // The response is parsed and shown only while isOnDestroyBefore is true. A response
            // whose data is null changes no rows.
            if (isOnDestroyBefore) {
                NeardyEntity neardyEntity = GsonUtils.jsonToBean(result, NeardyEntity.class);
                if (neardyEntity.getData() != null) onBusinessListSuccess(neardyEntity.getData());
            }
        }

        @Override
        public void onFail(int code, String msg) {
            // Undoing the increment made in onLoadMoreRequested means the next load-more asks for
            // the same page. For example, a failed request for page 3 leaves currPage at 2.
            if (currPage > 1) currPage--;
            if (isOnDestroyBefore && !StringUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (currPage > 1) currPage--;
            if (isOnDestroyBefore) {
                ToastUtils.showShort(R.string.net_fail);
            }
        }

        @Override
        public void onFinished() {
            // Runs after success, fail or error. It stops both spinners and unlocks isLoading, but
            // all of this is skipped when isOnDestroyBefore is false.
            if (isOnDestroyBefore) {
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                if (homeLocalLifeItemAdapter != null) homeLocalLifeItemAdapter.loadMoreComplete();
                isCacheData = true;
                isLoading = false;
            }
        }
    };

    /**
     * Running vertical scroll offset in pixels, summed from every onScrolled dy. It is reset only
     * when the back-to-top label is tapped.
     */
    int mDistance = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (tvTop == null) return;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    //已经停止滚动
                    if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    //正在被拖拽，继续执行下面的隐藏逻辑
                    LogUtils.d("recyclerview正在被拖拽");
                // Dragging falls through to this case, so both dragging and settling hide the
                // label.
                case RecyclerView.SCROLL_STATE_SETTLING:
                    //正在依靠惯性滚动
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    static class MyHandler extends Handler {
        WeakReference<HomeLocalLifeItemFragment> lifeItemFragment;

        MyHandler(HomeLocalLifeItemFragment itemFragment) {
            lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is read from the weak reference each time a message arrives.
            HomeLocalLifeItemFragment lifeFragment = lifeItemFragment.get();
            switch (msg.what) {
                case LOAD_DATA:
                    lifeFragment.httpBusinessList();
                    break;
            }
        }
    }
}
