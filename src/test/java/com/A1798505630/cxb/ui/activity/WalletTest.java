/*
 * Tests the wallet, voucher bills, converting and transferring vouchers, and credit packs,
 * comparing stub balances by voucher type number (st.balance(u, n)) before and after each flow.
 * Screens are chained with next, which takes the intent the previous screen started, checks its
 * target, and builds that screen from it. ReplacementConfirmActivity is the last step of
 * conversions and transfers. The preview helper waits until it shows a preview or closes itself
 * after a refusal. The commit helper enters the pay password, clicks confirm, and waits until the
 * screen finishes or a new toast appears.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.toast;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.entity.BillsGroupEntity;
import com.A1798505630.cxb.ui.adapter.BillsExpandableAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigDecimal;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** Wallet, voucher bills, converting and transferring vouchers, credit packs. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Shared stub server state; every balance and bill assertion reads it directly.
     */
    private final State st = StubServer.state();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper idles (ButterKnife drops a click until it has). */
    private static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent, so each call sees only the start from the most recent step
     * on that screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private MyWalletActivity wallet() {
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The consume credit text is empty until the balances arrive, so waiting on it means the
        // wallet has loaded.
        waitUntil(() -> text(w, R.id.tv_consume_credit).length() > 0);
        return w;
    }

    /** Waits for the confirm screen's preview (scene 1). */
    private static ReplacementConfirmActivity preview(ReplacementConfirmActivity a) {
        // A refused preview finishes the screen instead of filling tv_number, as with the
        // too-large amount later, so the wait also ends on finishing.
        waitUntil(() -> text(a, R.id.tv_number).length() > 0 || a.isFinishing());
        return a;
    }

    private static void commit(ReplacementConfirmActivity a, String payPwd) {
        ((EditText) a.findViewById(R.id.et_pay_pwd)).setText(payPwd);
        // The count taken before the click keeps an earlier toast from ending the wait.
        int toasts = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> a.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    /**
     * Builds the confirm screen directly from extras. The tests pass trans_form 0 with passive and
     * target type ids to transform vouchers, and trans_form 1 with a target and a phone to
     * transfer them.
     */
    private ReplacementConfirmActivity confirm(String num, String passive, String target, int transForm, String phone) {
        Intent i = new Intent().putExtra("change_money", num).putExtra("passive_id", passive).putExtra("target_id", target)
                .putExtra("trans_form", transForm).putExtra("user_phone", phone);
        return preview(Robolectric.buildActivity(ReplacementConfirmActivity.class, i).setup().get());
    }

    @Test
    public void walletShowsTheBalancesAndOpensWithdrawalOrBindingWithTheToken() {
        User u = TestSupport.logIn("13800000001");
        MyWalletActivity w = wallet();
        // State.fmt formats a stub balance the way the wallet screen shows it.
        assertEquals(State.fmt(st.balance(u, 1)), text(w, R.id.tv_consume_credit));
        assertEquals("¥" + u.get("walletTotal"), text(w, R.id.tv_wallet_total));

        click(w.findViewById(R.id.tv_extract));
        WebViewActivity web = next(w, WebViewActivity.class);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView_activity_banner_activity));
        // Withdrawal opens in the web view with the H5 withdraw URL, and the session token is sent
        // in the Kitnote-Token header.
        assertEquals(H5.WITHDRAW_WALLET, page.getLastLoadedUrl());
        assertEquals(MemberUtils.getToken(), page.getLastAdditionalHttpHeaders().get("Kitnote-Token"));

        // For user 13800000002 the same button starts a screen whose url extra is the binding page
        // instead of the withdrawal page.
        TestSupport.logIn("13800000002");
        MyWalletActivity w2 = wallet();
        click(w2.findViewById(R.id.tv_extract));
        assertEquals(H5.BINDING, shadowOf(w2).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void billsListEachTabsVouchersMonthByMonthNewestFirst() throws Exception {
        // A fresh user, so that only the four bills below exist: three of type 1 and one of type
        // 5.
        User u = st.addUser("13677000301", "123456", null);
        String[][] moves = {{"1", "2024-03-09 10:00:00"}, {"1", "2024-05-01 08:00:00"}, {"5", "2024-04-02 09:00:00"}, {"1", "2024-04-20 12:00:00"}};
        for (String[] m : moves) {
            st.addCredit(u, Integer.parseInt(m[0]), new BigDecimal("10"), "测试入账");
            ((JsonObject) u.bills.get(u.bills.size() - 1)).addProperty("time", m[1]);
        }
        TestSupport.logIn(u.phone);
        BillsActivity a = Robolectric.buildActivity(BillsActivity.class, new Intent().putExtra("tab", "消费券")).setup().get();
        waitUntil(() -> rows(a, 0).size() == 3);
        String[] times = {"2024-05-01 08:00:00", "2024-04-20 12:00:00", "2024-03-09 10:00:00"};
        for (int i = 0; i < 3; i++) assertEquals(times[i], rows(a, 0).get(i).getTime());

        ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_bills)).setCurrentItem(1);
        waitUntil(() -> rows(a, 1).size() == 1);
        assertEquals("礼品券", rows(a, 1).get(0).getDesc());
    }

    private static List<BillsGroupEntity.DataBean.ListBean> rows(BillsActivity a, int tab) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        // Takes the fragment at the tab index, and returns an empty list while that fragment or
        // its view is missing, so the waits keep polling.
        Fragment f = fs.size() > tab ? fs.get(tab) : null;
        return f == null || f.getView() == null ? java.util.Collections.emptyList()
                : ((BillsExpandableAdapter) ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    @Test
    public void convertingConsumeVouchersMovesBothBalancesAndWritesABill() {
        User u = TestSupport.logIn("13800000001");
        BigDecimal consume = st.balance(u, 1), register = st.balance(u, 2);
        int bills = u.bills.size();
        ReplacementServiceActivity s = Robolectric.buildActivity(ReplacementServiceActivity.class).setup().get();
        List<Fragment> tabs = s.getSupportFragmentManager().getFragments();
        waitUntil(() -> !tabs.isEmpty() && tabs.get(0).getView() != null);
        View tab = tabs.get(0).getView();
        ((EditText) tab.findViewById(R.id.et_fragment_comsume_number)).setText("10");
        click(tab.findViewById(R.id.tv_fragment_comsume_to_register));

        ReplacementConfirmActivity c = preview(next(s, ReplacementConfirmActivity.class));
        assertEquals("10.00", text(c, R.id.tv_consume));
        commit(c, "123456");
        assertTrue(c.isFinishing());
        assertEquals(consume.subtract(BigDecimal.TEN), st.balance(u, 1));
        assertEquals(register.add(BigDecimal.TEN), st.balance(u, 2));
        assertEquals(bills + 2, u.bills.size());
        // The tab's balance text is refreshed after the commit to show the new type 1 balance.
        assertEquals(State.fmt(consume.subtract(BigDecimal.TEN)), ((TextView) tab.findViewById(R.id.tv_fragment_comsume_balance)).getText().toString());
    }

    @Test
    public void transformPreviewMovesNothingAndACommitNeedsThePayPassword() {
        User u = TestSupport.logIn("13800000001");
        BigDecimal ad = st.balance(u, 3);
        // Previewing a transform of 100 from type 3 to type 1 shows ratio 1:0.5, a charge of 5.00
        // and a result of 47.50, consistent with (100 − 5.00) × 0.5. The preview itself leaves the
        // type 3 balance unchanged.
        ReplacementConfirmActivity c = confirm("100.0", "3", "1", 0, null);
        assertEquals("1:0.5", text(c, R.id.tv_ratio));
        assertEquals("5.00", text(c, R.id.tv_charge));
        assertEquals("47.50", text(c, R.id.tv_consume));
        assertEquals(ad, st.balance(u, 3));

        // A wrong pay password shows a toast, keeps the screen open, and moves nothing.
        commit(c, "000000");
        assertEquals("支付密码错误", toast());
        assertFalse(c.isFinishing());
        assertEquals(ad, st.balance(u, 3));
    }

    @Test
    public void transferringGiftVouchersByPhoneMovesThemToTheOtherUser() {
        User me = TestSupport.logIn("13800000001"), other = st.byPhone("13800000003");
        BigDecimal mine = st.balance(me, 5), theirs = st.balance(other, 5);
        MyWalletActivity w = wallet();
        click(w.findViewById(R.id.tv_barter_credit_turn));
        BarterStampsTransferActivity t = next(w, BarterStampsTransferActivity.class);
        ((EditText) t.findViewById(R.id.et_transfer_coupon_phone)).setText(other.phone);
        click(t.findViewById(R.id.tv_transfer_coupon_confirm));

        ConfirmPaymentActivity p = next(t, ConfirmPaymentActivity.class);
        waitUntil(() -> text(p, R.id.tv_phone).equals(other.phone));
        ((EditText) p.findViewById(R.id.et_money)).setText("20");
        click(p.findViewById(R.id.tv_go));

        ReplacementConfirmActivity c = preview(next(p, ReplacementConfirmActivity.class));
        // Transferring 20 gift vouchers has a 0.20 charge. The sender loses the full 20 and the
        // receiver gets 20 − 0.20 = 19.80.
        assertEquals("0.20", text(c, R.id.tv_charge));
        commit(c, "123456");
        // The commit also finishes the payment screen behind the confirm screen.
        assertTrue(c.isFinishing() && p.isFinishing());
        assertEquals(mine.subtract(new BigDecimal("20")), st.balance(me, 5));
        assertEquals(theirs.add(new BigDecimal("19.80")), st.balance(other, 5));
        // The receiver's newest bill records the sender's phone as its account.
        assertEquals(me.phone, ((JsonObject) other.bills.get(other.bills.size() - 1)).get("account").getAsString());
        // The transfer screen's balance text has been refreshed to the sender's new type 5
        // balance.
        assertEquals(State.fmt(st.balance(me, 5)), text(t, R.id.tv_barter_stamps_transfer_balance));
    }

    private static ConfirmPaymentActivity payTo(String phone, BigDecimal balance) {
        // Opens the payment screen directly with the target phone, the sender's balance as a
        // double and target type 1.
        Intent i = new Intent().putExtra("user_phone", phone).putExtra("user_money", balance.doubleValue()).putExtra("target_id", "1");
        return Robolectric.buildActivity(ConfirmPaymentActivity.class, i).setup().get();
    }

    @Test
    public void transfersAreRefusedForAnUnknownPhoneTooLargeAnAmountOrAWrongPayPassword() {
        User me = TestSupport.logIn("13800000001"), other = st.byPhone("13800000003");
        BigDecimal mine = st.balance(me, 1), theirs = st.balance(other, 1);

        ConfirmPaymentActivity unknown = payTo("13699999999", mine);
        // An unknown phone closes the payment screen with a toast.
        waitUntil(unknown::isFinishing);
        assertEquals("用户不存在", toast());

        ConfirmPaymentActivity p = payTo(other.phone, mine);
        waitUntil(() -> text(p, R.id.tv_phone).length() > 0);
        ((EditText) p.findViewById(R.id.et_money)).setText(mine.add(BigDecimal.ONE).toPlainString());
        click(p.findViewById(R.id.tv_go));
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(p.getString(R.string.str_out_use_quan), toast());

        // The confirm screen also checks the amount and finishes itself with a toast if it exceeds
        // the balance.
        ReplacementConfirmActivity tooMuch = confirm(mine.add(BigDecimal.ONE).toPlainString(), null, "1", 1, other.phone);
        assertTrue(tooMuch.isFinishing());
        assertEquals("消费券余额不足", toast());

        ReplacementConfirmActivity c = confirm("5.0", null, "1", 1, other.phone);
        commit(c, "654321");
        assertEquals("支付密码错误", toast());
        assertFalse(c.isFinishing());
        // After the wrong password neither user's type 1 balance has moved.
        assertEquals(mine, st.balance(me, 1));
        assertEquals(theirs, st.balance(other, 1));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void creditPacksOpenAndTheirCommitPaysNothing() {
        User u = TestSupport.logIn("13800000001");
        String wallet = u.get("walletTotal");
        AddCreditActivity a = Robolectric.buildActivity(AddCreditActivity.class).setup().get();
        RecyclerView types = a.findViewById(R.id.rg_group_credit_type), items = a.findViewById(R.id.rg_group_item);
        waitUntil(() -> items.getChildCount() == 6 && types.getChildCount() == 2);
        // Picks the second voucher type and the third pack; the price line then shows 2 yuan.
        click(types.getChildAt(1));
        click(items.getChildAt(2));
        assertEquals("易物券售价：2元", text(a, R.id.tv_pay_price));
        // Commit starts no payment screen and leaves the stored wallet total as it was.
        click(a.findViewById(R.id.tv_commit));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(wallet, u.get("walletTotal"));
        // The other payment screen is only checked to open without finishing.
        assertFalse(Robolectric.buildActivity(ConfirmPaymentActivity1.class).setup().get().isFinishing());
    }
}
