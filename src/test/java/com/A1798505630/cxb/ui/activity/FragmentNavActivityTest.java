package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.ui.activity.live.LivePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Links with the app's scheme "cxb" open the Me tab (cxb://user) or a live room (cxb://live?roomId=). */
@RunWith(RobolectricTestRunner.class)
public class FragmentNavActivityTest {

    /**
     * Resolving against the manifest and asserting a single match checks that exactly one activity
     * handles the link; that activity's class is then set on the intent.
     */
    private static Intent link(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(1, found.size());
        return view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    @Test
    public void userLinksOpenTheMeTabAndLiveLinksTheRoom() {
        FragmentNavActivity nav = Robolectric.buildActivity(FragmentNavActivity.class, link("cxb://user")).setup().get();
        Intent main = shadowOf(nav).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The Me tab is tab_index 4, and the link activity finishes after forwarding.
        assertEquals(4, main.getIntExtra("tab_index", -1));
        assertTrue(nav.isFinishing());

        MemberUtils.cleanUserInfo();
        Intent room = link("cxb://live?roomId=801");
        LivePlayerActivity guest = Robolectric.buildActivity(LivePlayerActivity.class, room).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        TestSupport.logIn("13800000001");
        // Only log lines written after this point count, so an earlier request for the room cannot
        // satisfy the wait.
        int seen = StubServer.state().log.size();
        Robolectric.buildActivity(LivePlayerActivity.class, room).setup();
        waitUntil(() -> {
            // A copy of the log is taken before slicing, since the server keeps appending to it.
            List<String> log = new ArrayList<>(StubServer.state().log);
            return log.subList(seen, log.size()).stream().anyMatch(l -> l.startsWith("POST /api/live/roomDetail"));
        });
    }
}
