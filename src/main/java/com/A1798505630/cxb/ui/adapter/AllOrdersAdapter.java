/*
 * Binds each order in the user's order list to an order card. It first hides every action button,
 * then shows the ones that match the order's type and group-buy state, and fills in the shop name,
 * totals, coupon and freight. Each card holds a nested list of the order's goods, drawn by
 * OrdersInforAdapter, which picks cash, coupon or gift pricing from each goods entry's own flags
 * and falls back to the order-level flags passed to its constructor. Taps on action buttons are
 * forwarded through the base adapter's child click listener. A tap on any goods row opens an order
 * detail screen, chosen by the same group-buy test and by the order type.
 */
package com.A1798505630.cxb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.data.entity.UserGoodsOrder;
import com.A1798505630.cxb.ui.activity.OrderDetailActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailTeamActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailsTypeFiveActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailsTypeFourActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailsTypeSevenActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailsTypeSixActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailsTypeThreeActivity;
import com.A1798505630.cxb.ui.activity.OrderDetailsTypeTwoActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 全部订单
 */
public class AllOrdersAdapter extends BaseQuickAdapter<UserGoodsOrder.DataBean.ListBean, BaseViewHolder> {
    /**
     * Every convert call reassigns these fields, so after binding they point at the views of
     * whichever row was bound last, not at any particular order.
     */
    public TextView tvCancel;
    public TextView tvPayment;
    public TextView tvLogistics;
    public TextView tvAfterSale;
    public TextView tvGatherGoods;
    public TextView tvStatus;
    public TextView tv_return_goods;
    public TextView tv_return_money;
    public TextView tv_return_info;
    public TextView tv_again_purchase;
    public TextView tv_orders_delete;

    private Context context;

