/*
 * Shows one live channel's paged list of rooms, with an advert image and a horizontal gallery
 * placed above it as header views, plus a banner carousel that is filled from the same response.
 * onActivityCreated builds the views, reads the arguments and wires listeners. Requests start from
 * firstFromPage (via the delayed handler message), a pull-to-refresh or a load-more. Each request
 * uses the shared currPage, totalPage and isLoading state, and the parsed reply goes to
 * onLiveChannelListSuccess, which rebuilds the headers on page one and appends rows after that.
 * Taps on list rows, gallery items and banners open either the live player or the VOD player,
 * chosen by the item's type, and a scroll listener shows or hides the back-to-top button.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.SignMarkJumpHelper;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.live.LiveChannelListEntity;
import com.A1798505630.cxb.ui.activity.live.LivePlayerActivity;
import com.A1798505630.cxb.ui.activity.live.LiveVodPlayerActivity;
import com.A1798505630.cxb.ui.adapter.LiveChannelGalleryAdapter;
import com.A1798505630.cxb.ui.adapter.LiveChannelListAdapter;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LiveSortItemFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private final static String TAG = "LiveSortItemFragment";

    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;

    private View advertImgView;
    private View bannersView;
    private View gallery;
    private View notDataView;
    private ConvenientBanner bannersCV;
    private ConvenientBanner advertImgCV;
    private LinearLayout llGallery;
    private RecyclerView galleryRecyclerView;
    private LiveChannelListAdapter liveAdapter;
    private LiveChannelGalleryAdapter galleryAdapter;
    private LiveChannelGalleryAdapter galleryFullAdapter;

    /**
     * Mirrors the rows held by liveAdapter: both are replaced on page one and appended on later
     * pages, so onItemClick can index it with the adapter position.
     */
    private ArrayList<LiveChannelListEntity.DataBean.TagBean> livesInfos;
    private ArrayList<LiveChannelListEntity.DataBean.TagBean> bannerInfos;
    /**
     * Feeds both gallery adapters. With tab index 1 it holds at most the single full banner;
     * otherwise it holds the sub-banner list.
     */
    private ArrayList<LiveChannelListEntity.DataBean.TagBean> galleryInfos;
    /**
     * Holds at most one entry, because only one advert image is read from each page-one reply.
     */
    private ArrayList<LiveChannelListEntity.DataBean.TagBean> advertImgInfos;

    private String channelId;
    /**
     * Read from the "tab_index" argument. The value 1 turns on the banner carousel and the
     * full-width gallery layout, and any other value uses sub-banners.
     */
    private int isIndex = 0;
    /**
     * Page about to be requested, starting at 1. Load-more increments it before the request, and a
     * failed request rolls it back.
     */
    private int currPage = 1;
    private int totalPage = 1;
    private boolean isCacheData = true;

    /**
     * Set before onRefresh or load-more send a request and cleared only in onFinished, so
     * overlapping refresh and load-more requests are skipped.
     */
    private boolean isLoading = false;

    /**
     * Posting to this handler lets firstFromPage defer the request, and onDestroyView drops any
     * message still pending.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_live_sort_item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "====onActivityCreated===" + channelId);
        // Order matters: initData attaches an adapter to galleryRecyclerView, which initView
        // creates, and setListener uses liveAdapter, which initData creates.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void init() {

    }

    protected void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);

        // The empty view is inflated against the list's parent so it gets layout params, but it is
        // not attached; it is only handed to liveAdapter when a reply has no data.
        notDataView = getLayoutInflater().inflate(
                R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        // Advert and banner headers inflate the same layout separately, so each gets its own
        // ConvenientBanner instance.
        advertImgView = getLayoutInflater().inflate(R.layout.header_view_home_banner, null, true);
        advertImgView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.line_bg));
        advertImgCV = advertImgView.findViewById(R.id.cb_banner_tab_recommend);
        // The cast requires the banner's parent in header_view_home_banner to be a LinearLayout.
        LinearLayout.LayoutParams paramsI = (LinearLayout.LayoutParams) advertImgCV.getLayoutParams();
        // The height is 40% of the screen width minus 10dp on each side. For example, a
        // 1080px-wide screen where 10dp is 30px gives (1080 - 60) * 0.4 = 408px.
        paramsI.height = (int) (((float) ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) * 2) * 0.4f);
        int mar = (int)getResources().getDimension(R.dimen.dp_10);
        // Margins of 10dp on the left, top and right inset the advert from the line_bg background,
        // with no bottom margin.
        paramsI.setMargins(mar,mar,mar,0);
        advertImgCV.setLayoutParams(paramsI);

        bannersView = getLayoutInflater().inflate(R.layout.header_view_home_banner, null, true);
        bannersView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.line_bg));
        bannersCV = bannersView.findViewById(R.id.cb_banner_tab_recommend);
        LinearLayout.LayoutParams paramsV = (LinearLayout.LayoutParams) bannersCV.getLayoutParams();
        // Same width basis as the advert but 70% tall. On the 1080px example that is (1080 - 60) *
        // 0.7 = 714px, and no margins are set.
        paramsV.height = (int) (((float) ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) * 2) * 0.7f);
        bannersCV.setLayoutParams(paramsV);

        gallery = getLayoutInflater().inflate(R.layout.view_header_recycler, null, true);

        llGallery = gallery.findViewById(R.id.ll_root);
        galleryRecyclerView = (RecyclerView) gallery.findViewById(R.id.recyclerView);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channel_id");
            isIndex = bundle.getInt("tab_index", 0);
        }
        // A missing or empty channel_id argument falls back to "0", so the request always carries
        // a channelId value.
        channelId = StringUtils.isEmpty(channelId) ? "0" : channelId;

        livesInfos = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        galleryInfos = new ArrayList<>();
        advertImgInfos = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveChannelListAdapter(getActivity());
        recyclerView.setAdapter(liveAdapter);

        LinearLayoutManager horManager = new LinearLayoutManager(getContext());
        horManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The gallery scrolls horizontally inside its header, separately from the vertical main
        // list.
        galleryRecyclerView.setLayoutManager(horManager);

        galleryFullAdapter = new LiveChannelGalleryAdapter(getActivity(), R.layout.item_live_list_gallery_full);
        galleryAdapter = new LiveChannelGalleryAdapter(getActivity(), R.layout.item_live_list_gallery);

        // With tab index 1 the full-width adapter is attached once here. For other tabs
        // setGalleryData picks between the two adapters after each page-one reply.
        if (1 == isIndex) {
            galleryRecyclerView.setAdapter(galleryFullAdapter);
        }

        // This only shows the spinner. A programmatic setRefreshing does not call onRefresh, so
        // the first request waits for firstFromPage or a user pull.
        refreshLayout.setRefreshing(true);
    }

    public void setListener() {
        refreshLayout.setOnRefreshListener(this);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the first page. The retry only runs while no rows
                // are held.
                firstFromPage();
            }
        });
        recyclerView.addOnScrollListener(mOnScrollListener);
        liveAdapter.setOnItemClickListener(this);
        liveAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void loadData() {

    }

    ///////////////////////////////////Data
    public void firstFromPage() {
        if (livesInfos == null) {
            livesInfos = new ArrayList<>();
        }
        // The first page is requested only when the list is empty, so repeated calls after data
        // arrived do nothing. The 50 ms delayed message routes through MyHandler, which calls
        // requestData.
        if (livesInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    private void requestData() {
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("channelId", channelId);
        hm.put("currPage", String.valueOf(currPage));
        // Pages hold 20 rows. totalPage from the reply decides when load-more stops.
        hm.put("pageSize", "20");
        HttpUtil.sendHttpPostCache(getActivity(), Api.API_LIVE_CHANNEL_LIST, hm,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // isOnDestroyBefore, a flag from BaseFragment, gates every callback so the
                        // reply touches the views only while that flag is true.
                        if (isOnDestroyBefore) {
                            LiveChannelListEntity listEntity = GsonUtils.jsonToBean(result,
                                    LiveChannelListEntity.class);
                            // A reply with no data block shows the empty view and leaves the
                            // current list and headers as they are.
                            if (listEntity.getData() != null) {
                                onLiveChannelListSuccess(listEntity.getData());
                            } else {
                                liveAdapter.setEmptyView(notDataView);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isOnDestroyBefore) {
                            // Rolling back keeps currPage at the last page that loaded, so the
                            // next load-more asks for the failed page again. For example, a failed
                            // page 3 sets it back to 2, and the next scroll bumps it to 3 again.
                            // Page 1 is never lowered.
                            if (currPage > 1) {
                                currPage--;
                            }
                            ToastUtils.showShort(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (isOnDestroyBefore) {
                            if (currPage > 1) {
                                currPage--;
                            }
                            ToastUtils.showShort(R.string.net_fail);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or failure. It stops the pull spinner, ends the
                        // load-more footer and releases the isLoading gate, so it is the only
                        // place a new request is re-enabled.
                        if (isOnDestroyBefore) {
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (liveAdapter != null) {
                                liveAdapter.loadMoreComplete();
                            }
                            isLoading = false;
                        }
                    }
                });
    }

    /**
     * On page one this rebuilds everything: headers are removed, the four lists are cleared, and
     * headers are added back in order, advert image first, then gallery. Later pages only append
     * rows. totalPage is refreshed from every reply that has rows.
     */
    public void onLiveChannelListSuccess(LiveChannelListEntity.DataBean dataBean) {
        if (1 == currPage) {
            if (liveAdapter != null) {
                liveAdapter.removeAllHeaderView();
            }
            advertImgInfos.clear();
            bannerInfos.clear();
            galleryInfos.clear();
            livesInfos.clear();

            if (dataBean.getAdvertImg() != null) {
                advertImgInfos.add(dataBean.getAdvertImg());
                setAdvertImgData();
            }

            // Banners are used only on the tab with index 1, and only when the reply has a
            // non-empty banner list.
            if (1 == isIndex && dataBean.getBanner() != null
                    && dataBean.getBanner().size() > 0) {
                bannerInfos.addAll(dataBean.getBanner());
                setTopBannersData();
            }

            // Tab index 1 shows a single full-width banner in the gallery, while other tabs show
            // the sub-banner list.
            if (1 == isIndex) {
                if (dataBean.getFullBanner() != null) {
                    galleryInfos.add(dataBean.getFullBanner());
                    setGalleryData();
                }
            } else {
                if (dataBean.getSubBanner() != null) {
                    galleryInfos.addAll(dataBean.getSubBanner());
                    setGalleryData();
                }
            }

            // An empty first page clears the list and shows the empty view. Returning early leaves
            // totalPage unchanged.
            if (dataBean.getList() == null || dataBean.getList().getRows() == null
                    || dataBean.getList().getRows().size() == 0) {
                liveAdapter.replaceData(new ArrayList<LiveChannelListEntity.DataBean.TagBean>());
                liveAdapter.setEmptyView(notDataView);
                return;
            }
        }

        if (dataBean.getList() != null && dataBean.getList().getRows() != null) {
            totalPage = dataBean.getList().getTotalPage();
            livesInfos.addAll(dataBean.getList().getRows());
            if (1 == currPage) {
                liveAdapter.replaceData(dataBean.getList().getRows());
                // Turns load-more off when the first page's rows don't fill the visible list, so a
                // short list never triggers a second-page request.
                liveAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                liveAdapter.addData(dataBean.getList().getRows());
            }
        }
    }

    private void setAdvertImgData() {
        // There is only one advert page, so looping is switched off.
        advertImgCV.setCanLoop(false);
        advertImgCV.setPages(new CBViewHolderCreator<AdvertImageHolderView>() {
            @Override
            public AdvertImageHolderView createHolder() {
                return new AdvertImageHolderView();
            }
        }, advertImgInfos);
        advertImgCV.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // isFastDoubleClick filters repeated taps so one tap opens one screen. The advert
                // jumps through SignMarkJumpHelper with its signId, markId, detailUrl and an empty
                // fourth argument.
                if (!WidgetHelp.isFastDoubleClick()) {
                    LiveChannelListEntity.DataBean.TagBean tagBean = advertImgInfos.get(position);
                    SignMarkJumpHelper.goSignMark(tagBean.getSignId(),
                            tagBean.getMarkId(),
                            tagBean.getDetailUrl(), "");
                }
            }
        });
        // Added first after removeAllHeaderView, so the advert sits above the gallery header.
        liveAdapter.addHeaderView(advertImgView);
    }

    private void setTopBannersData() {
        // Indicators and auto-turning every 4000 ms are used only when there are at least two
        // banners. A single banner is shown without looping. onResume and onPause apply the same
        // two-banner rule.
        if (bannerInfos.size() > 1) {
            bannersCV.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused,
                    R.drawable.img_page_indicator});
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
        bannersCV.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!WidgetHelp.isFastDoubleClick()) {
                    LiveChannelListEntity.DataBean.TagBean tagBean = bannerInfos.get(position);
                    Bundle bundle = new Bundle();
                    // Type 1 passes the whole serialized bean to LivePlayerActivity. Any other
                    // type passes only room, type and record ids to LiveVodPlayerActivity.
                    // onItemClick uses the same split.
                    if (1 == tagBean.getType()) {
                        bundle.putSerializable("live_item", tagBean);
                        start(LivePlayerActivity.class, bundle);
                    } else {
                        bundle.putInt("room_id", tagBean.getRoomId());
                        bundle.putInt("live_type", tagBean.getType());
                        bundle.putInt("record_id", tagBean.getRecordId());
                        start(LiveVodPlayerActivity.class, bundle);
                    }
                }
            }
        });
    }

    private void setGalleryData() {
        if (galleryInfos.size() > 0) {
            // Tab index 1 already has the full-width adapter attached from initData, so only its
            // data is replaced here.
            if (1 == isIndex) {
                galleryFullAdapter.replaceData(galleryInfos);
            } else {
                // Other tabs show a single gallery item with the full-width item layout, and two
                // or more items with the compact layout. The chosen adapter is reattached each
                // time.
                if (galleryInfos.size() == 1) {
                    galleryFullAdapter.replaceData(galleryInfos);
                    galleryRecyclerView.setAdapter(galleryFullAdapter);
                } else {
                    galleryAdapter.replaceData(galleryInfos);
                    galleryRecyclerView.setAdapter(galleryAdapter);
                }
            }
            // Both gallery adapters report taps to this fragment, so onItemClick tells them apart
            // from the row adapter by type.
            galleryAdapter.setOnItemClickListener(this);
            galleryFullAdapter.setOnItemClickListener(this);
            liveAdapter.addHeaderView(gallery);
        }
    }

    ///////////////////////////////////Click

    @OnClick(R.id.tv_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Jumping to the top resets the distance counter to match, so the button does not
                // reappear until the user scrolls more than two screens down again.
                recyclerView.scrollToPosition(0);
                mDistance = 0;
                tvTop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            // Each adapter is paired with the list that feeds it: row taps read livesInfos and
            // gallery taps read galleryInfos.
            if (adapter instanceof LiveChannelListAdapter) {
                if (1 == livesInfos.get(position).getType()) {
                    bundle.putSerializable("live_item", livesInfos.get(position));
                    start(LivePlayerActivity.class, bundle);
                } else {
                    bundle.putInt("room_id", livesInfos.get(position).getRoomId());
                    bundle.putInt("live_type", livesInfos.get(position).getType());
                    bundle.putInt("record_id", livesInfos.get(position).getRecordId());
                    start(LiveVodPlayerActivity.class, bundle);
                }
            } else if (adapter instanceof LiveChannelGalleryAdapter) {
                if (1 == galleryInfos.get(position).getType()) {
                    bundle.putSerializable("live_item", galleryInfos.get(position));
                    start(LivePlayerActivity.class, bundle);
                } else {
                    bundle.putInt("room_id", galleryInfos.get(position).getRoomId());
                    bundle.putInt("live_type", galleryInfos.get(position).getType());
                    bundle.putInt("record_id", galleryInfos.get(position).getRecordId());
                    start(LiveVodPlayerActivity.class, bundle);
                }
            }
        }
    }

    ///////////////////////////////////监听

    @Override
    public void onRefresh() {
        if (!isLoading) {
            if (bannersCV != null) {
                // Auto-turning is stopped for the reload. setTopBannersData restarts it when the
                // new reply has two or more banners.
                bannersCV.stopTurning();
            }
            isLoading = true;
            isCacheData = false;
            currPage = 1;
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, a call at currPage 3 shows the end footer, while a call at
        // currPage 1 moves to page 2 and requests it, unless a request is already in flight.
        if (currPage >= totalPage) {
            liveAdapter.loadMoreEnd();
        } else if (!isLoading) {
            isLoading = true;
            currPage++;
            requestData();
        }
    }

    /**
     * Net vertical scroll in pixels since the listener was added or the list was last sent to the
     * top; downward scrolling adds and
     * upward scrolling subtracts.
     */
    int mDistance = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //dy大于0表示向下滚动
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (tvTop != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The button appears only when scrolling stops at more than two screen
                        // heights below the top, for example more than 3840px on a 1920px-tall
                        // screen.
                        if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                            tvTop.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("recyclerview已经停止滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.d("recyclerview正在被拖拽");
                        // falls through to hide the button as well
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtils.d("recyclerview正在依靠惯性滚动");
                        // Dragging falls through to this case, so any active scroll hides the
                        // button until the list settles again.
                        tvTop.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-turning that onPause stopped, under the same at-least-two-banners rule
        // used when the pages were set.
        if (bannersCV != null && bannerInfos.size() > 1) {
            bannersCV.startTurning(4000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannersCV != null) {
            // Stops the carousel timer while the fragment is not in the foreground.
            bannersCV.stopTurning();
        }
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
        //解绑
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the fragment through a weak reference so a queued message does not keep it strongly
     * reachable. Message what 1 triggers requestData.
     */
    static class MyHandler extends Handler {
        WeakReference<LiveSortItemFragment> lifeItemFragment;

        MyHandler(LiveSortItemFragment itemFragment) {
            this.lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveSortItemFragment lifeFragment = lifeItemFragment.get();
            switch (msg.what) {
                case 1:
                    lifeFragment.requestData();
                    break;
            }
        }
    }

    ///////////////////////////////////网络图片加载例子

    public static class NetworkImageHolderView implements Holder<LiveChannelListEntity.DataBean.TagBean> {

        private ImageView ivCover;
        private CircleImageView civHead;
        private TextView tvNickName;
        private TextView tvStatus;
        private TextView tvNum;
        private TextView tvTitle;

        /**
         * Inflates the banner item once per holder and caches its child views for UpdateUI, which
         * the carousel calls for each page.
         */
        @Override
        public View createView(Context context) {
            View bannerView = LayoutInflater.from(context).inflate(R.layout.item_live_list_banner, null);
            ivCover = bannerView.findViewById(R.id.iv_cover);
            civHead = bannerView.findViewById(R.id.civ_head);
            tvNickName = bannerView.findViewById(R.id.tv_nick_name);
            tvStatus = bannerView.findViewById(R.id.tv_status);
            tvNum = bannerView.findViewById(R.id.tv_num);
            tvTitle = bannerView.findViewById(R.id.tv_title);
            return bannerView;
        }

        @Override
        public void UpdateUI(Context context, int position, LiveChannelListEntity.DataBean.TagBean data) {
            ImageDisplayUtil.display(context, data.getImgUrl(),
                    civHead, R.drawable.img_bg_default_s);
            ImageDisplayUtil.display(context, data.getCoverUrl(),
                    ivCover, R.drawable.img_bg_default);
            // Type 1 uses a blue badge whose text follows liveStatus 1, 2 or 3. Types 2 and 3 use
            // a yellow badge with fixed text, and other types leave the badge unchanged.
            if (1 == data.getType()) {//1：直播
                tvStatus.setBackgroundResource(R.drawable.shape_circle_fill_blue_left);
                if (data.getLiveStatus() == 1) {
                    tvStatus.setText(R.string.str_live_status_1);
                } else if (data.getLiveStatus() == 2) {
                    tvStatus.setText(R.string.str_live_status_2);
                } else if (data.getLiveStatus() == 3) {
                    tvStatus.setText(R.string.str_live_status_3);
                }
            } else if (2 == data.getType()) {//2：回播
                tvStatus.setBackgroundResource(R.drawable.shape_circle_fill_yellow_left);
                tvStatus.setText(R.string.str_live_type_back);
            } else if (3 == data.getType()) {//3：录播
                tvStatus.setBackgroundResource(R.drawable.shape_circle_fill_yellow_left);
                tvStatus.setText(R.string.str_live_type_video);
            }

            tvNickName.setText(data.getAnchorName());
            // The look count is formatted into the str_live_look_num string resource.
            tvNum.setText(context.getString(R.string.str_live_look_num, data.getLookNum()));
            tvTitle.setText(data.getRoomName());
        }
    }

    public static class AdvertImageHolderView implements Holder<LiveChannelListEntity.DataBean.TagBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // A plain ImageView with FIT_XY stretches the cover to the fixed advert height set in
            // initView.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, LiveChannelListEntity.DataBean.TagBean data) {
            ImageDisplayUtil.display(context, data.getCoverUrl(),
                    imageView, R.drawable.img_bg_default);
        }
    }
}
