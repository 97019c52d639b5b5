/*
 * Builds users and grade applications directly in the server's shared State, logs in as the
 * inviter and checks that the member screens read them back. rows() reads a BaseQuickAdapter's
 * data list rather than child views, so counts need no layout. The first test shows that
 * activating a member changes the server-side user and removes the row. The second test shows each
 * review tab filters applications by status.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.data.entity.JurisdictionAuditBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** The members a user invited, activating one, and the grade reviews filtered by scene. */
@RunWith(RobolectricTestRunner.class)
public class MemberListsTest {
    /**
     * State shared by the server; each test adds users with its own phone numbers so they do not
     * clash.
     */
    private final State st = StubServer.state();

    private static List<?> rows(RecyclerView r) {
        // Throws ClassCastException if the adapter is not a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData();
    }

    @Test
    public void invitedMembersListAllOrTheInactiveAndAnActivatedOneLeavesTheInactiveList() {
        User me = st.addUser("13677000351", "123456", null);
        User inactive = st.addUser("13677000352", "123456", me);
        st.addUser("13677000353", "123456", me);
        // Only this invitee is marked inactive, so the full list shows two rows and the inactive
        // list one.
        inactive.profile.addProperty("isActivate", 0);
        TestSupport.logIn(me.phone);

        MyQingTuoActivity all = Robolectric.buildActivity(MyQingTuoActivity.class).setup().get();
        RecyclerView allRows = all.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(allRows).size() == 2);

        UserRegisterListActivity a = Robolectric.buildActivity(UserRegisterListActivity.class).setup().get();
        RecyclerView r = a.findViewById(R.id.recyclerView);
        // Also waits for a child view so getChildAt(0) is non-null.
        waitUntil(() -> rows(r).size() == 1 && r.getChildCount() > 0);
        r.getChildAt(0).findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> rows(r).isEmpty());
        // The server-side user must now read as activated, not only the row removed.
        assertEquals(1, inactive.getInt("isActivate"));
    }

    @Test
    public void gradeReviewTabsFilterTheApplicationsByStatus() {
        User me = st.addUser("13677000354", "123456", null), member = st.addUser("13677000355", "123456", me);
        // One application each for statuses 2, 3 and 4, with gradeId equal to status.
        for (int status = 2; status <= 4; status++) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", member.userId);
            o.addProperty("reviewerId", me.userId);
            o.addProperty("gradeId", status);
            o.addProperty("status", status);
            st.arr("gradeApplications").add(o);
        }
        TestSupport.logIn(me.phone);
        JurisdictionAuditActivity a = Robolectric.buildActivity(JurisdictionAuditActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        // Tab 0 lists all three applications; tabs 1 to 3 list one each, and tab t holds status t
        // + 1, as the check below asserts.
        int[] expected = {3, 1, 1, 1};
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            RecyclerView r = v.findViewById(R.id.recyclerView);
            int n = expected[tab];
            // n is copied into an effectively final local so the lambda can read it.
            waitUntil(() -> rows(r).size() == n);
            if (tab > 0) assertEquals(tab + 1, ((JurisdictionAuditBean.DataBean.ListBean) rows(r).get(0)).getStatus());
        }
    }
}