    /**
     * Inflates item_all_orders for every row and keeps the given context for resource strings, the
     * nested adapter and starting detail activities.
     */
    public AllOrdersAdapter(Context mContext) {
        super(R.layout.item_all_orders);
        this.context = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserGoodsOrder.DataBean.ListBean item) {
        // Registers the action buttons so their taps reach the host's child click listener along
        // with this row's position; the adapter itself does not handle these taps.
        helper.addOnClickListener(R.id.tv_orders_cancel_order)
                .addOnClickListener(R.id.tv_orders_go_payment)
                .addOnClickListener(R.id.tv_return_money)
                .addOnClickListener(R.id.tv_return_goods)
                .addOnClickListener(R.id.tv_gather_goods)
                .addOnClickListener(R.id.tv_after_sale)
                .addOnClickListener(R.id.tv_return_info)
                .addOnClickListener(R.id.tv_orders_contact_merchant)
                .addOnClickListener(R.id.tv_return_info)
                .addOnClickListener(R.id.tv_send_invitation)
                .addOnClickListener(R.id.tv_again_purchase)
                .addOnClickListener(R.id.tv_orders_delete);
        tvCancel = helper.getView(R.id.tv_orders_cancel_order);
        tvPayment = helper.getView(R.id.tv_orders_go_payment);
        tvLogistics = helper.getView(R.id.tv_orders_contact_merchant);
        tvAfterSale = helper.getView(R.id.tv_after_sale);
        tvGatherGoods = helper.getView(R.id.tv_gather_goods);
        tv_return_goods = helper.getView(R.id.tv_return_goods);
        tv_return_money = helper.getView(R.id.tv_return_money);
        tvStatus = helper.getView(R.id.tv_item_all_order_status);
        tv_return_info = helper.getView(R.id.tv_return_info);
        tv_again_purchase = helper.getView(R.id.tv_again_purchase);
        tv_orders_delete=helper.getView(R.id.tv_orders_delete);
        // Every button is hidden before the type-specific rules run. Rows are recycled, so without
        // this reset a reused view would keep buttons that were shown for a previous order.
        helper.setGone(R.id.tv_send_invitation, false);//拼团邀请按钮
        tv_orders_delete.setVisibility(View.GONE);
        tv_return_info.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvPayment.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
        tvGatherGoods.setVisibility(View.GONE);
        tvAfterSale.setVisibility(View.GONE);
        tv_return_money.setVisibility(View.GONE);
        tv_return_goods.setVisibility(View.GONE);
        tv_again_purchase.setVisibility(View.GONE);

        // Group-buy orders come from self shop mark 2 with activity type 1 and a positive group
        // scene, and only they get rewritten status text. For example, order type 12 with a
        // residue of 3 shows 拼团中，差3, and type 3 puts 成团 in front of the server status.
        if (2 == item.getSelfShopMarkId() && 1 == item.getActivityType() && item.getGroupScene() > 0) {//拼团订单
            String statusTxt = item.getOrderStatus();
            switch (item.getOrderType()) {
                case 2:
                    statusTxt = "拼团待付款";
                    break;
                case 3:
                    statusTxt = "成团" + statusTxt;
                    break;
                case 5:
                    tv_again_purchase.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    tv_again_purchase.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    statusTxt = "拼团中，差" + item.getResidueNum();
                    break;
            }
            tvStatus.setText(statusTxt);
        } else {
            tvStatus.setText(item.getOrderStatus());
        }

        // This switch runs after the status text is set. Type 1 therefore always ends with the
        // fixed default label, even for a group-buy order, and the buttons shown here add to any
        // shown by the first switch.
        switch (item.getOrderType()) {
            case 1://全部
                tvStatus.setText("全部订单(默认)");
                break;
            case 2://待付款
                tvCancel.setVisibility(View.VISIBLE);
                tvPayment.setVisibility(View.VISIBLE);
                tv_return_info.setVisibility(View.GONE);

                break;
            case 3:// 已付款待收货
                tv_return_money.setVisibility(View.VISIBLE);
                tv_return_info.setVisibility(View.GONE);

                break;
            case 4://待提货
                tvGatherGoods.setVisibility(View.VISIBLE);
                tvLogistics.setVisibility(View.VISIBLE);
                tv_return_goods.setVisibility(View.VISIBLE);
                tv_return_info.setVisibility(View.GONE);

                break;
            case 5://待评价
                if (item.getIsCanReturn() == 0) {//不可退货  1-可退货 0-不可退货
                    tv_return_goods.setVisibility(View.GONE);
                } else {
                    tv_return_goods.setVisibility(View.VISIBLE);
                }

                // Group-buy goods hide the logistics button and show again-purchase and delete.
                // Here setVisible toggles between visible and invisible, while setGone(false)
                // removes the view from the layout.
                if (item.getGroupScene() > 0) {//商品是否有参拼团标识： 0否，大于0有
                    helper.setGone(R.id.tv_orders_contact_merchant, false);//物流按钮
                    helper.setVisible(R.id.tv_again_purchase, true);//再次购买按钮
                    helper.setVisible(R.id.tv_orders_delete, true);//删除按钮
                } else {
                    tv_again_purchase.setVisibility(View.GONE);
                    tv_orders_delete.setVisibility(View.VISIBLE);
                    tvLogistics.setVisibility(View.VISIBLE);
                    tv_return_info.setVisibility(View.GONE);
                    }

                break;

            case 6 ://已完成
                tv_orders_delete.setVisibility(View.VISIBLE);
                break;

            // Types 7 to 10 all show the same info button with the same label, and the goods click
            // handler below also treats these four types alike.
            case 7://不可退货
                tv_return_info.setVisibility(View.VISIBLE);
                tv_return_info.setText("查看详情");
                break;

            case 8://售后不允许
                tv_return_info.setVisibility(View.VISIBLE);
                tv_return_info.setText("查看详情");
                break;

            case 9:// 售后处理中
                tv_return_info.setVisibility(View.VISIBLE);
                tv_return_info.setText("查看详情");
                break;

            case 10://售后完成
                tv_return_info.setVisibility(View.VISIBLE);
                tv_return_info.setText("查看详情");
                break;

            case 12://拼团中
                // The invite button appears only for type 12 orders that carry a group scene; for
                // every other order it stays hidden after the reset above.
                if (item.getGroupScene() > 0) {
                    helper.setVisible(R.id.tv_send_invitation, true);//邀请好友一起拼按钮
                }
                break;
        }

        // This check comes after the type switch so it overrides any return button the switch
        // showed. The shop id is compared as text, so an id of 506 hides both buttons.
        if ("506".equals(String.valueOf(item.getShopId()))) {//店铺506不显示退货、退款按钮
            helper.setGone(R.id.tv_return_goods, false);//退货按钮
            helper.setGone(R.id.tv_return_money, false);//退款按钮
        }
        helper.setText(R.id.tv_item_all_order_goods_no, item.getShopName());
        TextView tvNum = helper.getView(R.id.tv_item_all_order_goods_amount_number);
        // The goods count is substituted into the str_total_goods format string.
        tvNum.setText(context.getString(R.string.str_total_goods, item.getNum()));
        TextView tvPrice = helper.getView(R.id.tv_item_all_order_goods_amount_price);
        tvPrice.setText(StringUtil.getRMB(item.getSumPrice()));
        TextView tvCoupon = helper.getView(R.id.tv_coupon);//消费券
        TextView tvFreight = helper.getView(R.id.tv_freight);//运费
        String sumTicketCredit = item.getSumTicketCredit();//消费券价格
        // A credit whose amount is "0.00", such as "0.00", counts as no credit. Blanking it keeps the
        // coupon label hidden below.
        if (sumTicketCredit.matches("(.*\\D)?0\\.00(\\D.*)?")) {
            // The pattern must match the whole string and needs the start or a non-digit right
            // before the zero. So 0.00 and 消费券:0.00 are blanked, while 10.00 is kept.
            sumTicketCredit = "";
        }
        String freight = item.getFreight();

        // Coupon orders (goods status 1 and self goods 1) keep the cash total and add the coupon
        // amount when one remains. Gift orders (status 2) replace the cash total with a gift value
        // built from the credit, which is empty text here if it was 0.00. All other orders show
        // cash only.
        if (item.getGoodsStatus() == 1 && item.getIsSelfGoods() == 1) {
            tvPrice.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(sumTicketCredit)) {
                tvCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setText("+" + StringUtil.getConsume(sumTicketCredit));
            } else {
                tvCoupon.setVisibility(View.GONE);
            }
        } else if (item.getGoodsStatus() == 2) {//礼品商品价格用券
            tvPrice.setText(StringUtil.getGift(sumTicketCredit));
            tvPrice.setVisibility(View.VISIBLE);
            tvCoupon.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvCoupon.setVisibility(View.GONE);
        }

