/*
 * Drives the member registration screen and the member-centre screens under Robolectric, against
 * the stub server state `st` that the assertions read back. The registration test logs in and
 * seeds the app config in preferences before it builds the screen. It then fills the form, picks a
 * VIP card in a dialog, and commits several times, checking each toast and the stored user. The
 * member-centre test clicks each link in turn, checks the screen it started, and builds that
 * screen from the same intent to see that it stays open.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.toast;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** Registering a member; the legacy member-centre screens open. */
@RunWith(RobolectricTestRunner.class)
public class RegisterMemberActivityTest {
    /**
     * Shared stub server state; the registration test finds the new member in it by phone.
     */
    private final State st = StubServer.state();

    /**
     * Idles the main looper after the click, so work the click posted has run before the next
     * assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the toast count before clicking commit and waits until it grows, so a toast left
     * from an earlier step cannot end the wait; only then is the latest toast text compared.
     */
    private static void commitExpecting(Activity a, String toast) {
        int shown = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.tv_commit));
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, toast());
    }

    @Test
    public void aMemberIsRegisteredWithTheChosenVipCardOnceAPhoneIsGiven() {
        User me = TestSupport.logIn("13800000001");
        // Wraps the stub's appConfig object as a response body with code 1 and stores it under the
        // preference key before the activity is built, so it is already there during setup.
        JsonObject config = new JsonObject();
        config.addProperty("code", 1);
        config.add("data", st.obj("appConfig"));
        SPUtils.getInstance().put("app_config_info", config.toString());
        RegisterMemberActivity a = Robolectric.buildActivity(RegisterMemberActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_true_name)).setText("赵六");
        // A name alone is refused: the phone is checked before anything is sent.
        commitExpecting(a, "请输入手机号");

        String phone = "13677000361";
        ((EditText) a.findViewById(R.id.et_member_phone)).setText(phone);
        click(a.findViewById(R.id.tv_grade));
        // The grade click opens a dialog whose list fills asynchronously, so the test waits until
        // both card rows are laid out before picking the second.
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rows = d.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 2);
        click(rows.getChildAt(1));
        click(d.findViewById(R.id.tv_commit));
        assertEquals("金卡会员  ( 299.00 )", ((TextView) a.findViewById(R.id.tv_grade)).getText().toString());
        // Once this succeeds, the stub holds a user under the new phone, invited by the logged-in
        // user, with vipId 2 (the second card row) and isActivate 0.
        commitExpecting(a, "注册成功，初始登录密码为123456");
        User m = st.byPhone(phone);
        assertEquals(me.phone, m.get("inviterPhone"));
        assertEquals(2, m.getInt("vipId"));
        assertEquals(0, m.getInt("isActivate"));
        // Sending the same form again now hits the duplicate-phone refusal.
        commitExpecting(a, "该手机号已注册");
    }

    @Test
    public void theLegacyMemberCentreOpensItsScreens() {
        TestSupport.logIn("13800000001");
        assertFalse(Robolectric.buildActivity(RegisteredMembersActivity.class).setup().get().isFinishing());
        MemberCenterActivity centre = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        // Parallel arrays: clicking links[i] must start screens[i].
        int[] links = {R.id.ll_member_canter_up_permissions, R.id.ll_member_canter_up_club_card, R.id.ll_member_canter_my_talk, R.id.ll_member_canter_my_review};
        Class<?>[] screens = {PurviewSettingActivity.class, MembershipUpgradeActivity.class, MyTalkActivity.class, MyReviewActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(centre.findViewById(links[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            assertFalse(a.isFinishing());
        }
        MyReviewActivity review = Robolectric.buildActivity(MyReviewActivity.class).setup().get();
        // The service icon on the review screen starts a dial intent rather than another activity.
        click(review.findViewById(R.id.iv_my_review_service));
        assertEquals(Intent.ACTION_DIAL, shadowOf(review).getNextStartedActivity().getAction());
    }
}
