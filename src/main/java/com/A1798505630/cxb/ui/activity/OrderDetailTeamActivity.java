/*
 * Shows the detail screen for one group-buy order: it reads an order id from the launching Intent,
 * posts it with the login token to the order-detail endpoint, and draws the returned
 * OrderDetailBean.DataBean through setUIData, whose switch on the order status picks the visible
 * sections, time rows and action buttons. The response is kept in dataBean, and most action
 * handlers read from it, so they expect a detail load to have succeeded first. Two CountDownTimers
 * fetch the detail again when they run out, so the screen moves on to the next status by itself.
 * Cancel, delete and confirm-receipt post to the order update endpoint, broadcast a refresh event
 * for order lists, then call cloes().
 */
package com.A1798505630.cxb.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.DialogUtil;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.data.event.UpdateOrderAllEvent;
import com.A1798505630.cxb.service.MeiqiaServer;
import com.A1798505630.cxb.ui.adapter.OrderDetailAdapter;
import com.A1798505630.cxb.ui.adapter.OrderDetailsPayInfoAdapter;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 拼团订单详情界面
 */

public class OrderDetailTeamActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Scene codes sent as the "scene" parameter of the update request; orderCD holds one of the
     * first two, while affirmGoods sends the literal "3" for receipt.
     */
    private static final int ORDER_CANCEL = 1;
    private static final int ORDER_DELETE = 2;
    private static final int ORDER_RECEIV = 3;
    /**
     * Five avatar slots for group members, filled from the bound ivUserRole0 to ivUserRole4 views
     * in initData; setUIData indexes this array both by member and by empty seat, so five is the
     * most avatars the screen can show.
     */
    private CircleImageView[] userRoles = new CircleImageView[5];
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    /**
     * 拼团状态至确认收货
     */
    @BindView(R.id.ll_flow)
    LinearLayout llFlow;
    /**
     * Tapping this block opens the same logistics web page as the view-logistics button; setUIData
     * shows it only for statuses 4 and 5.
     */
    @BindView(R.id.ll_logistics)
    LinearLayout llLogistics;
    /**
     * 顶部- 拼团状态-处理状态
     */
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    /**
     * Header time line; each status case fills it with a different prefixed time, such as the
     * order time, the time the group formed or the delivery time.
     */
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    /**
     * 拼团状态超时需要处理--时间限制
     */
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    /**
     * 倒计时时间
     */
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    /**
     * 顶部- 拼团状态-处理状态描述
     */
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    /**
     * 物流信息
     */
    @BindView(R.id.tv_status_logistics)
    TextView tvStatusLogistics;
    /**
     * 确认收获
     */
    @BindView(R.id.tv_status_confirm_receipt)
    TextView tvStatusConfirmReceipt;
    /**
     * 物流重要信息
     */
    @BindView(R.id.tv_logistics_msg)
    TextView tvLogisticsMsg;
    /**
     * 物流重要信息即时时间
     */
    @BindView(R.id.tv_logistics_time)
    TextView tvLogisticsTime;
    /**
     * Address block, shown for group and delivery statuses and hidden for the refund and return
     * statuses 7 to 10.
     */
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rl_user_role_0)
    RelativeLayout rlUserRole0;
    @BindView(R.id.iv_user_role_0)
    CircleImageView ivUserRole0;
    @BindView(R.id.iv_user_role_1)
    CircleImageView ivUserRole1;
    @BindView(R.id.iv_user_role_2)
    CircleImageView ivUserRole2;
    @BindView(R.id.iv_user_role_3)
    CircleImageView ivUserRole3;
    @BindView(R.id.iv_user_role_4)
    CircleImageView ivUserRole4;
    /**
     * 拼团分享的视图
     */
    @BindView(R.id.ll_share_desc)
    LinearLayout llShareDesc;
    /**
     * Member avatar row; the statuses that show it also fill its slots from spellList further down
     * in setUIData.
     */
    @BindView(R.id.ll_user_role)
    LinearLayout llUserRole;
    /**
     * Bound here but not written by the code shown in this class.
     */
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    /**
     * 需要人数
     */
    @BindView(R.id.tv_need_num)
    TextView tvNeedNum;
    /**
     * 倒计时--发起拼团时间
     */
    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    /**
     * One button with two actions: onClick reads share2buy, which setUIData sets in the same
     * status case as the button's text.
     */
    @BindView(R.id.tv_send_invitation)
    TextView tvSendInvitation;
    /**
     * 地址
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * 店铺名称
     */
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    /**
     * 商品名称
     */
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    /**
     * 商品属性
     */
    @BindView(R.id.tv_goods_attr)
    TextView tvGoodsAttr;
    /**
     * 商品金额
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * 商品数量
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * 配送方式
     */
    @BindView(R.id.tv_logistics_type)
    TextView tvLogisticsType;
    /**
     * 售后详情
     */
    @BindView(R.id.tv_after_sale_info)
    TextView tvAfterSaleInfo;
    /**
     * The goods list and the payment list below both get a layout manager with vertical scrolling
     * turned off in initData.
     */
    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.recyclerView_pay_info)
    RecyclerView recyclerViewPayInfo;
    /**
     * 关闭
     */
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_order_service)
    TextView tvOrderService;
    @BindView(R.id.tv_order_payment)
    TextView tvOrderPayment;
    /**
     * 申请退款
     */
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    /**
     * 申请退货
     */
    @BindView(R.id.tv_return_goods)
    TextView tvReturnGoods;
    /**
     * 订单号
     */
    @BindView(R.id.rl_order_no)
    RelativeLayout rlOrderNo;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.rl_return_no)
    RelativeLayout rlReturnNo;
    @BindView(R.id.tv_return_no)
    TextView tvReturnNo;
    /**
     * 再来一件
     */
    @BindView(R.id.tv_buy_again)
    TextView tvBuyAgain;
    /**
     * 订单时间
     */
    @BindView(R.id.rl_order_time)
    RelativeLayout rlOrderTime;
    @BindView(R.id.tv_order_time_1)
    TextView tvOrderTime1;
    /**
     * 付款时间
     */
    @BindView(R.id.rl_pay_time)
    RelativeLayout rlPayTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    /**
     * 申请退款时间
     */
    @BindView(R.id.rl_apply_return_money_time)
    RelativeLayout rlApplyReturnMoneyTime;
    @BindView(R.id.tv_apply_return_money_time)
    TextView tvApplyReturnMoneyTime;
    /**
     * 成团时间
     */
    @BindView(R.id.rl_clustering_time)
    RelativeLayout rlClusteringTime;
    @BindView(R.id.tv_clustering_time)
    TextView tvClusteringTime;
    /**
     * 发货时间
     */
    @BindView(R.id.rl_deliver_time)
    RelativeLayout rlDeliverTime;
    @BindView(R.id.tv_deliver_time)
    TextView tvDeliverTime;
    /**
     * Its label and action switch between cancel and delete; orderCD, set in the same status case,
     * is the scene onClick sends.
     */
    @BindView(R.id.tv_order_cancel)
    TextView tvOrderCancel;
    /**
     * 退款时间
     */
    @BindView(R.id.rl_return_money_time)
    RelativeLayout rlReturnMoneyTime;
    @BindView(R.id.tv_return_money_time)
    TextView tvReturnMoneyTime;
    /**
     * 退款总金额
     */
    @BindView(R.id.rl_return_money_sum)
    RelativeLayout rlReturnMoneySum;
    @BindView(R.id.tv_return_money_sum)
    TextView tvReturnMoneySum;
    /**
     * 配送方式
     */
    @BindView(R.id.rl_logistics_type)
    RelativeLayout rlLogisticsType;
    /**
     * 申请退货时间
     */
    @BindView(R.id.rl_apply_return_goods_time)
    RelativeLayout rlApplyReturnGoodsTime;
    @BindView(R.id.tv_return_goods_time)
    TextView tvReturnGoodsTime;
    /**
     * 收货时间
     */
    @BindView(R.id.rl_receiving_time)
    RelativeLayout rlReceivingTime;
    @BindView(R.id.tv_receiving_time)
    TextView tvReceivingTime;
    @BindView(R.id.ll_order_type)
    LinearLayout llOrderType;
    @BindView(R.id.tv_status_evaluate)
    TextView tvStatusEvaluate;
    @BindView(R.id.tv_status_after_sale)
    TextView tvStatusAfterSale;
    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer, countDownTimerSpell;
    /**
     * 商品信息
     */
    private OrderDetailAdapter goodsAdapter;
    /**
     * 付款信息
     */
    private OrderDetailsPayInfoAdapter payInfoAdapter;
    /**
     * Taken from the "order_id" Intent extra; sent as orderId for the detail fetch, appended to
     * the logistics page URL and passed to the chat session, while the update requests use
     * dataBean's own id.
     */
    private String orderId;
    /**
     * Request code matched in onRequestPermissionsResult to resume conversation(); it has the
     * value 1, like ORDER_CANCEL, but the two are used in unrelated places.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;//读写权限
    /**
     * 订单处理---取消和删除
     */
    private int orderCD = 0;
    /**
     * 拼团状态找分享凑单或者再次拼团
     */
    private int share2buy = 1;
    /**
     * 分享凑单
     */
    private static final int BTN_SHARE = 1;
    /**
     * 再次拼团
     */
    private static final int BTN_SPELL = 2;
    /**
     * 订单详情数据
     */
    private OrderDetailBean.DataBean dataBean;

    /**
     * Layout resource for this screen, returned to BaseActivity through this override.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_deail_team;
    }

    /**
     * Runs when an existing instance receives a new Intent: it reads the new id, rebuilds the
     * adapters and reloads. The item listener is set again because initData replaces goodsAdapter,
     * and the listener set in setListeners belongs to the old adapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        orderId = intent.getStringExtra("order_id");
        // An empty or missing id stops here with a toast, and the screen keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort(R.string.data_error);
        } else {
            initData();
            goodsAdapter.setOnItemClickListener(this);
            getOrderDataInfo();
        }
    }

    /**
     * First-launch entry; the title is set before the id check, so the bar shows its text even
     * when the id is missing and nothing loads.
     */
    @Override
    protected void init() {
        tvTitleBar.setText("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort(R.string.data_error);
        } else {
            initData();
            getOrderDataInfo();
        }
    }

    /**
     * Creates both adapters, attaches them to their lists and fills userRoles from the bound
     * views; setUIData needs all three to be ready before it runs.
     */
    private void initData() {
        // 商品信息
        goodsAdapter = new OrderDetailAdapter();
        // Overriding canScrollVertically to return false means the list itself never scrolls; its
        // rows move only with whatever contains the list.
        LinearLayoutManager goodsManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewGoods.setLayoutManager(goodsManager);
        recyclerViewGoods.setAdapter(goodsAdapter);
        // 付款信息
        payInfoAdapter = new OrderDetailsPayInfoAdapter(mActivity);
        LinearLayoutManager payInfoManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewPayInfo.setLayoutManager(payInfoManager);
        recyclerViewPayInfo.setAdapter(payInfoAdapter);
        // Copies the five bound views into the array so setUIData can reach them by index in its
        // loops.
        userRoles[0] = ivUserRole0;
        userRoles[1] = ivUserRole1;
        userRoles[2] = ivUserRole2;
        userRoles[3] = ivUserRole3;
        userRoles[4] = ivUserRole4;
    }

    /**
     * Routes taps on rows of the goods list to onItemClick.
     */
    @Override
    protected void setListeners() {
        goodsAdapter.setOnItemClickListener(this);
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_return_money, R.id.tv_order_cancel, R.id.tv_status_logistics, R.id.tv_status_confirm_receipt, R.id.tv_order_payment, R.id.tv_return_goods, R.id.ll_logistics, R.id.tv_send_invitation, R.id.tv_buy_again, R.id.tv_order_service})
    public void onClick(View v) {
        // Rapid repeat taps return early, so a double tap neither opens two screens nor sends two
        // requests.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_status_logistics:// 查看物流
            case R.id.ll_logistics://物流信息
                onLogistics(bundle);
                break;
            case R.id.tv_order_payment:
                onPayment(bundle);
                break;
            case R.id.tv_order_service://主动联系商家需要退款的
                onService();
                break;
            // orderCD is whatever the last setUIData case chose: ORDER_CANCEL for the unpaid
            // status 2, ORDER_DELETE for completed, cancelled and failed-refunded orders, and 0 if
            // no case set it.
            case R.id.tv_order_cancel://取消拼团     删除订单
                onCancel(String.valueOf(orderCD));
                break;
            case R.id.tv_status_confirm_receipt:// 确认收货
                affirmGoods();
                break;
            case R.id.tv_return_money://申请退款
                onReturnMoney(bundle);
                break;
            case R.id.tv_return_goods://申请退货
                onReturnGoods(bundle);
                break;
            // share2buy picks the action: BTN_SHARE, set while seats remain in status 12, opens
            // sharing; BTN_SPELL, set for status 10001, opens the main screen.
            case R.id.tv_send_invitation:// 1 凑单;2 拼团
                if (BTN_SHARE == share2buy) {
                    try {
                        // The title starts like "【仅剩2人】" when two seats remain, followed by the
                        // first goods title; a null dataBean or an empty goods list throws here,
                        // and the outer catch only logs it.
                        String shareTitle = "【仅剩" + dataBean.getNeedNum() + "人】" + dataBean.getGoods().get(0).getGoodsTitle();
                        String shareUrl = dataBean.getShareUrl();
                        // The share link goes through StringUtil.encrypShareUrl, and the result is
                        // used both inside the content text and in the share call.
                        shareUrl = StringUtil.encrypShareUrl(shareUrl);
                        String shareContent = getString(R.string.str_share_send_invitation_content_goods, dataBean.getGoods().get(0).getGoodsTitle(), shareUrl);
                        String shareImg = "";
                        // The image is fetched in its own try, so a failure there still shares
                        // with an empty image string.
                        try {
                            shareImg = dataBean.getGoods().get(0).getGoodsImg();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showShare(shareTitle, shareContent, shareUrl, shareImg);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                } else if (BTN_SPELL == share2buy) {
                    // Opens MainActivity with tab_index 1 and tab_sub_index 0 in the bundle.
                    bundle.putInt("tab_index", 1);
                    bundle.putInt("tab_sub_index", 0);
                    openActivity(MainActivity.class, bundle);
                }
                break;
            case R.id.tv_buy_again:
                // Returns early when the detail has not loaded; an empty goods list still throws
                // on get(0) and is caught below.
                if (dataBean == null || dataBean.getGoods() == null) {
                    break;
                }
                try {
                    // Only the first goods item's id is passed, so an order with several items
                    // always opens the first one.
                    bundle.putString("goods_id", String.valueOf(dataBean.getGoods().get(0).getGoodsId()));
                    openActivity(GoodsDetailActivity.class, bundle);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据订单号获取订单详情
     */
    private void getOrderDataInfo() {
        // Also called from each timer's onFinish, so the loading dialog appears on every automatic
        // refresh; onFinished closes it whatever the outcome.
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        // On success the response replaces dataBean and the screen is redrawn; a failure or error
        // shows a toast and finishes the screen.
        HttpUtil.sendHttpPost(mActivity, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                // A response without data leaves dataBean null and skips the redraw, so the views
                // keep their previous content.
                dataBean = orderDetailBean.getData();
                if (dataBean != null) {
                    setUIData();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(R.string.loading_fail);
                finish();
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * 赋值
     */
    private void setUIData() {
        // Header texts; statuses that leave orderDesc empty clear the description line when it is
        // set after the switch.
        String orderType = "";
        String orderTime = "";
        String orderDesc = "";
        int shopType = dataBean.getShopType();
        // Each case sets the header texts and turns on the views for one status; a case changes
        // only the views it names, and every other view keeps its current visibility.
        switch (dataBean.getOrderType()) {
            // Status 1 only sets the header texts and changes no section or button.
            case 1:
                orderType = "拼团待付款";
                orderTime = "下单时间：" + dataBean.getOrderTime();
                break;
            case 2:
                orderType = "拼团待付款";
                orderTime = "下单时间：" + dataBean.getOrderTime();
                orderDesc = getString(R.string.str_not_pay_will_cancel);
                // The countdown comes in seconds and is scaled to milliseconds; for example 900
                // becomes 900000, a fifteen-minute timer.
                long timeCount = dataBean.getCountdown() * 1000;
                // An earlier timer is cancelled first, so a refresh does not leave two timers
                // writing the same text and refetching.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (timeCount > 0) {
                    // Ticks every 1000 ms; onFinish refetches, so when the payment window ends the
                    // screen redraws with whatever status the server then returns.
                    countDownTimer = new CountDownTimer(timeCount, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Skips the update when tvCountDown is null.
                            if (tvCountDown != null) {
                                // The remaining time from StringUtil.getCountTimeByMillis is
                                // wrapped in a red font tag after "剩余 " (remaining) and rendered
                                // through Html.fromHtml.
                                String timers = "剩余 " + String.format("<font color = '#DC2020'>%1$s</font>", StringUtil.getCountTimeByMillis(millisUntilFinished));
                                tvCountDown.setText(Html.fromHtml(timers));
                            }
                        }

                        @Override
                        public void onFinish() {
                            getOrderDataInfo();
                        }
                    }.start();
                } else {
                    // With no time left only the countdown text is hidden; its container
                    // llCountDown is still made visible just below.
                    tvCountDown.setVisibility(View.GONE);
                }
                llCountDown.setVisibility(View.VISIBLE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                llFlow.setVisibility(View.VISIBLE);
                rlOrderTime.setVisibility(View.VISIBLE);
                rlLogisticsType.setVisibility(View.VISIBLE);
                tvOrderPayment.setVisibility(View.VISIBLE);
                tvOrderCancel.setVisibility(View.VISIBLE);
                // Makes the cancel button send ORDER_CANCEL as the scene.
                orderCD = ORDER_CANCEL;
                break;
            // Statuses 3, 4 and 5 show the avatars with the group-success text in tvNeedNum and
            // add time rows as the order advances: group formed, then delivered, then received.
            case 3:
                orderType = "成团待发货";
                orderTime = "成团时间：" + dataBean.getSpellTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                llUserRole.setVisibility(View.VISIBLE);
                tvNeedNum.setText(R.string.str_spell_success);
                tvNeedNum.setVisibility(View.VISIBLE);
                llShareDesc.setVisibility(View.VISIBLE);
                llFlow.setVisibility(View.VISIBLE);
                rlOrderTime.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlClusteringTime.setVisibility(View.VISIBLE);
                rlLogisticsType.setVisibility(View.VISIBLE);
                tvReturnMoney.setVisibility(View.VISIBLE);
                break;
            case 4:
                orderType = "待收货";
                orderTime = "发货时间：" + dataBean.getDeliverTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
                llUserRole.setVisibility(View.VISIBLE);
                tvNeedNum.setText(R.string.str_spell_success);
                tvNeedNum.setVisibility(View.VISIBLE);
                llShareDesc.setVisibility(View.VISIBLE);
                llFlow.setVisibility(View.VISIBLE);
                rlOrderTime.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlClusteringTime.setVisibility(View.VISIBLE);
                rlDeliverTime.setVisibility(View.VISIBLE);
                rlLogisticsType.setVisibility(View.VISIBLE);
                // Status 4 adds the return-goods, view-logistics and confirm-receipt buttons.
                tvReturnGoods.setVisibility(View.VISIBLE);
                tvStatusLogistics.setVisibility(View.VISIBLE);
                tvStatusConfirmReceipt.setVisibility(View.VISIBLE);
                break;
            case 5:
                orderType = "已完成";
                orderTime = "收货时间：" + dataBean.getReceiveTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
                llUserRole.setVisibility(View.VISIBLE);
                tvNeedNum.setText(R.string.str_spell_success);
                tvNeedNum.setVisibility(View.VISIBLE);
                llShareDesc.setVisibility(View.VISIBLE);
                llFlow.setVisibility(View.VISIBLE);
                rlOrderTime.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlClusteringTime.setVisibility(View.VISIBLE);
                rlDeliverTime.setVisibility(View.VISIBLE);
                rlReceivingTime.setVisibility(View.VISIBLE);
                rlLogisticsType.setVisibility(View.VISIBLE);
                tvReturnGoods.setVisibility(View.VISIBLE);
                // Completed orders reuse the cancel button as delete, and orderCD follows, so the
                // tap sends ORDER_DELETE.
                tvOrderCancel.setVisibility(View.VISIBLE);
                tvOrderCancel.setText("删除订单");
                orderCD = ORDER_DELETE;
                tvBuyAgain.setVisibility(View.VISIBLE);
                break;
            // Cancelled group: the payment button is hidden and the shared button becomes delete,
            // with buy-again shown.
            case 6:
                orderType = "拼团已取消";
                orderTime = "下单时间：" + dataBean.getOrderTime();
                orderDesc = getString(R.string.str_not_pay_will_cancel);
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                llFlow.setVisibility(View.VISIBLE);
                rlOrderTime.setVisibility(View.VISIBLE);
                rlLogisticsType.setVisibility(View.VISIBLE);
                tvBuyAgain.setVisibility(View.VISIBLE);
                tvOrderPayment.setVisibility(View.GONE);
                tvOrderCancel.setText(R.string.str_order_delete);
                tvOrderCancel.setVisibility(View.VISIBLE);
                orderCD = ORDER_DELETE;
                break;
            // Statuses 7 to 10 are refund and return states: address and logistics are hidden, and
            // the return-number row, refund sum and contact-merchant button are shown.
            case 7:
                orderType = "退款中";
                orderTime = "付款时间：" + dataBean.getPayTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.GONE);
                rlReturnNo.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlApplyReturnMoneyTime.setVisibility(View.VISIBLE);
                tvOrderService.setVisibility(View.VISIBLE);
                rlReturnMoneySum.setVisibility(View.VISIBLE);
                break;
            case 8:
                orderType = "退款成功";
                orderTime = "付款时间：" + dataBean.getPayTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.GONE);
                rlReturnNo.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlApplyReturnMoneyTime.setVisibility(View.VISIBLE);
                rlReturnMoneyTime.setVisibility(View.VISIBLE);
                tvOrderService.setVisibility(View.VISIBLE);
                rlReturnMoneySum.setVisibility(View.VISIBLE);
                break;
            case 9:
                orderType = "退货中";
                orderTime = "收货时间：" + dataBean.getReceiveTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.GONE);
                rlReturnNo.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlDeliverTime.setVisibility(View.VISIBLE);
                rlReceivingTime.setVisibility(View.VISIBLE);
                rlApplyReturnGoodsTime.setVisibility(View.VISIBLE);
                tvOrderService.setVisibility(View.VISIBLE);
                rlReturnMoneySum.setVisibility(View.VISIBLE);
                break;
            case 10:
                orderType = "退货成功";
                orderTime = "收货时间：" + dataBean.getReceiveTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.GONE);
                rlReturnNo.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlDeliverTime.setVisibility(View.VISIBLE);
                rlReceivingTime.setVisibility(View.VISIBLE);
                rlApplyReturnGoodsTime.setVisibility(View.VISIBLE);
                rlReturnMoneyTime.setVisibility(View.VISIBLE);
                tvOrderService.setVisibility(View.VISIBLE);
                rlReturnMoneySum.setVisibility(View.VISIBLE);
                break;
            // Group still forming: the seat text, invitation button and group countdown appear
            // only while needNum is above 0.
            case 12:
                orderType = "拼团中";
                orderTime = "下单时间：" + dataBean.getOrderTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                llUserRole.setVisibility(View.VISIBLE);
                int needNum = dataBean.getNeedNum();
                if (needNum > 0) {
                    // needNum fills the placeholder of the string resource; with 2 seats left the
                    // text carries 2.
                    tvNeedNum.setText(getString(R.string.str_team_need_send_invitation, dataBean.getNeedNum()));
                    tvNeedNum.setVisibility(View.VISIBLE);
                    // Multiplying by 1000L makes the product a long; for example 3600 seconds
                    // gives 3600000 ms.
                    long spellTime = dataBean.getSpellTimeCount() * 1000L;
                    if (spellTime > 0) {
                        // Each tick writes to tvTimeCount; on finish the detail is fetched again
                        // so the screen shows the group's new status.
                        countDownTimerSpell = new CountDownTimer(spellTime, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (tvTimeCount != null) {
                                    String timers = "剩余 " + String.format("<font color = '#DC2020'>%1$s</font>", StringUtil.getCountTimeByMillis(millisUntilFinished));
                                    tvTimeCount.setText(Html.fromHtml(timers));
                                }
                            }

                            @Override
                            public void onFinish() {
                                getOrderDataInfo();
                            }
                        }.start();
                        tvTimeCount.setVisibility(View.VISIBLE);
                    } else {
                        tvTimeCount.setVisibility(View.GONE);
                    }
                    tvSendInvitation.setText(R.string.str_send_invitation);
                    // Points the shared button at sharing, which onClick reads from share2buy.
                    share2buy = BTN_SHARE;
                    tvSendInvitation.setVisibility(View.VISIBLE);
                }
                llShareDesc.setVisibility(View.VISIBLE);
                llFlow.setVisibility(View.VISIBLE);
                rlOrderTime.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlLogisticsType.setVisibility(View.VISIBLE);
                break;
            // Failed group already refunded: the shared button becomes regroup through BTN_SPELL,
            // and the cancel button deletes the order.
            case 10001:
                orderType = "拼团失败已退款";
                orderTime = "下单时间：" + dataBean.getOrderTime();
                llCountDown.setVisibility(View.GONE);
                llLogistics.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                llUserRole.setVisibility(View.VISIBLE);
                tvNeedNum.setText(R.string.str_time_full_has_dealt_refund);
                tvNeedNum.setVisibility(View.VISIBLE);
                tvSendInvitation.setText(R.string.str_again_spell);
                share2buy = BTN_SPELL;
                tvSendInvitation.setVisibility(View.VISIBLE);
                llShareDesc.setVisibility(View.VISIBLE);
                llFlow.setVisibility(View.VISIBLE);
                rlOrderTime.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlReturnMoneyTime.setVisibility(View.VISIBLE);
                rlLogisticsType.setVisibility(View.VISIBLE);
                tvOrderCancel.setText(R.string.str_order_delete);
                tvOrderCancel.setVisibility(View.VISIBLE);
                orderCD = ORDER_DELETE;
                break;
            default:
                break;
        }
        // Applied after the switch; a status with no case gets empty strings in all three header
        // views.
        tvOrderType.setText(orderType);
        tvOrderTime.setText(orderTime);
        tvOrderDesc.setText(orderDesc);
        // 物流
        tvLogisticsMsg.setText(dataBean.getLogisticsLatestInfo());
        tvLogisticsTime.setText(dataBean.getLogisticsLatestTime());
        // 地址
        OrderDetailBean.DataBean.AddressBean addressInfo = dataBean.getAddress();
        // Without an address the name and address views keep their previous text.
        if (addressInfo != null) {
            // The label is grey through a font tag; the name and phone follow as plain text,
            // separated by two tab characters.
            String np = String.format("<font color = '#444444'>%1$s</font>", "收货人：") + addressInfo.getName() + "\t\t" + addressInfo.getPhone();
            tvName.setText(Html.fromHtml(np));
            // Province, city, area and street are joined with hyphens, for example "A-B-C-D" after
            // the grey label.
            String address = String.format("<font color = '#444444'>%1$s</font>", "收货地址：") + addressInfo.getProvince() + "-" + addressInfo.getCity() + "-" + addressInfo.getArea() + "-" + addressInfo.getDetailAddress();
            tvAddress.setText(Html.fromHtml(address));
        }
        // 商品
        tvShopName.setText(dataBean.getShopName());
        List<OrderDetailBean.DataBean.GoodsBean> goods = dataBean.getGoods();
        if (goods != null) {
            // replaceData swaps the adapter's whole list, so a refresh does not append the same
            // goods twice.
            goodsAdapter.replaceData(goods);
        }
        // 用户
        List<OrderDetailBean.SpellListBaseBean> spellList = dataBean.getSpellList();
        try {
            // The loop always runs to five: with three members, slots 0 to 2 are filled and shown,
            // then get(3) throws and the catch ends the loop, leaving slots 3 and 4 as they were.
            // A null spellList throws on the first get.
            for (int i = 0; i < userRoles.length; i++) {
                ImageDisplayUtil.display(context, spellList.get(i).getHeadImg(), userRoles[i], R.drawable.img_bg_member);
                if (1 == spellList.get(i).getUserRole() || 3 == spellList.get(i).getUserRole()) {
                    userRoles[i].setBorderColor(getResources().getColor(R.color.btn_red_normal));
                }
                userRoles[i].setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // Empty slots after the members are also shown: indexes spellNum to spellNum+needNum-1.
        // For example, 2 members and needNum 2 show slots 2 and 3. An index past 4 throws, which
        // is caught here, so the slots already shown stay visible and the rest of the method still
        // runs.
        try {
            int needNum = dataBean.getNeedNum();
            // A null spellList throws here, so no empty seat is shown.
            int spellNum = dataBean.getSpellList().size();
            if (needNum > 0) {
                for (int i = 1; i <= needNum; i++) {
                    userRoles[spellNum + i - 1].setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // 时间
        tvOrderNo.setText(dataBean.getOrderNo());
        tvReturnNo.setText(dataBean.getOrderNo());
        tvOrderTime1.setText(dataBean.getOrderTime());
        tvPayTime.setText(dataBean.getPayTime());
        tvApplyReturnMoneyTime.setText(dataBean.getApplyRefundTime());
        tvClusteringTime.setText(dataBean.getSpellTime());
        tvDeliverTime.setText(dataBean.getDeliverTime());
        tvReceivingTime.setText(dataBean.getReceiveTime());
        // The return-goods row shows the same applyRefundTime value as the refund-application row.
        tvReturnGoodsTime.setText(dataBean.getApplyRefundTime());
        tvLogisticsType.setText(dataBean.getLogistics());
        tvReturnMoneyTime.setText(dataBean.getRefundSuccessTime());
        // The refund sum is passed through StringUtil.getRMB before display.
        tvReturnMoneySum.setText(StringUtil.getRMB(dataBean.getSumRefundPrice()));
        // 金额
        List<OrderDetailBean.DataBean.PriceDetailsInfo> priceList = dataBean.getPriceList();
        if (priceList != null) {
            // Price rows replace the payment list whole, like the goods list.
            payInfoAdapter.replaceData(priceList);
        }
    }

    /**
     * 付款
     *
     * @param bundle
     */
    private void onPayment(Bundle bundle) {
        // Passes from_order 1, the group scene as team_way and the order id to OrderPayActivity,
        // then finishes, so going back from the payment screen does not return here.
        bundle.putInt("from_order", 1);
        bundle.putInt("team_way", dataBean.getGroupScene());
        bundle.putString("order_id", String.valueOf(dataBean.getOrderId()));
        openActivity(OrderPayActivity.class, bundle);
        finish();
    }

    /**
     * 退款
     *
     * @param bundle
     */
    private void onReturnMoney(Bundle bundle) {
        // return_type 1 asks AfterSaleActivity for a refund; the bundle and order id go through
        // openActivityThenKill.
        bundle.putInt("return_type", 1);
        bundle.putString("order_id", String.valueOf(dataBean.getOrderId()));
        openActivityThenKill(AfterSaleActivity.class, bundle);
    }

    /**
     * 退货
     */
    private void onReturnGoods(Bundle bundle) {
        // Same as onReturnMoney but with return_type 2, a goods return.
        bundle.putInt("return_type", 2);
        bundle.putString("order_id", String.valueOf(dataBean.getOrderId()));
        openActivityThenKill(AfterSaleActivity.class, bundle);
    }

    /**
     * 退货详情
     *
     * @param bundle
     */
    private void onReturnDetails(Bundle bundle) {
        bundle.putString("activity_title", tvAfterSaleInfo.getText().toString());
        bundle.putString("order_id", String.valueOf(dataBean.getOrderId()));
        openActivity(AfterSaleResultActivity.class);
    }

    /**
     * 物流
     *
     * @param bundle
     */
    private void onLogistics(Bundle bundle) {
        // H5.USER_EXPRESS is followed directly by the order id, then "&token=" and the login
        // token; WebViewActivity receives the result as "url".
        String url = H5.USER_EXPRESS + orderId + "&token=" + MemberUtils.getToken();
        bundle.putString("url", url);
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * 联系客服需要退款情况
     */
    private void onService() {
        // Contact with the merchant goes through the storage-permission check before the chat
        // opens.
        conversationWrapper();
    }

    /**
     * 与商家建立连接
     */
    private void conversationWrapper() {
        // When storage permission is missing, this call only requests it. conversation() then
        // starts from onRequestPermissionsResult once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求读写权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            // Permission already granted, so the chat opens at once.
            conversation();
        }
    }

    private void conversation() {
        // Chat metadata carries a label for this screen and the order id, handed with the value 2
        // to MeiqiaServer.conversationWrapper.
        HashMap<String, String> hm = new HashMap<>(16);
        hm.put("名称", "订单详情");
        hm.put("orderId", orderId);
        MeiqiaServer.conversationWrapper(mActivity, 2, hm);
    }

    /**
     * 取消或删除订单
     */
    private void onCancel(final String scene) {
        // Nothing is sent until the user confirms in the dialog; scene is the string form of
        // orderCD captured when the button was tapped.
        DialogUtil.showDialog2Btn(this, "温馨提示", "确认取消订单吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLodingDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("loginToken", MemberUtils.getToken());
                map.put("scene", scene);
                // The update request names the order both by the id from dataBean and by its order
                // number.
                map.put("orderId", String.valueOf(dataBean.getOrderId()));
                map.put("orderNo", dataBean.getOrderNo());
                HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());
                        // 刷新订单列表
                        EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                        cloes();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure only shows a toast; the screen stays open so the action can be
                        // tried again.
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                    }
                });
                // The dialog is dismissed right after the request is sent; the loading dialog
                // covers the wait for the reply.
                dialog.dismiss();
            }
        });
    }

    /**
     * 确认收货
     */
    private void affirmGoods() {
        // Same flow as onCancel, with the scene fixed to "3" for confirming receipt.
        DialogUtil.showDialog2Btn(this, "温馨提示", "确认收货吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLodingDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("loginToken", MemberUtils.getToken());
                map.put("scene", "3");
                map.put("orderId", String.valueOf(dataBean.getOrderId()));
                map.put("orderNo", dataBean.getOrderNo());
                HttpUtil.sendHttpPost(mActivity, Api.UPDATE_GOODS_ORDER, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(baseBean.getMsg());
                        // 刷新订单列表
                        EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                        cloes();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                    }
                });
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the tapped goods item; the target screen depends on the order's shopType.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        /**
         *  拼团 ---》 团详情
         */
        if (dataBean == null || dataBean.getGoods() == null) {
            return;
        }
        // 详情
        int shopType = dataBean.getShopType();
        // position indexes dataBean's goods list, which lines up with the adapter rows because
        // replaceData was given that same list.
        int goodsId = dataBean.getGoods().get(position).getGoodsId();
        int activityStatus = dataBean.getGoods().get(position).getActivityStatus();
        int activityId = dataBean.getGoods().get(position).getActivityId();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", String.valueOf(goodsId));
        bundle.putString("activity_id", String.valueOf(activityId));
        // Every path receives goods_id, activity_id and a web URL built from
        // H5.DISTRIBUT_GOODS_DETAILS plus the goods id.
        bundle.putString("url", H5.DISTRIBUT_GOODS_DETAILS + goodsId);
        // shopType 3 opens the web page; 4 opens the team detail only while activityStatus is 1
        // and otherwise shows a toast that the event has ended; any other value opens the native
        // goods detail.
        if (3 == shopType) {
            openActivity(WebViewActivity.class, bundle);
        } else if (4 == shopType) {
            if (1 == activityStatus) {
                openActivity(TeamDetailActivity.class, bundle);
            } else {
                ToastUtils.showShort("活动已结束");
            }
        } else {
            openActivity(GoodsDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request from conversationWrapper is handled; a denial or an empty
        // result, as after a cancelled request, leaves the chat closed.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            conversation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no tick or refetch runs after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerSpell != null) {
            countDownTimerSpell.cancel();
        }
    }

}
