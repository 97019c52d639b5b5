/*
 * A new user is logged in with a referrer, and the app config is stored in SPUtils under
 * "app_config_info" as a {code: 1, data} object before MemberManagerActivity is built. The test
 * applies three times through the apply helper, which opens a picker dialog, picks a row, commits
 * and reads the alert that answers. gradeId and vipId must be unchanged afterwards. The test then
 * builds JurisdictionAuditActivity from the intent the member screen started and checks that both
 * accepted applications are listed there as pending.
 */
package com.A1798505630.cxb.ui.fragment;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.ui.activity.JurisdictionAuditActivity;
import com.A1798505630.cxb.ui.adapter.JurisdictionAuditAdapter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** The member centre's grade and VIP applications go to review; nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class MemberManagerActivityTest {
    /**
     * Shared server state: users are created in it, and their stored fields are read back after
     * the UI acts.
     */
    private final State st = StubServer.state();

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs the work the tap posted before the next step looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a grade dialog, picks row i, applies and returns the message of the alert that answers. */
    private static String apply(MemberManagerActivity a, int button, int row, String valueShown) {
        click(a.findViewById(button));
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rows = d.findViewById(R.id.recyclerView);
        // Waits until the dialog's list has laid out the row to be picked; getChildAt(row) would
        // be null before that.
        waitUntil(() -> rows.getChildCount() > row);
        if (valueShown != null) assertEquals(valueShown, ((TextView) rows.getChildAt(row).findViewById(R.id.tv_valuse)).getText().toString());
        click(rows.getChildAt(row));
        click(d.findViewById(R.id.tv_commit));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        // Closes the alert with its positive button, so the next apply call starts with no alert
        // showing.
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        return msg;
    }

    @Test
    public void gradeAndVipApplicationsAreRecordedForReviewAndPayNothing() {
        User u = st.addUser("13677000341", "123456", st.byPhone("13800000001"));
        TestSupport.logIn(u.phone);
        JsonObject config = new JsonObject();
        config.addProperty("code", 1);
        config.add("data", st.obj("appConfig"));
        SPUtils.getInstance().put("app_config_info", config.toString());
        MemberManagerActivity a = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();

        // Picking row 0 is refused with the message that only a grade above the current one may be
        // applied for. That refusal is why two applications, not three, reach the audit list.
        assertEquals("只能申请高于当前的等级", apply(a, R.id.tv_jurisdiction_upgrade, 0, null));
        assertEquals("已申请升级为金牌会员，请等待审核", apply(a, R.id.tv_jurisdiction_upgrade, 1, null));
        assertEquals("已申请升级为金卡会员（299.00元），请等待审核", apply(a, R.id.tv_mamber_card_upgrade, 1, "299.00"));
        // After two accepted applications the user's gradeId is still 1 and vipId still 0.
        // Applying records a request and changes neither value.
        assertEquals(1, u.getInt("gradeId"));
        assertEquals(0, u.getInt("vipId"));

        click(a.findViewById(R.id.tv_member_jurisdiction_audit));
        JurisdictionAuditActivity audit = Robolectric.buildActivity(JurisdictionAuditActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ViewPager pager = audit.findViewById(R.id.pager);
        View pending = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = pending.findViewById(R.id.recyclerView);
        // Waits for the adapter's data to hold both applications and for at least one row view to
        // exist before reading row 0.
        waitUntil(() -> ((JurisdictionAuditAdapter) list.getAdapter()).getData().size() == 2 && list.getChildCount() > 0);
        assertEquals(u.phone, ((TextView) list.getChildAt(0).findViewById(R.id.tv_userPhone)).getText().toString());
        assertEquals("处理时间：    处理结果：待审核", ((TextView) list.getChildAt(0).findViewById(R.id.tv_dealDate)).getText().toString());
    }
}
