/*
 * Shows one tab's list of goods orders, filtered by the "order_type" argument, in a paged
 * RecyclerView with pull-to-refresh and load-more. getOrders posts the current page to the order
 * API, and its callback hands the list to onOrdersSuccess. That method replaces or appends the
 * adapter data and keeps orderInfos parallel to it, so click positions index both. Item buttons
 * open after-sale, payment, detail or web screens, or call updateGoodsOrder to cancel, delete or
 * confirm receipt; on success the row is edited locally and an EventBus event makes tabs reload.
 * currPage, totalPage and isLoading are shared by the refresh, load-more and event paths.
 */
package com.A1798505630.cxb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.AppConfig;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.UserGoodsOrder;
import com.A1798505630.cxb.data.event.UpdateOrderAllEvent;
import com.A1798505630.cxb.data.event.UpdateOrderEvent;
import com.A1798505630.cxb.ui.activity.AfterSaleActivity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailsTypeSevenActivity;
import com.A1798505630.cxb.ui.activity.OrderPayActivity;
import com.A1798505630.cxb.ui.activity.TabSubstitutionBarterActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.activity.WriteOrderActivity;
import com.A1798505630.cxb.ui.adapter.AllOrdersAdapter;
import com.A1798505630.cxb.ui.widget.VpSwipeRefreshLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OrdersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_fragment_orders)
    RecyclerView rvOrders;
    /**
     * Empty-state view shown when page 1 has no orders; tapping it requests the current page
     * again.
     */
    private View notDataView;
    AllOrdersAdapter ordersAdapter;
    /**
     * Mirror of the adapter's rows; item and child clicks read orders from it by adapter position,
     * so it must keep the same length and order as the adapter data.
     */
    private ArrayList<UserGoodsOrder.DataBean.ListBean> orderInfos;
    /**
     * One-based page to request; value 1 means the response replaces the list instead of appending
     * to it.
     */
    private int currPage = 1;
    /**
     * Page count from the last successful response; load-more stops once currPage reaches it.
     */
    private int totalPage = 1;
    /**
     * Set before refresh, load-more and event reloads and cleared in onFinished, so those triggers
     * are ignored while a request is marked in flight.
     */
    private boolean isLoading = false;
    /**
     * When this is "1", the instance answers UpdateOrderEvent and keeps rows after cancel or
     * receipt; any other value answers UpdateOrderAllEvent and drops the row after every update.
     */
    private String orderType;
    /**
     * Data block of the latest successful page; its totalPage and list are read right after it is
     * stored.
     */
    private UserGoodsOrder.DataBean data;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void init() {
        // Without arguments orderType stays unset.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderType = bundle.getString("order_type");
        }
        orderInfos = new ArrayList<>();
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Inflated against the RecyclerView's parent but not attached, so the adapter can install
        // it later as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvOrders.getParent(), false);
        rvOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersAdapter = new AllOrdersAdapter(getActivity());
        rvOrders.setAdapter(ordersAdapter);
    }

    @Override
    protected void setListeners() {
        ordersAdapter.setOnItemClickListener(this);
        ordersAdapter.setOnItemChildClickListener(this);
        // Passing rvOrders lets the adapter watch scrolling and call onLoadMoreRequested near the
        // end of the list.
        ordersAdapter.setOnLoadMoreListener(this, rvOrders);
        refreshLayout.setOnRefreshListener(this);
        // Calls getOrders directly, without checking or setting isLoading.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrders();
            }
        });
    }

    /**
     * Left empty: loading starts through firstFromPage, pull-to-refresh, the empty view, load-more
     * or the order events.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Loads page 1 only while no orders are held, so a repeat call after data has arrived does
     * nothing; the request is posted through the handler after 20 ms instead of running at once.
     */
    public void firstFromPage() {
        if (orderInfos == null) {
            orderInfos = new ArrayList<>();
        }
        if (orderInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 20);
        }
    }

    /**
     * Message 1 is the only one acted on, and it calls getOrders on the main looper; onDestroyView
     * clears pending messages so a delayed load cannot run after the view is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getOrders();
                    break;
                default:
                    break;
            }
        }
    };

    public void getOrders() {
        // Only page 1 shows the refresh spinner; later pages rely on the adapter's load-more
        // footer. Each request asks for a fixed page size of 20.
        if (currPage == 1) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
        HashMap<String, String> hm = new HashMap<String, String>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("orderType", orderType);
        hm.put("currPage", String.valueOf(currPage));
        hm.put("pageSize", "20");
        HttpUtil.sendHttpPost(getActivity(), Api.API_USER_GOODS_ORDER, hm,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Every callback here returns at once unless the inherited
                        // isOnDestroyBefore flag is true, so the UI is left untouched while it is
                        // false.
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        UserGoodsOrder userGoodsOrder = GsonUtils.jsonToBean(result, UserGoodsOrder.class);
                        // Missing data or list: on page 1 the adapter is emptied and the empty
                        // view shown; on later pages only the server message is shown and rows
                        // already loaded stay.
                        if (userGoodsOrder.getData() == null || userGoodsOrder.getData().getList() == null) {
                            if (currPage == 1) {
                                ordersAdapter.setNewData(null);
                                ordersAdapter.setEmptyView(notDataView);
                            } else {
                                ToastUtils.showShort(userGoodsOrder.getMsg());
                            }
                        } else {
                            data = userGoodsOrder.getData();
                            // totalPage is updated before onOrdersSuccess so its load-more check
                            // uses the fresh count.
                            totalPage = data.getTotalPage();
                            onOrdersSuccess(data.getList());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        // Steps back so the next load-more asks for the same page again; for
                        // example, a failed page 3 resets currPage to 2 and the next scroll
                        // requests 3.
                        if (currPage > 1) currPage--;
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        ToastUtils.showShort(ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        dissmissDialog();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (ordersAdapter != null) {
                            ordersAdapter.loadMoreComplete();
                        }
                        isLoading = false;
                    }
                });
    }

    public void onOrdersSuccess(List<UserGoodsOrder.DataBean.ListBean> listBean) {
        // Later pages append to the adapter; page 1 replaces it, and an empty page 1 shows the
        // empty view and returns with orderInfos cleared.
        if (currPage != 1) {
            ordersAdapter.addData(listBean);
        } else if (listBean == null || listBean.size() == 0) {
            orderInfos.clear();
            ordersAdapter.setNewData(null);
            ordersAdapter.setEmptyView(notDataView);
            return;
        } else {
            orderInfos.clear();
            ordersAdapter.replaceData(listBean);
        }
        // Runs after both append and replace, keeping orderInfos matched to the adapter rows.
        orderInfos.addAll(listBean);
        // Load-more is decided only after a first page: with totalPage 3 it is enabled, with
        // totalPage 1 it is turned off.
        if (currPage == 1) {
            ordersAdapter.setEnableLoadMore(currPage < totalPage);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 unless a request is already marked in flight.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getOrders();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // At the last page the footer shows end-of-list instead of requesting; for example,
        // currPage 2 with totalPage 2 ends. Otherwise currPage advances before the request and
        // onFail steps it back.
        if (currPage >= totalPage) {
            ordersAdapter.loadMoreEnd();
        } else if (!isLoading) {
            isLoading = true;
            currPage++;
            getOrders();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // shopType 1 routes by selfShopMarkId: 1 and 5 open the order's shop URL in a web view, 2
        // opens MainActivity at tab 1, sub-tab 0, 3 and 4 open TabSubstitutionBarterActivity at
        // tab 3 or 4, and other ids do nothing; any other shopType opens the shop URL.
        int shopType = orderInfos.get(position).getShopType();
        if (shopType == 1) {
            switch (orderInfos.get(position).getSelfShopMarkId()) {
                case 1:
                case 5:
                    bundle.putString("url", orderInfos.get(position).getShopUrl());
                    start(WebViewActivity.class, bundle);
                    break;
                case 2:
                    bundle.putInt("tab_index", 1);
                    bundle.putInt("tab_sub_index", 0);
                    ActivityUtils.startActivity(bundle, MainActivity.class);
                    break;
                case 3:
                    bundle.putInt("tab_index", 3);
                    ActivityUtils.startActivity(bundle, TabSubstitutionBarterActivity.class);
                    break;
                case 4:
                    bundle.putInt("tab_index", 4);
                    ActivityUtils.startActivity(bundle, TabSubstitutionBarterActivity.class);
                    break;
            }
        } else {
            bundle.putString("url", orderInfos.get(position).getShopUrl());
            start(WebViewActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Rapid repeat taps are dropped so one button cannot launch its action twice.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The dialog confirm callbacks below read orderInfos again at position when the user
        // confirms, rather than reusing orderBean.
        final UserGoodsOrder.DataBean.ListBean orderBean = orderInfos.get(position);
        switch (view.getId()) {
            // Refund and return-goods both open AfterSaleActivity and differ only in return_type,
            // 1 or 2.
            case R.id.tv_return_money:
                if (orderBean != null) {
                    bundle.putInt("return_type", 1);
                    bundle.putString("order_id", orderBean.getOrderId() + "");
                    start(AfterSaleActivity.class, bundle);
                }
                break;
            // Opens the detail screen titled with the order's status text.
            case R.id.tv_return_info:
                if (orderBean != null) {
                    bundle.putString("order_id", orderBean.getOrderId());
                    bundle.putString("activity_title", orderBean.getOrderStatus());
                    start(OrderDetailsTypeSevenActivity.class, bundle);
                }
                break;
            case R.id.tv_return_goods:
                if (orderBean != null) {
                    bundle.putInt("return_type", 2);
                    bundle.putString("order_id", orderBean.getOrderId() + "");
                    start(AfterSaleActivity.class, bundle);
                }
                break;
            case R.id.tv_send_invitation:
                try {
                    // The title puts the remaining count in brackets before the first goods title,
                    // and the share URL goes through StringUtil.encrypShareUrl before it is used
                    // in both content and link. Any exception, such as an empty goods list, is
                    // caught and printed, so the tap then does nothing visible.
                    String shareTitle = "【仅剩" + orderBean.getResidueNum() + "】" + orderBean.getGoods().get(0).getGoodsTitle();
                    String shareUrl = orderBean.getShareUrl();
                    shareUrl = StringUtil.encrypShareUrl(shareUrl);
                    String shareContent = getString(R.string.str_share_send_invitation_content_goods, orderBean.getGoods().get(0).getGoodsTitle(), shareUrl);
                    String shareImg = orderBean.getGoods().get(0).getGoodsImg();
                    showShare(shareTitle, shareContent, shareUrl, shareImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_again_purchase:
                if (orderInfos != null && orderInfos.size() != 0) {
                    // selfShopMarkId 2 with activityType 1 opens the first goods item's detail
                    // page, and a failure there shows a toast; all other orders open
                    // WriteOrderActivity with cart type 0 and scene type 5 for this order.
                    if (2 == orderBean.getSelfShopMarkId() && 1 == orderBean.getActivityType()) {
                        try {
                            bundle.putString("goods_id", String.valueOf(orderBean.getGoods().get(0).getGoodsId()));
                            start(GoodsDetailActivity.class, bundle);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            ToastUtils.showShort("活动已结束");
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), WriteOrderActivity.class);
                        intent.putExtra("key_cart_type", 0);
                        intent.putExtra("scene_type", 5);
                        intent.putExtra("order_id", orderInfos.get(position).getOrderId() + "");
                        start(intent);
                    }
                }
                break;
            case R.id.tv_orders_delete:
                // On confirm a loading dialog is shown and the position stored in itemPoss for the
                // callback, then scene "2" is sent.
                DialogUtil.showDialog2Btn(getActivity(), "温馨提示", "确认删除订单吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLodingDialog();
                                itemPoss = position;
                                if (orderInfos.get(position).getOrderId() != null) {
                                    updateGoodsOrder(orderInfos.get(position).getOrderId(), orderInfos.get(position).getOrderNo(), "2");
                                }
                            }
                        });
                break;
            case R.id.tv_orders_cancel_order:
                // Same flow as delete, with scene "1".
                DialogUtil.showDialog2Btn(getActivity(), "温馨提示", "确认取消订单吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLodingDialog();
                                itemPoss = position;
                                if (orderInfos.get(position).getOrderId() != null) {
                                    updateGoodsOrder(orderInfos.get(position).getOrderId(), orderInfos.get(position).getOrderNo(), "1");
                                }
                            }
                        });
                break;
            case R.id.tv_orders_go_payment:
                // Passes the order id, from_order 1 and the order's groupScene as team_way.
                bundle.putString("order_id", orderBean.getOrderId());
                bundle.putInt("from_order", 1);
                bundle.putInt("team_way", orderBean.getGroupScene());
                start(OrderPayActivity.class, bundle);
                break;
            case R.id.tv_orders_contact_merchant:
                if (orderInfos.get(position).getOrderId() != null) {
                    // The express page URL is H5.USER_EXPRESS followed by the order id and the
                    // login token.
                    String url = H5.USER_EXPRESS + orderInfos.get(position).getOrderId() + "&token=" + MemberUtils.getToken();
                    bundle.putString("url", url);
                    ActivityUtils.startActivity(bundle, getActivity(), WebViewActivity.class);
                }
                break;
            case R.id.tv_gather_goods:
                // Receipt confirmation closes the dialog itself and shows no loading dialog before
                // sending scene "3".
                DialogUtil.showDialog2Btn(getActivity(), "温馨提示", "确认收货吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                affirmGoods(position);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Position of the row being updated, set before updateGoodsOrder and read in its callback; a
     * single field, so only the latest action's position is kept.
     */
    private int itemPoss;

    /**
     * 确认收货
     */
    private void affirmGoods(int position) {
        itemPoss = position;
        updateGoodsOrder(orderInfos.get(position).getOrderId(), orderInfos.get(position).getOrderNo(), "3");
    }

    /**
     * 修改商品订单状态
     * scene 1 取消订单  2 删除订单  3 确认收货
     */
    private void updateGoodsOrder(String orderId, String orderNo, final String scene) {
        // Sends the scene code with the order's id and number.
        HashMap<String, String> hm = new HashMap<String, String>(16);
        hm.put("loginToken", MemberUtils.getToken());
        hm.put("scene", scene);
        hm.put("orderId", orderId);
        hm.put("orderNo", orderNo);
        HttpUtil.sendHttpPost(getActivity(), Api.API_UPDATE_GOODS_ORDER, hm,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        ToastUtils.showShort(R.string.str_operation_success);
                        // In the "1" tab the updated order is read from the response's "data"
                        // field; if it parses, the row's orderType is replaced in place, otherwise
                        // a loading dialog is shown and the list reloads from page 1. Delete also
                        // removes the row from both lists.
                        if (orderType.equals("1")) {
                            UserGoodsOrder.DataBean.ListBean tempBean = null;
                            try {
                                JSONObject json = new JSONObject(result);
                                String data = json.optString("data");
                                if (!StringUtils.isEmpty(data)) {
                                    tempBean = GsonUtils.jsonToBean(data, UserGoodsOrder.DataBean.ListBean.class);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (tempBean != null) {
                                ordersAdapter.getData().get(itemPoss).setOrderType(tempBean.getOrderType());
                            } else {
                                showLodingDialog();
                                onRefresh();
                            }
                            if ("2".equals(scene)) {
                                orderInfos.remove(itemPoss);
                                ordersAdapter.remove(itemPoss);
                            }
                            // This instance receives the event too, so it reloads again unless
                            // isLoading is already set.
                            EventBusManager.getEventBust().post(new UpdateOrderEvent(true));
                        } else {
                            // Other tabs remove the row from both lists for every scene, and every
                            // such instance, this one included, reloads on UpdateOrderAllEvent.
                            orderInfos.remove(itemPoss);
                            ordersAdapter.remove(itemPoss);
                            EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                        }
                        // Redraws the row at itemPoss; after a removal that is the row that moved
                        // into the slot.
                        ordersAdapter.notifyItemChanged(itemPoss);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        // Appending "" turns a null message into the text "null".
                        ToastUtils.showShort(msg + "");
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        ToastUtils.showShort(ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        if (!isOnDestroyBefore) {
                            return;
                        }
                        // Dismisses the loading dialog shown by the delete and cancel
                        // confirmations.
                        dissmissDialog();
                    }
                });
    }

    /**
     * EventBus
     * 修改订单回调，刷新订单列表
     * isCancel：Boolean true 刷新   false 不刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrderEvent(UpdateOrderEvent event) {
        // Runs on the main thread; only the instance with orderType "1" reloads from page 1, and
        // only if no request is marked in flight.
        if (event.isCancel && orderType.equals("1") && !isLoading) {
            isLoading = true;
            currPage = 1;
            getOrders();
        }
    }

    /**
     * EventBus
     * 修改,刷新订单列表
     * isCancel：Boolean true 刷新   false 不刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrderAllEvent(UpdateOrderAllEvent event) {
        // The counterpart of onUpdateOrderEvent: every instance whose orderType is not "1" reloads
        // from page 1 when idle.
        if (event.isCancel && !orderType.equals("1")&& !isLoading) {
            isLoading = true;
            currPage = 1;
            getOrders();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The isRegistered check stops a recreated view from registering twice; onDestroyView
        // undoes it.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
        // Drops a delayed load still pending from firstFromPage.
        handler.removeCallbacksAndMessages(null);
    }
}
