/*
 * Shows one flash-sale time slot as a paged list: each request sends the slot id and page, and the
 * response's banners, countdown and goods fill a RecyclerView whose header rows are rebuilt on
 * page 1. Loads start from firstFromPage (through a delayed Handler message), pull-to-refresh or
 * the adapter's load-more callback, and all go through httpRushGoodsList. currPage, totalPage and
 * isLoading are the shared paging state, and failures roll currPage back. goodsInfos mirrors the
 * adapter rows so click handlers and remind events can index into it. EventBus registration, the
 * pending message and the countdown timer are tied to the view's lifetime.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.SignMarkJumpHelper;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.GroupSortList;
import com.A1798505630.cxb.data.entity.RushGoodsEntity;
import com.A1798505630.cxb.data.event.CountDownEndEvent;
import com.A1798505630.cxb.data.event.RemindAlarmEvent;
import com.A1798505630.cxb.jpush.JPushUtil;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.RushGoodsDetailActivity;
import com.A1798505630.cxb.ui.adapter.RushPurchaseGoodsAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:活动-今日特卖Item页面
 */

public class ActivityRushPurchaseItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;

    private GroupSortList.DataBean data;
    /**
     * Slot id read from the "sort_id" argument and sent as the timeId request parameter.
     */
    private String timeId;

    private ConvenientBanner bannerView;
    private ConvenientBanner bannersCV;
    /**
     * Generic empty view, used unless rushStatus is 3.
     */
    private View notDataView;
    /**
     * Empty view for a sale that has ended, chosen when rushStatus is 3.
     */
    private View notDataViewEnd;
    /**
     * Countdown header; it is added after the banner header, so it sits below the banner.
     */
    private View countdownView;
    private TextView tvCountDown; // 剩余时间
    private TextView tvRushType;   // 离结束或离开始

    private ArrayList<RushGoodsEntity.DataBean.BannersBean> bannerInfos;
    /**
     * Mirror of the rows shown in rushGoodsAdapter, indexed by data position in the click and
     * event handlers; it is rebuilt on page 1 and appended to on later pages.
     */
    private List<RushGoodsEntity.DataBean.ListBean> goodsInfos = new ArrayList<>();
    private RushPurchaseGoodsAdapter rushGoodsAdapter;
    /**
     * Drives the countdown header; cancelled before each page-1 request and in onDestroyView so an
     * old timer stops writing to the header.
     */
    private CountDownTimer countDownTimer;

    /**
     * Page to request next; raised by onLoadMoreRequested and lowered again when that request
     * fails.
     */
    private int currPage = 1;   // 当前页面，从1开始
    private int totalPage = 1;  // 总页数
    /**
     * Set by onRefresh and onLoadMoreRequested and cleared in onFinished, so a second refresh or
     * load-more is ignored while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Data index of the last row opened in the detail screen; while it stays -1,
     * onRemindAlarmEvent changes no row.
     */
    private int positionDetail = -1; //保存当前点击的位置
    /**
     * Read from the "goods_status" argument; the value 3 selects the ended-sale empty view.
     */
    private int rushStatus = 0; //抢购状态

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_activity_rush_purchase_item;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        // Second empty view set up for a finished sale: the cover image is shown and both hint
        // lines are filled.
        notDataViewEnd = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ImageView ivCover = (ImageView) notDataViewEnd.findViewById(R.id.iv_cover);
        ivCover.setImageResource(R.drawable.bg_rush_empty);
        ivCover.setVisibility(View.VISIBLE);

        TextView tvHint = (TextView) notDataViewEnd.findViewById(R.id.tv_hintText);
        tvHint.setText("亲 您来迟了 活动已结束");
        tvHint.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray_6));
        TextView tvHint1 = (TextView) notDataViewEnd.findViewById(R.id.tv_hintText1);
        tvHint1.setText("请参与下一场~");
        tvHint1.setVisibility(View.VISIBLE);
        initBannersView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            timeId = bundle.getString("sort_id");
            rushStatus = bundle.getInt("goods_status", 0);
        }
        goodsInfos = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        // The adapter is created here, and setListeners depends on it already existing.
        rushGoodsAdapter = new RushPurchaseGoodsAdapter(getActivity());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // rushGoodsAdapter must exist by now; initData creates it during init.
        rushGoodsAdapter.setOnItemClickListener(this);
        rushGoodsAdapter.setOnItemChildClickListener(this);
        // Load-more requests reach onLoadMoreRequested as recyclerView scrolls near the end of the
        // list.
        rushGoodsAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rushGoodsAdapter);
    }


    /**
     * Inflates the countdown header once; the CountDownTimer from setCountDown updates its two
     * TextViews, and the same view is added again as a header on every page-1 load.
     */
    private void initBannersView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_view_home_banner, null, true);
        bannerView = (ConvenientBanner) headerView.findViewById(R.id.cb_banner_tab_recommend);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth() * 0.5f);
        bannerView.setLayoutParams(params);

        countdownView = getLayoutInflater().inflate(R.layout.header_rush_count_down, null, true);
        tvRushType = (TextView) countdownView.findViewById(R.id.tv_rush_type);
        tvCountDown = (TextView) countdownView.findViewById(R.id.tv_count_down);
    }

    /**
     * Starts the first load only when no goods are held yet, so calls made after data has arrived
     * do nothing; the load runs through handler message 1 after 30 ms.
     */
    public void firstFromPage() {
        if (goodsInfos == null) {
            goodsInfos = new ArrayList<>();
        }
        if (goodsInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 30);
        }
    }

    /**
     * 获取抢购商品列表信息
     */
    public void httpRushGoodsList() {
        // Page 1 means a fresh load: show the spinner, go back to the top and cancel the old
        // countdown, because onRushGoodsListSuccess starts a new timer.
        if (1 == currPage && null != refreshLayout) {
            refreshLayout.setRefreshing(true);
            recyclerView.scrollToPosition(0);
            if (null != countDownTimer) countDownTimer.cancel();
        }

        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("timeId", timeId);
        hm.put("currPage", String.valueOf(currPage));
        // Fixed page size of 20; the totalPage in the response decides when load-more ends.
        hm.put("pageSize", "20");

        HttpUtil.sendHttpPost(getActivity(), Api.API_FLASH_SALE_LIST, hm, true, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                RushGoodsEntity goodsEntity = GsonUtils.jsonToBean(result, RushGoodsEntity.class);
                if (goodsEntity != null && goodsEntity.getData() != null) {
                    onRushGoodsListSuccess(goodsEntity.getData());
                } else if (1 == currPage) {
                    if (3 == rushStatus) {
                        rushGoodsAdapter.setEmptyView(notDataViewEnd);
                    } else {
                        rushGoodsAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Undoes the increment made by onLoadMoreRequested so the next load-more asks for
                // the same page again. For example, a failed request for page 3 leaves currPage at
                // 2, and page 1 is never lowered.
                if (1 < currPage) currPage--;
                if (!StringUtils.isEmpty(msg)) ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (1 < currPage) currPage--;
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                // Spinner, load-more state and isLoading are reset only when the base-class flag
                // isOnDestroyBefore is true.
                if (isOnDestroyBefore) {
                    if (null != refreshLayout) refreshLayout.setRefreshing(false);
                    if (null != rushGoodsAdapter) rushGoodsAdapter.loadMoreComplete();
                    isLoading = false;
                }
            }
        });
    }

    /**
     * On page 1 every header is removed first, so repeated refreshes do not stack banners or
     * countdowns. The banner header is then added (only if banners came back), followed by the
     * countdown header, and the timer is restarted. Later pages only append goods.
     */
    public void onRushGoodsListSuccess(RushGoodsEntity.DataBean dataBean) {
        if (1 == currPage) {
            if (null != rushGoodsAdapter) rushGoodsAdapter.removeAllHeaderView();

            if (dataBean.getBanners() != null && bannerInfos != null) {
                bannerInfos.clear();
                bannerInfos.addAll(dataBean.getBanners());
                if (bannerInfos.size() > 0) setDataBanners();
            }
            if (null != rushGoodsAdapter) rushGoodsAdapter.addHeaderView(countdownView);
            setCountDown(dataBean.getStatus(), dataBean.getTimeCount()); // 设置倒计时
        }

        setDataRushGoodsList(dataBean.getList(), dataBean.getTotalPage()); // 设置商品列表
    }

    /**
     * countDown is in seconds: 90 gives a 90,000 ms timer that ticks about once a second. Each
     * tick formats the remaining millis into tvCountDown, with a label picked by status (1 counts
     * to the end, 2 to the start, 3 means ended). A zero or negative count skips the timer and
     * shows the ended text at once.
     */
    private void setCountDown(final int status, long countDown) {
        if (countDown > 0L) {
            countDownTimer = new CountDownTimer(countDown * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvCountDown != null && isAdded()) {
                        String mill = StringUtil.getCountTimeByMillis(millisUntilFinished);
                        if (1 == status) { // 进行中(距结束)
                            tvCountDown.setText(mill);
                            tvRushType.setVisibility(View.VISIBLE);
                            tvRushType.setText("距结束：");
                        } else if (2 == status) { // 未开始(距开始)
                            LogUtils.d("status==" + status + ";;;;mill===" + mill);
                            tvCountDown.setText(mill);
                            tvRushType.setVisibility(View.VISIBLE);
                            tvRushType.setText("距开始：");
                        } else if (3 == status) { // 已结束
                            tvCountDown.setText(R.string.str_has_ended);
                            tvRushType.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    LogUtils.d("====onFinish===");
                    // Only an in-progress sale reaching its end posts CountDownEndEvent; a
                    // not-started countdown that finishes posts nothing.
                    if (tvCountDown != null && 1 == status) {
                        // 结束时候刷新
                        EventBusManager.getEventBust().post(new CountDownEndEvent(true));
                    }
                }
            };

            countDownTimer.start();
        } else {
            tvCountDown.setText(R.string.str_has_ended);
        }
    }

    /**
     * Builds a new banner header on each page-1 load, with a height of 0.4 of the screen width (a
     * 1080 px wide screen gives 432 px). It is kept in bannersCV so onResume, onPause and
     * onRefresh can start or stop its turning.
     */
    private void setDataBanners() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_view_home_banner, null, true);
        bannersCV = (ConvenientBanner) headerView.findViewById(R.id.cb_banner_tab_recommend);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannersCV.getLayoutParams();
        params.height = (int) (ScreenUtils.getScreenWidth() * 0.4f);
        bannersCV.setLayoutParams(params);
        // With several banners, indicators are shown and pages turn every 4000 ms; a single banner
        // is kept from looping.
        if (bannerInfos.size() > 1) {
            //设置指示器图标
            bannersCV.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
            bannersCV.startTurning(4000);
        } else {
            bannersCV.setCanLoop(false);
        }

        bannersCV.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerInfos);

        // Banner taps go to onItemClick(int).
        bannersCV.setOnItemClickListener(this);
        rushGoodsAdapter.addHeaderView(headerView);
    }

    /**
     * 加载列表商品数据
     *
     * @param totalPage 总页数
     */
    public void setDataRushGoodsList(List<RushGoodsEntity.DataBean.ListBean> goodsList, int totalPage) {
        // totalPage is stored on every page, so onLoadMoreRequested compares against the latest
        // count.
        this.totalPage = totalPage;

        if (1 == currPage) {
            // An empty first page clears goodsInfos and the adapter data, shows the empty view and
            // returns.
            if (goodsList == null || goodsList.size() == 0) {
                goodsInfos.clear();
                rushGoodsAdapter.replaceData(new ArrayList<RushGoodsEntity.DataBean.ListBean>());
                rushGoodsAdapter.setEmptyView(3 == rushStatus ? notDataViewEnd : notDataView);
                return;
            }
            goodsInfos.clear();
            rushGoodsAdapter.replaceData(goodsList);
            // Switches load-more off when the first page does not fill the screen.
            rushGoodsAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // Later pages are appended after the rows already shown.
            rushGoodsAdapter.addData(goodsList);
        }

        // goodsInfos follows the adapter data so that click positions index into it.
        goodsInfos.addAll(goodsList);
    }

    @Override
    public void onItemClick(int position) {
        // Banner tap: the position indexes bannerInfos, and that banner's sign id, mark id and
        // detail URL decide where SignMarkJumpHelper goes; quick repeat taps are ignored.
        if (!WidgetHelp.isFastDoubleClick()) {
            int markId = bannerInfos.get(position).getMarkId();
            int signId = bannerInfos.get(position).getSignId();
            String detailUrl = bannerInfos.get(position).getDetailUrl();
            SignMarkJumpHelper.goSignMark(signId, markId, detailUrl, "");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!WidgetHelp.isFastDoubleClick()) {
            // Remembers the row so a RemindAlarmEvent from the detail screen can update it; both
            // ids are passed as strings.
            positionDetail = position;
            Bundle bundle = new Bundle();
            bundle.putString("activity_id", String.valueOf(goodsInfos.get(position).getActivityId())); // 抢购活动规则ID
            bundle.putString("goods_id", String.valueOf(goodsInfos.get(position).getGoodsId())); // 抢购商品ID
            start(RushGoodsDetailActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_buy_now: // 立即购买
                // The buy-now button behaves like a tap on the row.
                onItemClick(adapter, view, position);
                break;
            case R.id.tv_remind: // 开启提醒 or 关闭提醒
                // Toggling a reminder requires login; otherwise the login screen opens and nothing
                // changes.
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                    return;
                }
                RushGoodsEntity.DataBean.ListBean listBean = goodsInfos.get(position);
                if (1 == listBean.getIsRemind()) { // 1设置提醒
                    listBean.setIsRemind(0);
                    JPushUtil.callbackRushAlarm(getActivity(), String.valueOf(listBean.getActivityId()),
                            String.valueOf(listBean.getGoodsId()), 0, listBean.getTitle(), listBean.getStartTime());
                } else {
                    // 判断时间超过提前5分钟时候不能提醒
                    long time = (listBean.getStartTime() * 1000L) - (5 * 60 * 1000);
                    // startTime is in seconds. For example, 1,000,000 s becomes 1,000,000,000 ms,
                    // and minus 300,000 ms gives 999,700,000; if the current time is past that,
                    // only the toast is shown and the row stays as it was.
                    if (time < System.currentTimeMillis()) {
                        ToastUtils.showShort(R.string.str_open_remind_msg_now);
                        break;
                    }
                    // The row's flag is flipped locally, and JPushUtil.callbackRushAlarm gets the
                    // same 0 or 1, so the button redraws without a reload.
                    listBean.setIsRemind(1);
                    JPushUtil.callbackRushAlarm(getActivity(), String.valueOf(listBean.getActivityId()),
                            String.valueOf(listBean.getGoodsId()), 1, listBean.getTitle(), listBean.getStartTime());
                }

                // Adding the header rows (banner, countdown) turns the data index into an adapter position.
                rushGoodsAdapter.notifyItemChanged(position + rushGoodsAdapter.getHeaderLayoutCount());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is running. Otherwise banner turning stops, because the page-1
        // result builds a new banner header, and paging restarts at 1.
        if (!isLoading) {
            if (bannersCV != null) bannersCV.stopTurning();
            isLoading = true;
            currPage = 1;
            httpRushGoodsList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with totalPage 3 and page 3 loaded, currPage is 3 and load-more is marked
        // ended; otherwise the next page is requested unless one is already loading.
        if (currPage >= totalPage) {
            rushGoodsAdapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                isLoading = true;
                currPage++;
                httpRushGoodsList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-turning runs only while the fragment is resumed.
        if (null != bannersCV) bannersCV.startTurning(4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != bannersCV) bannersCV.stopTurning();
    }

    /**
     * Message 1, sent by firstFromPage after a 30 ms delay, triggers the list request on the main
     * thread; pending messages are dropped in onDestroyView.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    httpRushGoodsList();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindAlarmEvent(RemindAlarmEvent event) {
        // positionDetail comes from the last row tap. With banner and countdown headers (2 rows),
        // data index 3 redraws adapter position 5.
        if (positionDetail > -1) {
            goodsInfos.get(positionDetail).setIsRemind(event.isRemind);
            rushGoodsAdapter.notifyItemChanged(positionDetail + rushGoodsAdapter.getHeaderLayoutCount());
        }
    }

    /**
     * Banner page holder: createView makes one stretched ImageView per page, and UpdateUI loads
     * that banner's image into it, with a default placeholder.
     */
    public static class NetworkImageHolderView implements Holder<RushGoodsEntity.DataBean.BannersBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, RushGoodsEntity.DataBean.BannersBean data) {
            ImageDisplayUtil.display(context, data.getImgUrl(), imageView, R.drawable.img_bg_default);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registers with EventBus only once even if the view is recreated, so RemindAlarmEvent
        // reaches onRemindAlarmEvent.
        if (!EventBusManager.getEventBust().isRegistered(this)) EventBusManager.getEventBust().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters, drops the delayed load message and stops the countdown, so none of them
        // acts on a destroyed view.
        if (EventBusManager.getEventBust().isRegistered(this)) EventBusManager.getEventBust().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
