/*
 * Shows one type of message as a paged list fetched by POST, with pull-to-refresh, load-more,
 * tap-to-open and, for type 3 only, long-press delete. A first load begins in firstFromPage, which
 * posts LOAD_DATA to MyHandler; MyHandler then calls httpMmscInformList. onRefresh resets currPage
 * to 1 before requesting, and onLoadMoreRequested advances currPage before requesting. Each
 * response updates both the adapter and informInfos, which must stay in the same order because
 * clicks and deletes index informInfos by adapter position. isLoading is set by onRefresh and
 * onLoadMoreRequested and cleared in onFinished, so those two never overlap. A scroll listener
 * adds up the distance scrolled to decide when the back-to-top view tvTop is shown.
 */
package com.A1798505630.cxb.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.MmscEntity;
import com.A1798505630.cxb.data.event.ReadMsgEvent;
import com.A1798505630.cxb.service.VerificationCodeService;
import com.A1798505630.cxb.ui.activity.AllOrdersActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.adapter.MmscInformAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息通知
 */

public class MmscInformFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "MmscInformFragment";
    /**
     * Message code that MyHandler turns into a list request.
     */
    private static final int LOAD_DATA = 1;

    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_fragment_orders)
    RecyclerView recyclerView;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Any messages still pending are removed in onDestroy.
     */
    private final Handler handler = new MyHandler(this);

    private MmscInformAdapter informAdapter;
    /**
     * Holds the same items as the adapter in the same order; page 1 clears it and later pages
     * append to it.
     */
    private ArrayList<MmscEntity.DataBean.ListBean> informInfos;

    /**
     * 1-based page to request; the failure paths step it back after a load-more.
     */
    private int currPage = 1;
    /**
     * Taken from the last response; while it is still 1, load-more ends straight away.
     */
    private int totalPage = 1;
    /**
     * Read from the "type_sort" argument; 3 enables long-press delete, and types below 3 are
     * marked read in bulk when page 1 loads.
     */
    private int messageType;
    private boolean isLoading = false;
    private View notDataView;


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void init() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.line_bg));
        // getArguments() must return a bundle here, or this call throws a NullPointerException.
        messageType = getArguments().getInt("type_sort", 0);
        // Inflated against the list's parent without being attached, so the adapter can install it
        // as its empty view later.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        informInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        informAdapter = new MmscInformAdapter(getActivity());
        recyclerView.setAdapter(informAdapter);

    }

    @Override
    protected void loadData() {

    }

    /**
     * Loads only while the list is empty, so calling it again after data has arrived does nothing;
     * the request runs 20 ms later through the handler.
     */
    public void firstFromPage() {
        if (informInfos == null) {
            informInfos = new ArrayList<>();
        }
        if (informInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(LOAD_DATA, 20);
        }
    }

    @Override
    protected void setListeners() {
        recyclerView.addOnScrollListener(mOnScrollListener);
        refreshLayout.setOnRefreshListener(this);
        notDataView.setOnClickListener(view -> loadData());
        // Only notice lists (type 3) accept the long press that leads to deleteNotice.
        if (3 == messageType) {
            informAdapter.setOnItemLongClickListener(this);
        }
       informAdapter.setOnItemClickListener(this);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        informAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @OnClick({R.id.tv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                // Reset because the list jumps to the top; otherwise the next idle state could
                // show tvTop again.
                mDistance = 0;
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * currPage is read both when the request is built and when the callbacks run. Page 1 replaces
     * the list, and any later page appends to it, 20 items at a time.
     */
    public void httpMmscInformList() {
        // Only page 1 shows the swipe spinner; later pages rely on the adapter's load-more footer.
        if (1 == currPage && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }

        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("messageType", String.valueOf(messageType));
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        HttpUtil.sendHttpPost(getActivity(), Api.API_MESSAGE_LIST, hm, true, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "====result===" + result + ";;;;;isOnPauseBefore===" + isOnDestroyBefore);
                // Each callback acts only while isOnDestroyBefore is true; otherwise the response
                // is dropped, and onFinished also leaves isLoading unchanged.
                if (!isOnDestroyBefore) {
                    return;
                }
                MmscEntity mmscEntity = GsonUtils.jsonToBean(result, MmscEntity.class);
                if (mmscEntity.getData() != null) {
                    MmscEntity.DataBean dataBean = mmscEntity.getData();
                    if (dataBean.getList() != null) {
                        if (1 == currPage) {
                            if (messageType < 3) {
                                // Page 1 of a type below 3 reports the whole type as read, passing
                                // an empty message id.
                                VerificationCodeService.messageRead(getActivity(), messageType, "");
                            }
                            // Clearing here and the addAll below keep informInfos equal to the
                            // adapter's data.
                            informInfos.clear();
                            informAdapter.replaceData(dataBean.getList());//刷新列表
                            // Turns the load-more footer off when page 1 does not fill the screen.
                            informAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            informAdapter.addData(dataBean.getList());//加载更多列表
                        }
                        informInfos.addAll(dataBean.getList());
                    }
                    // Updated even when the list is null, so onLoadMoreRequested sees the latest
                    // page count.
                    totalPage = dataBean.getTotalPage();
                } else {
                    // A null data block on a later page changes nothing, and currPage stays
                    // advanced.
                    if (1 == currPage) {
                        informAdapter.setEmptyView(notDataView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnDestroyBefore) {
                    return;
                }
                // A page 1 failure shows the empty view. Later pages toast the server message
                // and step the page number back.
                if (1 == currPage) {
                    informAdapter.setEmptyView(notDataView);
                } else {
                    ToastUtils.showShort(msg);
                    currPage--;
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnDestroyBefore) {
                    return;
                }
                // An error toasts on every page but steps back only after a load-more; page 1 is
                // never decremented below 1.
                if (1 < currPage) {
                    currPage--;
                }
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                if (!isOnDestroyBefore) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (informAdapter != null) {
                    // Ends the footer's loading state so the next load-more can fire.
                    informAdapter.loadMoreComplete();
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe during a running request is ignored, and that request's onFinished stops the
        // spinner.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            httpMmscInformList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the adapter position directly, relying on informInfos matching the adapter item for
        // item.
        MmscEntity.DataBean.ListBean listBean = informInfos.get(position);
        Bundle bundle = new Bundle();
        int signId = listBean.getSignId();
        int markId = listBean.getMarkId();
        int msgId = listBean.getMessageId();
        // Reports this single message as read by its type and id before leaving the screen.
        VerificationCodeService.messageRead(getActivity(), listBean.getMessageType(), String.valueOf(msgId));
        String detailUrl = listBean.getDetailUrl();
        // signId 1019 opens the orders screen with an empty bundle; any other value opens
        // detailUrl in the web view with sharing off.
        if (1019 == signId) {
            start(AllOrdersActivity.class, bundle);
        } else {
            bundle.putString("url", detailUrl);
            bundle.putBoolean("browser_share", false);
            start(WebViewActivity.class, bundle);
        }

        // The global unread count drops only for an unread message above type 2; for example, an
        // unread type 3 item lowers it by one, while a type 1 item leaves it unchanged.
        if (2 < listBean.getMessageType() && 1 == listBean.getIsUnread()) {
            Constants.MSG_SUM--;
        }
        // Marks the row read and redraws just that row.
        listBean.setIsUnread(0);
        informAdapter.notifyItemChanged(position);

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MmscEntity.DataBean.ListBean listBean = informInfos.get(position);
        boolean isLongClick =false;
        Bundle bundle = new Bundle();
        // Returns true only when the press was handled, that is for type 3, which opens the delete
        // confirmation.
        if (listBean.getMessageType() == 3) {
            deleteNoticeDialog(listBean, position);
            isLongClick = true;
        }
        return isLongClick;

    }

    private void deleteNoticeDialog(MmscEntity.DataBean.ListBean listBean, int position) {
        // The dialog's confirm button runs deleteNotice with the position captured at the long
        // press.
        DialogUtil.showDialog2Btn(getActivity(), "提示", getString(R.string.str_delete_notice_one), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteNotice(listBean, position);
            }
        });
    }

    /**
     * Removes the item from the adapter and from informInfos together, at its current index. The
     * position was captured when the item was long-pressed.
     */
    public void deleteNotice(MmscEntity.DataBean.ListBean listBean, int position) {
        // The loading dialog is closed in onFinished whatever the outcome.
        showLodingDialog();
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("noticeId", String.valueOf(listBean.getMessageId()));
        HttpUtil.sendHttpPost(getActivity(), Api.API_DELETE_NOTICE, hm, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("MmscInformFragment", "====result===" + result + ";;;;;isOnPauseBefore===" + isOnDestroyBefore);
                try {
                    BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                    ToastUtils.showShort(baseBean.getMsg());
                    // Looks the item up again with indexOf, because refreshes or other deletes may
                    // have moved it; if it is gone, nothing is removed.
                    int index = informInfos.indexOf(listBean);
                    if (index >= 0) {
                        informAdapter.remove(index);
                        informInfos.remove(index);
                    }
                    // Mirrors onItemClick: an unread message above type 2 also lowers the global
                    // unread count when it is deleted.
                    if (2 < listBean.getMessageType()) {
                        if (1 == listBean.getIsUnread()) {
                            Constants.MSG_SUM--;
                        }
                    }
                    // Deleting the last item shows the empty view.
                    if (informInfos.size() == 0) {
                        informAdapter.setEmptyView(notDataView);
                    }
                } catch (Exception e) {
                    // A parse or UI failure here is only logged, so the user may see no toast.
                    LogUtils.d(e.getMessage());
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


    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3 and currPage 3, the footer switches to its end state and no
        // request is sent.
        if (currPage >= totalPage) {
            informAdapter.loadMoreEnd();
            return;
        }
        if (!isLoading) {
            isLoading = true;
            // Advanced before the request; onFail and onError step it back so the same page is
            // retried.
            currPage++;
            httpMmscInformList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts an empty-id ReadMsgEvent every time this view is destroyed.
        EventBusManager.getEventBust().post(new ReadMsgEvent(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued LOAD_DATA so the handler does not call into a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sum of vertical scroll since the last jump to the top; positive values mean the list moved
     * down.
     */
    int mDistance = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            mDistance += dy;//dy>0向下滑动
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            if (tvTop != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // Example: on a 1920 px tall screen, tvTop appears once scrolling stops
                        // more than 3840 px from the top.
                        if (mDistance > ScreenUtils.getScreenHeight() * 2)
                            tvTop.setVisibility(View.VISIBLE);

                        LogUtils.d("recyclerview已经停止滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtils.d("recyclerview正在被拖拽");
                        LogUtils.d("recyclerview正在依靠惯性滚动");
                        // tvTop stays hidden while the list is being dragged or is settling.
                        tvTop.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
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
     * Static, holding the fragment only weakly, so queued messages do not keep a finished fragment
     * in memory.
     */
    static class MyHandler extends Handler {
        WeakReference<MmscInformFragment> lifeItemFragment;

        MyHandler(MmscInformFragment itemFragment) {
            lifeItemFragment = new WeakReference<>(itemFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MmscInformFragment lifeFragment = lifeItemFragment.get();
            switch (msg.what) {

                case LOAD_DATA:
                    lifeFragment.httpMmscInformList();
                    break;
                default:
                    break;
            }
        }
    }
}
