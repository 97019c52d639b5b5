/*
 * Checks a business's detail page and its collect button against the stub server, using the await,
 * text and toast helpers from MmscActivityTest. Collected businesses are kept in the user's
 * favourites as "3:" followed by the business id. One test collects and uncollects as a logged-in
 * user. The other shows that a logged-out collect opens the login screen, and that an unknown id
 * is reported with a toast.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.ui.activity.MmscActivityTest.await;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.text;
import static com.A1798505630.cxb.ui.activity.MmscActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.MemberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.User;

/** A business's detail page, and collecting it (a logged-in user's). */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailsActivityTest {

    @Test
    public void detailShowsTheBusinessAndCollectTogglesItForTheUser() {
        User u = MmscActivityTest.user("13900000401");
        BusinessDetailsActivity page = open("501");
        // The page loads asynchronously, so the title and owner line are awaited before anything
        // is asserted.
        await(() -> "老王面馆".equals(text(page.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals("店主:王老板", text(page.getWindow().getDecorView(), R.id.tv_desc1));
        page.findViewById(R.id.iv_collect).performClick();
        await(() -> "收藏成功".equals(toast()));
        // Collecting stores the key "3:501" on the server's user.
        assertTrue(u.favourites.contains("3:501"));

        // A freshly opened page shows the pressed icon, so it reads the collected state from the
        // server. Tapping it again uncollects.
        ImageView collect = open("501").findViewById(R.id.iv_collect);
        await(() -> collect.getDrawable() != null && R.drawable.icon_collect_pressed == shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        await(() -> "取消收藏".equals(toast()));
        assertFalse(u.favourites.contains("3:501"));
    }

    @Test
    public void collectingNeedsALoginAndAnUnknownBusinessIsReported() {
        // Clearing the user info logs out, so collecting must send the user to LoginActivity
        // instead.
        MemberUtils.cleanUserInfo();
        BusinessDetailsActivity page = open("501");
        await(() -> "老王面馆".equals(text(page.getWindow().getDecorView(), R.id.tv_title)));
        page.findViewById(R.id.iv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Business 599 is not known to the server, so the page only toasts.
        open("599");
        await(() -> "该商家不存在或已停业".equals(toast()));
    }

    private static BusinessDetailsActivity open(String id) {
        // The business id travels as a String extra, "business_id".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class).putExtra("business_id", id);
        return Robolectric.buildActivity(BusinessDetailsActivity.class, i).setup().get();
    }
}