        // Freight is formatted as currency and inserted into str_contains_freight for every order
        // type.
        tvFreight.setText(context.getString(R.string.str_contains_freight, StringUtil.getRMB(freight)));
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        //设置布局
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // A new goods adapter is built on every bind. It carries the order-level self-goods and
        // goods-status flags that its rows fall back to when a goods entry reports zero for its
        // own.
        OrdersInforAdapter ordersInfor = new OrdersInforAdapter(context, item.getIsSelfGoods(), item.getGoodsStatus());
        recyclerView.setAdapter(ordersInfor);
        ordersInfor.addData(item.getGoods());

        // Tapping any goods row opens the detail of the whole order; the clicked position is
        // ignored and only the order id goes into the bundle.
        ordersInfor.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                String orderId = item.getOrderId();
                bundle.putString("order_id", orderId);
                // The same group-buy test used for the status text sends these orders to the team
                // detail screen whatever their order type. That screen is started through
                // ActivityUtils rather than the adapter's context.
                if (2 == item.getSelfShopMarkId() && 1 == item.getActivityType() && item.getGroupScene() > 0) {
                    ActivityUtils.startActivity(bundle, OrderDetailTeamActivity.class);
                } else {
                    switch (item.getOrderType()) {
                        case 2://待付款
                            Intent intent = new Intent(context, OrderDetailsTypeTwoActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        case 3://已付款待收货
                            intent = new Intent(context, OrderDetailsTypeThreeActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        case 4://待提货
                            intent = new Intent(context, OrderDetailsTypeFourActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        case 5://待评价
                            intent = new Intent(context, OrderDetailsTypeFiveActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        case 6://已完成
                            intent = new Intent(context, OrderDetailsTypeSixActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        // These four types share one detail screen and also pass the server status
                        // text as the screen title; the order id is put again with the same value.
                        case 7://不可退货
                        case 8://售后不允许
                        case 9:// 售后处理中
                        case 10://售后完成
                            bundle.putString("order_id", orderId);
                            bundle.putString("activity_title", item.getOrderStatus());
                            intent = new Intent(context, OrderDetailsTypeSevenActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        // Types with no dedicated screen, such as 1 or 12, open the generic order
                        // detail.
                        default://默认订单详情
                            intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 订单信息  条目
     */
    private static class OrdersInforAdapter extends BaseQuickAdapter<UserGoodsOrder.DataBean.ListBean.GoodsBean, BaseViewHolder> {
        /**
         * Order-level flags from the outer row, used only when a goods entry reports zero for its
         * own goods status or self-goods flag.
         */
        private Context context;
        private int isSelfGoods = 0;
        private int shopGoodsStatus = 0;

        /**
         * @param context         上下文
         * @param isSelfGoods     订单的自营商品标识
         * @param shopGoodsStatus 订单的商品类型
         */
        public OrdersInforAdapter(Context context, int isSelfGoods, int shopGoodsStatus) {
            super(R.layout.item_order_infor);
            this.context = context;
            this.isSelfGoods = isSelfGoods;
            this.shopGoodsStatus = shopGoodsStatus;
        }

        /**
         * Sets the image, title, attributes and count, then picks the price text. The gift
         * branches replace the mode 1 title set first with a mode 2 title.
         */
        @Override
        protected void convert(BaseViewHolder helper, UserGoodsOrder.DataBean.ListBean.GoodsBean item) {
            ImageDisplayUtil.display(context, item.getGoodsImg(), (ImageView) helper.getView(R.id.tv_item_order_goods_iamge));
            helper.setText(R.id.tv_item_order_goods_name, StringUtil.getHtmlTitle(1, item.getGoodsTitle(), item.getGoodsTypeStr()))
                    .setText(R.id.tv_item_order_goods_attribute, item.getGoodsAttr())
                    .setText(R.id.tv_item_order_goods_number, "x" + item.getGoodsCount());
            String ticketCredit = item.getTicketCredit();

            int goodsStatus = item.getGoodsStatus();//1表示商品是消费券，2表示礼品
            // A goods entry's own flags take priority only when both are non-zero. For example,
            // goods status 1 with self flag 1 and a credit of 5.00 shows the cash price followed
            // by +消费券:5.00, and a credit that already contains 消费券 is not prefixed a second time.
            if (goodsStatus != 0 && item.getIsSelfGoods() != 0) {//有接口goodsStatus就使用接口返回的
                if (goodsStatus == 1 && item.getIsSelfGoods() == 1) {
                    //消费券商品

                    if (!ticketCredit.contains("消费券")) {
                        ticketCredit = "消费券:" + ticketCredit;
                    }
                    helper.setText(R.id.tv_item_order_goods_price, StringUtil.getRMB(item.getGoodsPrice()) + "+" + ticketCredit);
                } else if (goodsStatus == 2) {
                    //礼品商品
                    helper.setText(R.id.tv_item_order_goods_name, StringUtil.getHtmlTitle(2,item.getGoodsTitle(),item.getGoodsTypeStr()));
                    helper.setText(R.id.tv_item_order_goods_price, StringUtil.getGift(item.getTicketCredit()));
                } else { //其他商品 视作现金商品
                    helper.setText(R.id.tv_item_order_goods_price, StringUtil.getRMB(item.getGoodsPrice()));
                }
            } else {
                // This branch falls back on the order flags. Unlike the branch above, an empty
                // credit here shows only the cash price rather than appending a bare label.
                if (shopGoodsStatus == 1 && isSelfGoods == 1) {
                    //消费券商品
                    if (StringUtils.isEmpty(ticketCredit)) {
                        helper.setText(R.id.tv_item_order_goods_price, StringUtil.getRMB(item.getGoodsPrice()));
                    } else {
                        if (!ticketCredit.contains("消费券")) {
                            ticketCredit = "消费券:" + ticketCredit;
                        }
                        helper.setText(R.id.tv_item_order_goods_price, StringUtil.getRMB(item.getGoodsPrice()) + "+" + ticketCredit);
                    }

                } else if (shopGoodsStatus == 2) {
                    //礼品商品
                    helper.setText(R.id.tv_item_order_goods_name, StringUtil.getHtmlTitle(2,item.getGoodsTitle(),item.getGoodsTypeStr()));
                    helper.setText(R.id.tv_item_order_goods_price, StringUtil.getGift(item.getTicketCredit()));
                } else {
                    //其他商品
                    helper.setText(R.id.tv_item_order_goods_price, StringUtil.getRMB(item.getGoodsPrice()));
                }
            }
        }


    }
}
