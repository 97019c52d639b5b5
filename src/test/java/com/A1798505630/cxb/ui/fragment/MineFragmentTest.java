/*
 * Three tests of the Me tab. The first gives a new user a wallet, credit, an open store, a
 * pending-order count and one unread message. It checks the header, balances and badges, signs in
 * once for +1.00 credit, and then checks that a second sign-in from a fresh MainActivity is
 * refused. The second taps three header views and five module entries and compares the started
 * activities, in tap order, with the expected screens and URL extras. The third hosts two
 * fragments directly in DebugActivity. The helpers share these steps: openMeTab builds the screen,
 * click taps and waits out the loading dialog, startedActivities drains the started intents, and
 * rows and module force list layout so that entries can be found by position.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.ui.activity.AboutActivity;
import com.A1798505630.cxb.ui.activity.AccountSettingActivity;
import com.A1798505630.cxb.ui.activity.AddressPuActivity;
import com.A1798505630.cxb.ui.activity.DebugActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.MyCollectActivity;
import com.A1798505630.cxb.ui.activity.MyWalletActivity;
import com.A1798505630.cxb.ui.activity.UserMaskActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;
import com.A1798505630.cxb.ui.popupwindow.SHLoading;
import com.google.gson.JsonObject;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import stubserver.User;

/** The Me tab (MainActivity's tab 4): profile, balances, badges, the daily sign-in and the service modules' targets. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void theMeTabShowsTheProfileBalancesAndBadgesAndSignsInOnceADay() {
        // The user is referred by 13800000001, so the header's referrer line shows that user's
        // nickName.
        User u = StubServer.state().addUser("13900000027", "login1", StubServer.state().byPhone("13800000001"));
        u.profile.addProperty("walletTotal", "12.50");
        u.profile.addProperty("consumeCredit", "3.00");
        u.profile.addProperty("isOpenStore", 1);
        u.profile.addProperty("nearLiveNoPayNum", 2);
        JsonObject unread = new JsonObject();
        unread.addProperty("isUnread", 1);
        // One message with isUnread 1 makes the header's unread badge show "1".
        u.messages.add(unread);
        TestSupport.logIn(u.phone);
        MineFragment mine = openMeTab();
        // startedActivities drains the intents recorded so far; the oldest of them must be
        // UserMaskActivity.
        assertEquals(UserMaskActivity.class.getName(), startedActivities().get(0));
        assertEquals("推荐人：" + StubServer.state().byPhone("13800000001").get("nickName"), text(mine, R.id.tv_mine_name_1));
        assertEquals("¥12.50", text(mine, R.id.tv_total_count));
        assertEquals("3.00", text(mine, R.id.tv_xiaofei_count));
        assertEquals("1", text(mine, R.id.tv_unread_sum));
        assertEquals(4, rows(mine.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Module row 1, entry 0 carries the nearLiveNoPayNum badge, set to 2 above.
        assertEquals("2", text(module(mine, 1, 0), R.id.tv_unread_sum));

        click(mine.getView().findViewById(R.id.tv_mine_sign_in));
        // click reset ShadowToast first, so toast() returns the toast this tap raised.
        assertEquals("签到成功，消费券+1.00", toast());
        assertEquals("已签到", text(mine, R.id.tv_mine_sign_in));
        // The stored credit went from 3.00 to 4.00 at once. The header text only follows after a
        // refresh, hence the wait that follows.
        assertEquals("4.00", u.get("consumeCredit"));
        TestSupport.waitUntil(() -> "4.00".equals(text(mine, R.id.tv_xiaofei_count)));

        // A fresh MainActivity shows a new fragment for the same user, so the refusal comes from
        // the server's record of today's sign-in, not from state left in the first fragment.
        MineFragment again = openMeTab();
        click(again.getView().findViewById(R.id.tv_mine_sign_in));
        assertEquals("今天已经签到过了", toast());
        assertNotEquals("已签到", text(again, R.id.tv_mine_sign_in));
        assertEquals("4.00", u.get("consumeCredit"));
    }

    @Test
    public void theHeaderIdsByNumberAndTheServiceModulesOpenTheirScreens() {
        TestSupport.logIn(StubServer.state().addUser("13900000127", "login1", null).phone);
        MineFragment mine = openMeTab();
        // Drains the intents started while the tab opened, so the list below begins with the first
        // tap.
        startedActivities();
        for (int id : new int[]{R.id.iv_mine_set, R.id.tv_mine_wallet, R.id.tv_mine_level}) click(mine.getView().findViewById(id));
        // The three header taps, four entries of module row 2 and entry 0 of row 3 make the eight
        // activities expected below.
        for (int i = 0; i < 4; i++) click(module(mine, 2, i));
        click(module(mine, 3, 0));
        List<Intent> started = new ArrayList<>();
        assertEquals(Arrays.asList(AccountSettingActivity.class.getName(), MyWalletActivity.class.getName(), WebViewActivity.class.getName(),
                MyCollectActivity.class.getName(), MemberManagerActivity.class.getName(), MQConversationActivity.class.getName(),
                AboutActivity.class.getName(), WebViewActivity.class.getName()), startedActivities(started));
        // Index 2 is the intent from tv_mine_level, the third header tap, and index 7 is the one
        // from module row 3, entry 0.
        assertEquals(H5.TO_UP_GRADE, started.get(2).getStringExtra("url"));
        assertEquals("https://www.shop.example/Mobile/Article/articleList/id/5.html", started.get(7).getStringExtra("url"));
        assertEquals("我的-服务", started.get(7).getStringExtra("title"));
    }

    @Test
    public void theFragmentsNothingHostsOpenWhenHostedDirectly() {
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        MinePersonalFragment personal = new MinePersonalFragment();
        MinemerchantlFragment merchant = new MinemerchantlFragment();
        // commitNow adds both fragments synchronously, so their views exist as soon as it returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).add(android.R.id.content, merchant).commitNow();
        personal.getView().findViewById(R.id.icon_mine_fragment_dizhipu).performClick();
        assertEquals(AddressPuActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        merchant.getView().findViewById(R.id.icon_mine_fragment_shoukuanjilu).performClick();
        // The merchant fragment's receipt-record entry answers the tap with a toast of its label.
        assertEquals("收款记录", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the app's main screen (its permissions granted), waits for its tab bar, taps tab 4 and waits for the user's info. */
    private static MineFragment openMeTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("one_tag") != null);
        click(main.findViewById(R.id.ll_tab4));
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("five_tag");
        // The name and the module list are only filled after the user's info loads, so the wait
        // needs both.
        TestSupport.waitUntil(() -> mine.getView() != null && !text(mine, R.id.tv_mine_name).isEmpty()
                && rows(mine.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return mine;
    }

    /** A tap: past WidgetHelp's wall-clock double-tap guard (500 ms), then until the loading dialog has closed. */
    private static void click(View v) {
        TestSupport.resetTapGuard();
        // Clears the last toast, so a toast read after this tap belongs to it.
        ShadowToast.reset();
        v.performClick();
        // Ends at once when the latest dialog is not a loading dialog. Otherwise it waits until
        // that dialog stops showing.
        TestSupport.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof SHLoading) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static List<String> startedActivities() {
        return startedActivities(new ArrayList<>());
    }

    /** The activities started since the last call, oldest first (Robolectric hands out the newest first). */
    private static List<String> startedActivities(List<Intent> into) {
        List<String> names = new ArrayList<>();
        // Each intent is inserted at index 0 of both lists, which reverses the newest-first pop
        // order. For example, pops of C, B, A give [A, B, C], and the names and intents stay
        // index-aligned.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; into.add(0, i))
            names.add(0, i.getComponent().getClassName());
        return names;
    }

    private static RecyclerView rows(RecyclerView rv) {
        // An exact 1080 px width and an unspecified height mean the list is not cut to a screen
        // height. After layout, every row has a view holder that findViewHolderForAdapterPosition
        // can return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** The item'th entry of the row'th module (modules are rows of the tab's list, entries a grid in each). */
    private static View module(MineFragment mine, int row, int item) {
        View module = rows(mine.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(row).itemView;
        // The module's inner grid is laid out the same way, because its entries are looked up by
        // adapter position.
        return rows(module.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(item).itemView;
    }

    private static String text(Object parent, int id) {
        // Accepts either the fragment, whose root view is used, or any view to search under.
        View root = parent instanceof MineFragment ? ((MineFragment) parent).getView() : (View) parent;
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
