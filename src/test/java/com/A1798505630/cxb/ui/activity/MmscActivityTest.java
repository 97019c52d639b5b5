/*
 * Drives the message centre and its tab screen under Robolectric against the in-process stub
 * server. Each test creates a user with seeded message JSON and builds the activity. It then polls
 * the main looper until rows are bound, clicks rows and compares row text, the shared
 * Constants.MSG_SUM counter and the server's message records. The static helpers are public or
 * package-level so other tests in this package can reuse them. Use await wherever a load or layout
 * is posted with a delay, since plain waiting never advances the paused main looper clock.
 */
package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.constant.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** Message categories with unread counts; in a tab, reading, opening and deleting messages. Its helpers serve this area's other tests. */
@RunWith(RobolectricTestRunner.class)
public class MmscActivityTest {

    @Test
    public void categoriesCountUnreadAndReadingOrDeletingInATabLowersTheCount() {
        // Three unread messages: one of type 1 and two of type 3. The test expects row 0 to show
        // 1, row 1 to hide its badge, row 2 to show 2, and MSG_SUM to total 3.
        User u = user("13900000371", msg(1, 1, ""), msg(2, 3, ""), msg(3, 3, ""));
        // Message 2 is the second row of its tab, because ids sort highest first. Clicking that
        // row below is expected to open AllOrdersActivity, and this signId is the only field that
        // sets it apart.
        State.find(u.messages, "messageId", 2).addProperty("signId", 1019);
        MmscActivity centre = Robolectric.buildActivity(MmscActivity.class).setup().get();
        RecyclerView rows = centre.findViewById(R.id.recyclerView);
        // row returns null until the RecyclerView has bound that position, so this waits until the
        // third category row exists.
        await(() -> row(rows, 2) != null);
        assertEquals("1", text(row(rows, 0), R.id.tv_unread_sum));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_unread_sum).getVisibility());
        assertEquals("2", text(row(rows, 2), R.id.tv_unread_sum));
        assertEquals(3, Constants.MSG_SUM);

        row(rows, 2).performClick();
        // The tab screen is built from the intent that the category click started, so it gets
        // exactly the extras the centre put in.
        ActivityController<MmscTabActivity> tabs = Robolectric.buildActivity(MmscTabActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
        await(() -> row(list(tabs.get().findViewById(R.id.vp_orders)), 1) != null);
        RecyclerView notices = list(tabs.get().findViewById(R.id.vp_orders));
        // Rows are ordered 3, 2, so row 1 is message 2, the one carrying signId 1019.
        row(notices, 1).performClick();
        assertEquals(AllOrdersActivity.class.getName(), shadowOf(tabs.get()).getNextStartedActivity().getComponent().getClassName());
        // Marking a message read is asynchronous. The server flag is polled until it clears, and
        // only then does MSG_SUM drop from 3 to 2.
        await(() -> State.find(u.messages, "messageId", 2).get("isUnread").getAsInt() == 0);
        assertEquals(2, Constants.MSG_SUM);

        // A long click on row 0 (message 3) must be consumed and must raise the confirm dialog
        // whose positive button deletes.
        assertTrue(row(notices, 0).performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removing message 3 leaves one row, and the server record is gone too.
        await(() -> notices.getAdapter().getItemCount() == 1);
        assertNull(State.find(u.messages, "messageId", 3));
        assertEquals("删除成功", toast());

        // Tearing the tab screen down returns control to the centre, which is expected to recount.
        // Type 3 now has no unread message, so its badge hides and MSG_SUM is left at 1 (message
        // 1).
        tabs.pause().stop().destroy();
        await(() -> row(rows, 2).findViewById(R.id.tv_unread_sum).getVisibility() == View.GONE);
        assertEquals(1, Constants.MSG_SUM);
    }

    @Test
    public void noticeTabsAreReadAsAWholeOnLoadAndAMessageOpensItsPage() {
        // Two type-1 messages, one with a detail URL, plus a type-3 message that must stay unread
        // because it is not in this tab.
        User u = user("13900000372", msg(11, 1, "https://www.shop.example/mobile/Notice/11.html"), msg(12, 1, ""), msg(13, 3, ""));
        // Opens the tab screen directly, with bills_type 0, instead of going through a category
        // click.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MmscTabActivity.class).putExtra("bills_type", 0);
        MmscTabActivity tabs = Robolectric.buildActivity(MmscTabActivity.class, open).setup().get();
        await(() -> row(list(tabs.findViewById(R.id.vp_orders)), 1) != null);
        // Loading the tab marks both type-1 messages read on the server at once, without any row
        // being clicked.
        await(() -> State.find(u.messages, "messageId", 11).get("isUnread").getAsInt() + State.find(u.messages, "messageId", 12).get("isUnread").getAsInt() == 0);
        assertEquals(1, State.find(u.messages, "messageId", 13).get("isUnread").getAsInt());
        // On this tab a long click is not handled, so no delete dialog is offered.
        assertFalse(row(list(tabs.findViewById(R.id.vp_orders)), 0).performLongClick());

        // Rows are ordered 12, 11, so row 1 is message 11. Its detailUrl must arrive as the url
        // extra of a WebViewActivity.
        row(list(tabs.findViewById(R.id.vp_orders)), 1).performClick();
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop.example/mobile/Notice/11.html", page.getStringExtra("url"));
    }

    /** A new account holding the given messages, logged in. */
    public static User user(String phone, JsonObject... messages) {
        User u;
        // The user is added and its messages appended while holding the stub server state's lock,
        // so code synchronizing on the same object sees the account complete.
        synchronized (StubServer.state()) {
            u = StubServer.state().addUser(phone, "123456", null);
            for (JsonObject m : messages) u.messages.add(m);
        }
        // Logs in only after the messages are stored, so the app's first request for this account
        // already finds them.
        TestSupport.logIn(phone);
        return u;
    }

    /** An unread message; all of the same date, so the highest id comes first. */
    static JsonObject msg(int id, int type, String url) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", id);
        m.addProperty("messageType", type);
        m.addProperty("messageTitle", "消息" + id);
        m.addProperty("messageDesc", "内容" + id);
        m.addProperty("messageDate", "2024-06-01 10:00");
        m.addProperty("imgUrl", "");
        // Every message starts unread. Tests read isUnread back from this same object through
        // u.messages to observe the app's changes.
        m.addProperty("isUnread", 1);
        m.addProperty("signId", 0);
        m.addProperty("markId", 0);
        m.addProperty("detailUrl", url);
        return m;
    }

    /** The view of the fragment that a pager shows. */
    public static View page(ViewPager pager) {
        // Each step tolerates null, so callers can poll before the pager or its adapter exists.
        PagerAdapter a = pager == null ? null : pager.getAdapter();
        int i = a == null ? 0 : pager.getCurrentItem();
        // The adapter must be a FragmentPagerAdapter or a FragmentStatePagerAdapter. The fragment
        // is taken from getItem at the current position.
        Fragment f = a == null ? null : a instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) a).getItem(i) : ((FragmentStatePagerAdapter) a).getItem(i);
        return f == null ? null : f.getView();
    }

    /** The list (rv_fragment_orders) of the page that a pager shows. */
    public static RecyclerView list(ViewPager pager) {
        View p = page(pager);
        return p == null ? null : p.findViewById(R.id.rv_fragment_orders);
    }

    public static View row(RecyclerView rv, int i) {
        // A null result means the position is not laid out yet; the await loops rely on that.
        RecyclerView.ViewHolder h = rv == null ? null : rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    public static String text(View v, int id) {
        // Assumes the view exists and that the id names a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // When the toast has a custom view, its android.R.id.message TextView supplies the text.
        // Otherwise the shadow's recorded toast text is used.
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the stand-in while the clock runs on, so delayed loads and layouts happen. */
    public static void await(BooleanSupplier condition) {
        TestSupport.waitUntil(() -> {
            // Each poll advances the paused main looper by 10 ms, running messages due in that
            // window, before it checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }
}
