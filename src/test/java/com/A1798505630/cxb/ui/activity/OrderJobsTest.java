/*
 * Runs the shopping flow under Robolectric against the in-process stub server. Screens are built
 * with the intents the app would send and then clicked. The tests compare their text, the intents
 * they start and the server's JSON records. Setup that needs no screen goes through post, which
 * calls the app's own HttpUtil with the logged-in token. Order progress is read as orderType on
 * the server record: 2 before payment, 3 after it, and 4, 5, 6, 7 or 12 as each scenario moves it.
 * waitUntil polls for asynchronous results, and waitWithClock also advances the main looper clock.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.logIn;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.UpdateHelp;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.AddressEntity;
import com.A1798505630.cxb.data.entity.OrderPayInfo;
import com.A1798505630.cxb.data.entity.UserGoodsOrder;
import com.A1798505630.cxb.ui.adapter.AllOrdersAdapter;
import com.A1798505630.cxb.ui.fragment.OrdersFragment;
import com.A1798505630.cxb.ui.widget.PayPwdView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/**
 * Cart, confirm and submit an order, pay it (balance; Alipay stays unpaid), payment result, my orders, order
 * details by status, refund, after-sale result, customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Test
    public void cartChangesQuantityAndSelectionDeletesAndChecksOut() {
        User u = logIn("13800000001");
        // Each line reads shoppingId, shopId, goodsId, specId, num. The starting total is 29.90 x
        // 2 + 59.00 = 118.80.
        u.cart = cart("1 101 2 21 2", "2 101 1 11 1"); // 黄油曲奇 29.90 x2, 每日坚果 59.00
        ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitUntil(() -> "¥118.80".equals(text(a, R.id.total_price)));
        assertEquals("9.00", text(a, R.id.tv_voucher_prices)); // 2.00 x2 + 5.00 in 消费券

        a.findViewById(R.id.tv_right).performClick(); // 编辑
        // Raises the first line from 2 to 3, so the total grows by one 29.90 to 148.70.
        cartRow(a, 0, 0).findViewById(R.id.tv_increase).performClick();
        waitUntil(() -> "¥148.70".equals(text(a, R.id.total_price)));
        // Unselecting the 59.00 line leaves 148.70 - 59.00 = 89.70.
        cartRow(a, 0, 1).findViewById(R.id.single_checkBox).performClick(); // unselect the nuts
        waitUntil(() -> "¥89.70".equals(text(a, R.id.total_price)));
        // Only the selected line is deleted, so the unselected goodsId 1 line survives and nothing
        // is left selected, giving ¥0.00.
        a.findViewById(R.id.del_goods).performClick(); // deletes the selected line
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> u.cart.size() == 1 && "¥0.00".equals(text(a, R.id.total_price)));
        assertEquals(1, u.cart.get(0).getAsJsonObject().get("goodsId").getAsInt());
        // Reselecting the remaining line brings the total back to 59.00.
        cartRow(a, 0, 0).findViewById(R.id.single_checkBox).performClick();
        waitUntil(() -> "¥59.00".equals(text(a, R.id.total_price)));

        a.findViewById(R.id.tv_right).performClick(); // 完成
        a.findViewById(R.id.go_pay).performClick();
        Intent next = started(a);
        assertEquals(WriteOrderActivity.class.getName(), next.getComponent().getClassName());
        // Checking out from the cart starts the confirm screen with scene_type 3, the same scene
        // the confirm-screen tests pass directly.
        assertEquals(3, next.getIntExtra("scene_type", 0));
    }

    @Test
    public void cartScenesSelectAndUnselectPerShopAndForAll() {
        User u = logIn("13800000001");
        u.cart = cart("1 101 2 21 1", "3 102 3 31 1"); // 29.90 (shop 101) + 89.00 (shop 102)
        ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitUntil(() -> "¥118.90".equals(text(a, R.id.total_price)));

        // Every line starts with isSelect 1, so the first click clears all of them and the second
        // selects all again.
        a.findViewById(R.id.all_checkBox).performClick(); // all selected -> scene 4 unselects all
        waitUntil(() -> "¥0.00".equals(text(a, R.id.total_price)));
        a.findViewById(R.id.all_checkBox).performClick(); // scene 3 selects all
        waitUntil(() -> "¥118.90".equals(text(a, R.id.total_price)));
        ExpandableListView lv = a.findViewById(R.id.listView);
        // Group 1 is shop 102. Its view is inflated fresh from the adapter and its store checkbox
        // clicked, which drops the 89.00 line and sets that server cart line to 0.
        lv.getExpandableListAdapter().getGroupView(1, true, null, lv).findViewById(R.id.store_checkBox).performClick();
        waitUntil(() -> "¥29.90".equals(text(a, R.id.total_price)));
        assertEquals(0, u.cart.get(1).getAsJsonObject().get("isSelect").getAsInt());

    }

    @Test
    public void confirmOrderTakesPickedAddressAndSubmitsUnpaidOrder() {
        User u = logIn("13800000001");
        u.cart = cart("1 101 2 21 2");
        // The size guard means the shared account never gets more than this one extra address.
        if (u.addresses.size() < 2) u.addresses.add(new Gson().fromJson("{addressId:2,name:'张三',phone:'13800000001',province:'上海市',provinceId:2,"
                + "city:'上海市',cityId:21,area:'浦东新区',areaId:211,detailAddress:'世纪大道1号',defaultAddress:0}", JsonObject.class));
        WriteOrderActivity a = Robolectric.buildActivity(WriteOrderActivity.class,
                new Intent().putExtra("key_cart_type", 0).putExtra("scene_type", 3)).setup().get();
        // 29.90 x2 = 59.80, 4.00 of it in 消费券, freight 6.00
        waitUntil(() -> text(a, R.id.tv_commit_info).equals("合计：¥61.80+消费券：4.00"));
        // Before any pick, the account's first address is shown.
        assertEquals("北京市 北京市 朝阳区 建国路88号", text(a, R.id.tv_addr));

        a.findViewById(R.id.rl_addr).performClick();
        Intent pick = started(a);
        assertEquals(AddressPuActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("from_order", false));
        AddressEntity.DataBean second = new Gson().fromJson(u.addresses.get(1), AddressEntity.DataBean.class);
        // Returning result code 201 with an addr extra plays the picker handing back the second
        // address. Idling lets the screen apply it before submitting.
        shadowOf(a).receiveResult(pick, 201, new Intent().putExtra("addr", second));
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent pay = started(a);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        OrderPayInfo.DataBean info = (OrderPayInfo.DataBean) pay.getSerializableExtra("orderInfo");
        assertEquals("61.80", info.getOrderInfo().getOrderAmount());
        // The server order must be unpaid (2), carry the picked address, and the submit must have
        // emptied the cart.
        JsonObject order = order(info.getOrderInfo().getOrderId());
        assertEquals(2, order.get("orderType").getAsInt());
        assertEquals("世纪大道1号", order.getAsJsonObject("address").get("detailAddress").getAsString());
        assertEquals(0, u.cart.size());
    }

    @Test
    public void orderWithoutAddressIsRefused() {
        User u = logIn("13800000002");
        // Clearing the addresses makes the screen show its select-address prompt instead of an
        // address.
        u.addresses = new JsonArray();
        u.cart = cart("1 101 2 21 1");
        int orders = StubServer.state().arr("orders").size();
        WriteOrderActivity a = Robolectric.buildActivity(WriteOrderActivity.class,
                new Intent().putExtra("key_cart_type", 0).putExtra("scene_type", 3)).setup().get();
        waitUntil(() -> !text(a, R.id.tv_commit_info).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_addSelect).getVisibility());

        // The screen refuses before sending anything, so the server's order count must be
        // unchanged.
        a.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写收货地址", toast());
        assertEquals(orders, StubServer.state().arr("orders").size());
        // The server also refuses a scene-3 commit that has no addressId.
        assertEquals("请选择收货地址", post(Api.COMMIT_ORDER_INFO, "sceneType", "3").optString("msg"));
    }

    @Test
    public void alipayStaysUnpaidThenBalancePaysAfterWrongPayPassword() {
        User u = logIn("13800000001");
        // Credit 0 is the cash balance and credit 1 the voucher balance. Both are read before
        // paying so the exact deductions can be checked.
        String orderId = buyNow("2", "21", 2); // 61.80 cash + 4.00 消费券
        BigDecimal wallet = balance(u, 0), consume = balance(u, 1);
        OrderPayActivity a = payScreen(orderId);
        assertEquals("需要安装微信客户端", text(a, R.id.tv_hint_wx));

        a.findViewById(R.id.ll_ali_pay).performClick();
        a.findViewById(R.id.tv_commit).performClick();
        String cancelled = a.getString(R.string.str_alipay_6001);
        // The Alipay path never completes here. Its result is handed back after a delay, hence
        // waitWithClock, and the order is still type 2 afterwards.
        waitWithClock(() -> cancelled.equals(toast()));
        assertEquals(2, type(orderId));

        a.findViewById(R.id.ll_balance_pay).performClick();
        // A wrong password gets an error toast and leaves the order unpaid and the balances
        // untouched.
        enterPayPassword(a, "111111");
        waitUntil(() -> "支付密码错误".equals(toast()));
        assertEquals(2, type(orderId));
        enterPayPassword(a, "123456");
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);

        assertEquals(OrderPayCompleteActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals(3, type(orderId));
        // The 61.80 cash part comes off credit 0 and the 4.00 voucher part off credit 1.
        assertEquals(wallet.subtract(new BigDecimal("61.80")), balance(u, 0));
        assertEquals(consume.subtract(new BigDecimal("4.00")), balance(u, 1));
    }

    @Test
    public void payRefusedOnLowBalanceOrMissingPayPasswordAndBackLeadsToUnpaidOrders() {
        User u3 = logIn("13800000003"); // 余额 200
        BigDecimal wallet = balance(u3, 0);
        // 318.00 is more than this account's 200 balance, so the balance option is disabled.
        OrderPayActivity a = payScreen(buyNow("4", "41", 2)); // 318.00
        assertEquals("余额不足", text(a, R.id.tv_hint_balance));
        assertFalse(((CheckBox) a.findViewById(R.id.cb_yu_pay)).isEnabled());
        a.findViewById(R.id.ll_balance_pay).performClick();
        // Committing anyway only shows the low-balance toast; the balance is unchanged.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("余额不足", toast());
        assertEquals(wallet, balance(u3, 0));

        // Backing out asks for confirmation. The negative button leaves, landing on the order list
        // opened at the unpaid tab.
        a.onBackPressed();
        clickDialog(DialogInterface.BUTTON_NEGATIVE); // 确认离开
        shadowOf(Looper.getMainLooper()).idle();
        Intent orders = started(a);
        assertEquals(AllOrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("待付款", orders.getStringExtra("tab"));

        logIn("13800000002"); // 余额 50, no pay password
        String orderId = buyNow("2", "21", 1); // 33.90
        OrderPayActivity b = payScreen(orderId);
        b.findViewById(R.id.ll_balance_pay).performClick();
        enterPayPassword(b, "123456");
        waitUntil(() -> "请先设置支付密码".equals(toast()));
        // Without a pay password set, the payment is refused and the order stays type 2.
        assertEquals(2, type(orderId));
    }

    @Test
    public void payResultOpensOrdersAndAPaidGroupOrderShowsTheOpenedGroup() {
        OrderPayCompleteActivity done = Robolectric.buildActivity(OrderPayCompleteActivity.class,
                new Intent().putExtra("order_type", 0).putExtra("scene_type", 0)).setup().get();
        assertEquals("支付成功", text(done, R.id.tv_complete));
        done.findViewById(R.id.tv_order_detail).performClick();
        assertEquals(AllOrdersActivity.class.getName(), started(done).getComponent().getClassName());
        // The result screen finishes itself once it opens the order list.
        assertTrue(done.isFinishing());

        logIn("13800000001");
        // Commits a group-buy order for activity 301 straight through the server, then pays it by
        // balance. 12 means the group is still forming.
        JSONObject info = post(Api.COMMIT_ORDER_INFO, "sceneType", "1", "activityId", "301", "goodsId", "7", "goodsNum", "1", "addressId", "1")
                .optJSONObject("data").optJSONObject("orderInfo");
        String orderId = payByBalance(info.optString("orderId"));
        assertEquals("199.00", info.optString("orderAmount"));

        TeamOpenWinActivity a = Robolectric.buildActivity(TeamOpenWinActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        // The screen fills its remaining-people count asynchronously, so this waits until it
        // mentions 2.
        waitUntil(() -> text(a, R.id.tv_need_num).contains("2"));
        assertEquals(a.getString(R.string.str_spell_group_ok), text(a, R.id.tv_title_bar));
        assertEquals(12, type(orderId)); // 拼团中
    }

    @Test
    public void aSecondUserFillsATwoPersonGroupAndAThirdIsToldItIsFull() {
        logIn("13800000001");
        // Opens a group and reads the groupId that the server stored on the order.
        String opened = payByBalance(teamOrder(null));
        String groupId = order(opened).get("groupId").getAsString();
        assertEquals(12, type(opened)); // 拼团中

        User u3 = logIn("13800000003");
        String joined = teamOrder(groupId);
        String sign = post(Api.PAY_SIGN, "orderId", joined, "orderType", "1", "scene", "4").optJSONObject("data").optString("paySign");
        // Pays with this account's own payPassword instead of the fixed 123456 that payByBalance
        // sends.
        assertEquals(1, post(Api.VERIFY_PAY_RESULT, "orderId", joined, "scene", "4", "paySign", sign, "payPwd", u3.payPassword).optInt("code"));
        // The second member fills the two-person group, and both orders move to 3.
        assertEquals(3, type(opened)); // the full group ships both orders
        assertEquals(3, type(joined));

        logIn("13800000002");
        OrderPayActivity a = payScreen(teamOrder(groupId));
        a.findViewById(R.id.ll_ali_pay).performClick();
        a.findViewById(R.id.tv_commit).performClick();
        // The refusal comes only after commit. Every shown dialog is searched, because the latest
        // dialog may be a different one.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("亲，有人比您抢先一步啦")));
    }

    /** A group-buy order of the two-person team 302, opening a group or joining the given one. */
    private static String teamOrder(String groupId) {
        // The address comes from firstAddressId, which creates an address when the logged-in
        // account has none.
        return post(Api.COMMIT_ORDER_INFO, "sceneType", "1", "activityId", "302", "goodsId", "2", "specId", "21", "goodsNum", "1",
                "addressId", firstAddressId(), "groupId", groupId).optJSONObject("data").optJSONObject("orderInfo").optString("orderId");
    }

    @Test
    public void unpaidTabListsTheOrderAndCancellingMovesIt() {
        logIn("13800000001");
        String orderId = buyNow("2", "21", 1);
        // goodsId 1, spec 12 is the order whose row must show 10.00 in vouchers.
        String tenVouchers = buyNow("1", "12", 1);
        AllOrdersActivity a = Robolectric.buildActivity(AllOrdersActivity.class, new Intent().putExtra("tab", "待付款")).setup().get();
        // The tab whose fragment requests order_type 2 lists the unpaid orders.
        RecyclerView rv = ordersList(a, "2");
        waitWithClock(() -> position(rv, orderId) >= 0);
        assertEquals("+消费券:10.00", MmscActivityTest.text(row(rv, position(rv, tenVouchers)), R.id.tv_coupon));

        // Cancelling after confirmation removes the row and moves the server order to 6.
        row(rv, position(rv, orderId)).findViewById(R.id.tv_orders_cancel_order).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> position(rv, orderId) < 0);
        assertEquals(6, type(orderId));
        assertEquals(a.getString(R.string.str_operation_success), toast());
    }

    @Test
    public void shippedOrderDetailConfirmsReceipt() {
        logIn("13800000001");
        String orderId = paidOrder();
        // Sets status 4 on the server record directly, so the detail screen loads an order that
        // has already shipped.
        order(orderId).addProperty("orderType", 4); // the shop ships it
        OrderDetailsTypeFourActivity a = Robolectric.buildActivity(OrderDetailsTypeFourActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        waitUntil(() -> text(a, R.id.tv_order_serial_number).equals(order(orderId).get("orderNo").getAsString()));

        a.findViewById(R.id.tv_status_confirm_receipt).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming receipt finishes the screen and moves the order to 5.
        waitUntil(a::isFinishing);
        assertEquals(5, type(orderId));
        assertEquals("已确认收货", toast());
    }

    @Test
    public void orderRowOpensTheDetailScreenOfItsStatus() {
        logIn("13800000001");
        // Each pair maps an orderType to the detail screen it should open. -1 marks a paid group
        // order, stored as type 3 with the group fields below.
        Object[][] routes = {{2, OrderDetailsTypeTwoActivity.class}, {3, OrderDetailsTypeThreeActivity.class}, {4, OrderDetailsTypeFourActivity.class},
                {5, OrderDetailsTypeFiveActivity.class}, {6, OrderDetailsTypeSixActivity.class}, {9, OrderDetailsTypeSevenActivity.class},
                {12, OrderDetailActivity.class}, {-1, OrderDetailTeamActivity.class}};
        String[] ids = new String[routes.length];
        for (int i = 0; i < routes.length; i++) {
            ids[i] = buyNow("2", "21", 1);
            int type = (int) routes[i][0];
            order(ids[i]).addProperty("orderType", type < 0 ? 3 : type);
            if (type < 0) { // a paid group order
                order(ids[i]).addProperty("selfShopMarkId", 2);
                order(ids[i]).addProperty("activityType", 1);
                order(ids[i]).addProperty("groupScene", 1);
            }
        }
        AllOrdersActivity a = Robolectric.buildActivity(AllOrdersActivity.class).setup().get();
        // The tab requesting order_type 1 is expected to list orders of every status.
        RecyclerView rv = ordersList(a, "1");
        waitWithClock(() -> position(rv, ids[0]) >= 0);
        for (int i = 0; i < routes.length; i++) {
            RecyclerView goods = row(rv, position(rv, ids[i])).findViewById(R.id.recyclerView);
            // The click goes to the first goods item inside the order row, since that is where
            // routing to the detail screen is expected.
            goods.getChildAt(0).performClick();
            Intent next = started(a);
            assertEquals("orderType " + routes[i][0], ((Class<?>) routes[i][1]).getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getStringExtra("order_id"));
        }
    }

    @Test
    public void refundNeedsAReasonThenMovesThePaidOrderIntoRefund() {
        logIn("13800000001");
        String orderId = paidOrder();
        AfterSaleActivity a = Robolectric.buildActivity(AfterSaleActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("return_type", 1)).setup().get();
        // Loads the app config that holds the refund reasons. The wait also covers the screen
        // filling in the address name.
        UpdateHelp.updateVersion(a); // the app config holds the reasons
        waitUntil(() -> MemberUtils.getReimburse() != null && "张三".equals(text(a, R.id.tv_name)));

        // Committing without a reason only shows a toast; the screen stays open.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择退款原因", toast());
        a.findViewById(R.id.tv_return_info).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the reason popup's list is the reason checked below.
        row(pop.getContentView().findViewById(R.id.listView), 1).findViewById(R.id.tv_title).performClick();
        assertEquals("拍错了", text(a, R.id.tv_return_info));
        ((EditText) a.findViewById(R.id.et_content)).setText("规格选错");
        a.findViewById(R.id.tv_commit).performClick();
        waitUntil(a::isFinishing);
        // The refund request moves the order to 7 and stores the chosen reason and the typed text
        // on the order.
        assertEquals(7, type(orderId)); // 退款中
        JsonObject apply = order(orderId).getAsJsonObject("returnApply");
        assertEquals("拍错了", apply.get("reason").getAsString());
        assertEquals("规格选错", apply.get("content").getAsString());
    }

    @Test
    public void afterSaleResultShowsTheApplication() {
        logIn("13800000001");
        String orderId = refundingOrder();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        waitUntil(() -> !text(detail, R.id.tv_order_serial_number).isEmpty());
        detail.findViewById(R.id.tv_after_sale_info).performClick();
        Intent opened = started(detail);
        assertEquals(AfterSaleResultActivity.class.getName(), opened.getComponent().getClassName());
        AfterSaleResultActivity a = Robolectric.buildActivity(AfterSaleResultActivity.class, opened).setup().get();
        waitUntil(() -> "退款中".equals(text(a, R.id.tv_orderStatus)));
        assertEquals("售后详情", text(a, R.id.tv_title_bar));
        assertEquals(order(orderId).get("orderNo").getAsString(), text(a, R.id.tv_order_serial_number));
        // The refund number is the order number prefixed with TK, and the refund amount is the
        // 61.80 that paidOrder paid.
        assertEquals("TK" + order(orderId).get("orderNo").getAsString(), text(a, R.id.tv_return_num));
        assertEquals("¥61.80", text(a, R.id.tv_return_money_num));
    }

    @Test
    public void customerServiceOpensTheChatWithTheUsersClientInfo() {
        User u = logIn("13800000001");
        String orderId = refundingOrder();
        // Granted before the screen is built; the test expects the service click to start the chat
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetailsTypeSevenActivity a = Robolectric.buildActivity(OrderDetailsTypeSevenActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        waitUntil(() -> "退款中".equals(text(a, R.id.tv_order_type)));

        a.findViewById(R.id.tv_order_service).performClick();
        Intent chat = started(a);
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a serializable map with the session token, the phone number and
        // the entry label of this screen.
        Map<?, ?> info = (Map<?, ?>) chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO);
        assertEquals(MemberUtils.getToken(), info.get("token"));
        assertEquals(u.phone, info.get("电话"));
        assertEquals("退款退货详情", info.get("入口"));
    }

    // ---- helpers ----

    private static String paidOrder() {
        // Buys 2 x 29.90 with freight and vouchers, giving 61.80 in cash, then pays it.
        return payByBalance(buyNow("2", "21", 2)); // 61.80
    }

    private static String payByBalance(String orderId) {
        // Payment takes two steps: fetch a paySign for the order, then verify it with the password
        // 123456. Code 1 is asserted, so a failed payment stops the test here.
        String sign = post(Api.PAY_SIGN, "orderId", orderId, "orderType", "1", "scene", "4").optJSONObject("data").optString("paySign");
        assertEquals(1, post(Api.VERIFY_PAY_RESULT, "orderId", orderId, "scene", "4", "paySign", sign, "payPwd", "123456").optInt("code"));
        return orderId;
    }

    private static String refundingOrder() {
        String orderId = paidOrder();
        // Files a refund request through the server directly, so the order enters refund without
        // going through the after-sale screen.
        assertEquals(1, post(Api.AFTER_SALE_APPLY, "orderId", orderId, "returnType", "1", "reasonId", "11", "reason", "不想要了",
                "name", "张三", "phone", "13800000001").optInt("code"));
        return orderId;
    }

    /** The list of the order tab that requests the given orderType. */
    private static RecyclerView ordersList(AllOrdersActivity a, String orderType) {
        // Matches the fragment by its order_type argument and needs its view created. Otherwise it
        // throws, so the caller must build the activity first.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof OrdersFragment && orderType.equals(f.getArguments().getString("order_type")) && f.getView() != null)
                return f.getView().findViewById(R.id.rv_fragment_orders);
        throw new AssertionError("no tab " + orderType);
    }

    private static Intent started(android.app.Activity a) {
        // getNextStartedActivity removes the intent from the queue, so each call yields the next
        // one. The waits use peekNextStartedActivity to leave it in place.
        return shadowOf(a).getNextStartedActivity();
    }

    private static int type(String orderId) {
        return order(orderId).get("orderType").getAsInt();
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private static int position(RecyclerView rv, String orderId) {
        // Reads the adapter's data rather than views, so it works before layout. It returns -1
        // when the order is not listed.
        List<UserGoodsOrder.DataBean.ListBean> rows = ((AllOrdersAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) if (orderId.equals(rows.get(i).getOrderId())) return i;
        return -1;
    }

    /** Lays the list out tall enough for every row and returns the row's view. */
    private static View row(RecyclerView rv, int position) {
        // A 1080 x 50000 exact layout makes room for every row, so a holder exists for any real
        // position. Passing -1 fails with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 50000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Selected cart lines, each "shoppingId shopId goodsId specId num". */
    private static JsonArray cart(String... lines) {
        JsonArray a = new JsonArray();
        for (String l : lines)
            a.add(new Gson().fromJson(String.format("{shoppingId:%s,shopId:%s,goodsId:%s,specId:%s,num:%s,isSelect:1}", (Object[]) l.split(" ")), JsonObject.class));
        return a;
    }

    private static View cartRow(ShoppingCartActivity a, int group, int child) {
        ExpandableListView lv = a.findViewById(R.id.listView);
        // A null convertView makes the adapter inflate a fresh row bound to the current data, and
        // its click listeners act on that data.
        return lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // A depth-first search that returns the first match. A null view matches nothing and
        // yields null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Unlike MmscActivityTest.toast, this returns the first TextView anywhere in the custom
        // view, and null when the toast has no view.
        TextView tv = t == null ? null : find(t.getView(), TextView.class);
        return tv == null ? null : tv.getText().toString();
    }

    private static JsonObject order(String orderId) {
        return State.find(StubServer.state().arr("orders"), "orderId", orderId);
    }

    private static BigDecimal balance(User u, int creditId) {
        return StubServer.state().balance(u, creditId);
    }

    /** A request of the logged-in user through the app's HttpUtil; the answer's JSON (failures as {code,msg}). */
    private static JSONObject post(String url, String... kv) {
        HashMap<String, String> map = new HashMap<>();
        // The token goes in first, so a loginToken pair in kv would override it.
        map.put("loginToken", MemberUtils.getToken());
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        String[] res = new String[1];
        HttpUtil.sendHttpPost(RuntimeEnvironment.getApplication(), url, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                res[0] = response;
            }

            @Override
            public void onFail(int error, String errMsg) {
                // Gson.toJson quotes and escapes the message, so the failure text is valid JSON.
                res[0] = "{\"code\":" + error + ",\"msg\":" + new Gson().toJson(errMsg) + "}";
            }
        });
        // Blocks until either callback has filled the slot. An answer that is not JSON becomes an
        // AssertionError carrying the raw text.
        waitUntil(() -> res[0] != null);
        try {
            return new JSONObject(res[0]);
        } catch (Exception e) {
            throw new AssertionError(res[0], e);
        }
    }

    private static String buyNow(String goodsId, String specId, int num) {
        return post(Api.COMMIT_ORDER_INFO, "sceneType", "4", "goodsId", goodsId, "specId", specId, "goodsNum", "" + num, "addressId", firstAddressId())
                .optJSONObject("data").optJSONObject("orderInfo").optString("orderId");
    }

    private static String firstAddressId() {
        // Finds the account by the current token and gives it address 9 as its default when it has
        // no addresses.
        User u = StubServer.state().tokens.get(MemberUtils.getToken());
        if (u.addresses.size() == 0) u.addresses.add(new Gson().fromJson("{addressId:9,name:'收货人',phone:'" + u.phone
                + "',province:'北京市',city:'北京市',area:'朝阳区',detailAddress:'测试路1号',defaultAddress:1}", JsonObject.class));
        return u.addresses.get(0).getAsJsonObject().get("addressId").getAsString();
    }

    /** The pay screen as the order list's "去付款" opens it. */
    private static OrderPayActivity payScreen(String orderId) {
        // from_order 1 with order_id is the intent the order list's pay button sends. The wait
        // lasts until the balance total is filled in.
        OrderPayActivity a = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("from_order", 1).putExtra("order_id", orderId)).setup().get();
        waitUntil(() -> a.findViewById(R.id.tv_balance_total) != null && !text(a, R.id.tv_balance_total).isEmpty());
        return a;
    }

    private static void enterPayPassword(OrderPayActivity a, String pwd) {
        // Commit opens the dialog fragment tagged Pay. The password is typed only once that dialog
        // is showing.
        a.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> {
            DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Pay");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Pay");
        ((PayPwdView) f.getDialog().findViewById(R.id.pay_pwd_view)).setText(pwd);
    }

    /** Like waitUntil, but lets the main looper's clock run (the Alipay result is handed on after a delay). */
    private static void waitWithClock(BooleanSupplier condition) {
        // Steps the clock 100 ms at a time for up to 10 real seconds, then asserts once more so a
        // timeout fails with a message.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
