/*
 * Shows the signed-in user's recorded live works in a two-column grid, fetched 20 rows per page
 * with the login token. Pull-to-refresh and a tap on the empty view start again from page 1. The
 * adapter's load-more moves currPage forward until it reaches totalPage, and isLoading stops these
 * two paths from overlapping until the request's onFinished clears it. liveInfos holds the same
 * rows in the same order as the adapter, so a position from a tap or long press indexes both. A
 * tap opens LiveVodPlayerActivity with the row's room and record ids, a long press offers deletion
 * on the server, and a scroll listener shows a back-to-top button after long scrolls.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.data.entity.live.UserLiveWorks;
import com.A1798505630.cxb.ui.adapter.LiveUserWorkAdapter;
import com.A1798505630.cxb.ui.widget.RecyclerViewSpacesItemDecoration;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的回放
 */
public class UserLiveListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.vpSwipeRefreshLayout)
    VpSwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_top)
    TextView tvTop;


    /**
     * Inflated once in init against the RecyclerView's parent without attaching it. It becomes the
     * adapter's empty view when page 1 is empty or fails, and tapping it refreshes.
     */
    private View notDataView;
    private LiveUserWorkAdapter liveWorkAdapter;
    /**
     * Page index sent to the server, starting at 1. It goes up before a load-more request and
     * steps back when a later page fails or errors.
     */
    private int currPage = 1;    //当前页
    /**
     * Page count from the last non-empty response, and load-more stops once currPage reaches it.
     * It stays 1 until a response sets it, so until then any load-more request ends the list.
     */
    private int totalPage = 1;
    /**
     * Set when a refresh or load-more starts and cleared in onFinished, so a second request of
     * either kind is not started while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Mirror of the adapter's rows in the same order. Clicks and deletes read ids from it by
     * adapter position, so every change to the adapter's data is repeated here.
     */
    private List<UserLiveWorks.DataBean.ListBean.RowsBean> liveInfos = new ArrayList<>();
    private RecyclerViewSpacesItemDecoration itemDecoration;
    /**
     * Spacing per side, keyed by name; init sets each side to 20 and hands the map to the grid's
     * item decoration.
     */
    private HashMap<String, Integer> decorationSpaces;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_work_list;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("我的作品");
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        liveWorkAdapter = new LiveUserWorkAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        decorationSpaces = new HashMap<>();
        decorationSpaces.put("top_decoration", 20);
        decorationSpaces.put("bottom_decoration", 20);
        decorationSpaces.put("left_decoration", 20);
        decorationSpaces.put("right_decoration", 20);
        itemDecoration = new RecyclerViewSpacesItemDecoration(decorationSpaces);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(liveWorkAdapter);
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        liveWorkAdapter.setOnLoadMoreListener(this, recyclerView);
        notDataView.setOnClickListener(v -> onRefresh());
        liveWorkAdapter.setOnItemClickListener(this);
        liveWorkAdapter.setOnItemLongClickListener(this);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Loads page 1 when the screen opens, with currPage still at its starting value.
        requestData();
    }

    @OnClick({R.id.tv_back, R.id.tv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_top:
                // Resets the tracked distance, so the button stays hidden until the list is again
                // scrolled more than two screen heights from the top.
                mDistance = 0;
                tvTop.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * 请求播放列表数据
     */
    private void requestData() {
        // The spinner shows for every request, load-more pages included, and onFinished hides it.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("currPage", String.valueOf(currPage));
        map.put("pageSize", "20");
        HttpUtil.sendHttpPost(context, Api.API_LIVE_USER_WORK_LIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Results are applied only while isOnPauseBefore is true; otherwise the response
                // is dropped.
                if (isOnPauseBefore) {
                    UserLiveWorks userLiveWorks = GsonUtils.jsonToBean(result, UserLiveWorks.class);
                    // A page counts as filled only when data, list and a positive totalCount are
                    // all present; anything else goes to the empty branch.
                    if (userLiveWorks.getData() != null &&
                            userLiveWorks.getData().getList() != null &&
                            userLiveWorks.getData().getList().getTotalCount() > 0) {
                        totalPage = userLiveWorks.getData().getList().getTotalPage();
                        // Page 1 replaces both lists, so a refresh drops rows from earlier pages,
                        // and later pages append to both in the same order. Example: pages 1 and 2
                        // give 40 rows, and a refresh brings the count back to 20.
                        if (1 == currPage) {
                            liveInfos.clear();//清空集合
                            liveWorkAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                            liveWorkAdapter.replaceData(userLiveWorks.getData().getList().getRows());
                        } else {
                            liveWorkAdapter.addData(userLiveWorks.getData().getList().getRows());
                        }
                        liveInfos.addAll(userLiveWorks.getData().getList().getRows());
                    } else {
                        // An empty page 1 clears the rows and sets the empty view; an empty later
                        // page leaves the rows already shown.
                        if (1 == currPage) {
                            liveInfos.clear();
                            liveWorkAdapter.replaceData(new ArrayList<>());
                            liveWorkAdapter.setEmptyView(notDataView);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    // A failed first page shows the empty view; a failed later page steps currPage
                    // back and shows the server message.
                    if (1 == currPage) {
                        liveWorkAdapter.setEmptyView(notDataView);
                    } else {
                        currPage--;
                        ToastUtils.showShort(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                // The step back happens whether or not the result is applied, so the next
                // load-more asks for the same page again. Example: a network error on page 3
                // leaves currPage at 2.
                if (currPage > 1) {
                    currPage--;
                }
                if (isOnPauseBefore) {
                    ToastUtils.showShort(R.string.net_fail);
                }
            }

            @Override
            public void onFinished() {
                // Ends both the pull spinner and the load-more footer and releases isLoading, so
                // the next refresh or page can start.
                if (isOnPauseBefore) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (liveWorkAdapter != null) {
                        liveWorkAdapter.loadMoreComplete();
                    }
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Net vertical pixels scrolled since the list was last jumped to the top. Downward dy adds to
     * it and scrolling up subtracts.
     */
    int mDistance = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDistance += dy;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Example: on a screen 1920 pixels high, the button appears only after more
                    // than 3840 pixels of net downward scroll, once the list comes to rest.
                    if (mDistance > ScreenUtils.getScreenHeight() * 2) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                // No break here: dragging falls through to the settling case, so the back-to-top
                // button hides during any movement.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that isFastDoubleClick reports as too quick are ignored, so one tap opens one
        // player.
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            // Ids come from liveInfos at the adapter position, which works only while it matches
            // the adapter's order.
            bundle.putInt("room_id", liveInfos.get(position).getRoomId());
            bundle.putInt("record_id", liveInfos.get(position).getRecordId());
            openActivity(LiveVodPlayerActivity.class, bundle);
        }
    }


    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        showDeleteDialog(position);
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is pending. Otherwise it restarts from page 1, which replaces
        // all rows in onSuccess.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, a request at currPage 3 shows the end footer instead of
        // asking for page 4, while at currPage 2 it moves to 3 and fetches.
        if (currPage >= totalPage) {
            liveWorkAdapter.loadMoreEnd();
        } else if (!isLoading) {
            isLoading = true;
            currPage++;
            requestData();
        }
    }

    /**
     * 删除弹窗
     *
     * @param position
     */
    private void showDeleteDialog(int position) {
        DialogUtil.showDialog2Btn(this,
                getString(R.string.dialog_hint),
                getString(R.string.str_delete_live_hint),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dissmissDialog();
                        // Uses the position that was long-pressed when the dialog opened, and
                        // reads the ids only when the user confirms.
                        int roomId = liveInfos.get(position).getRoomId();
                        int recordId = liveInfos.get(position).getRecordId();
                        deleteLiveWork(roomId, recordId, position);
                    }
                });
    }

    /**
     * 删除我的作品
     *
     * @param roomId
     * @param recordId
     */
    private void deleteLiveWork(int roomId, int recordId, int position) {
        // A loading dialog covers the delete request, and onFinished dismisses it.
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("roomId", String.valueOf(roomId));
        map.put("recordId", String.valueOf(recordId));
        HttpUtil.sendHttpPost(context, Api.API_LIVE_DELETE_LIVE_STREAM, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (isOnPauseBefore) {
                    BaseBean bean = GsonUtils.jsonToBean(result, BaseBean.class);
                    // Removes the same position from the adapter and liveInfos, so the two stay
                    // aligned for later clicks and deletes.
                    liveWorkAdapter.remove(position);
                    liveInfos.remove(position);
                    ToastUtils.showShort("删除成功");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isOnPauseBefore) {
                    // On failure or error the row is kept and only a message is shown.
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isOnPauseBefore) {
                    ToastUtils.showShort(R.string.net_fail);
                }
            }

            @Override
            public void onFinished() {
                if (isOnPauseBefore) {
                    dissmissDialog();
                }
            }
        });
    }
}
