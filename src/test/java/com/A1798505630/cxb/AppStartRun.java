/*
 * Starts the app from its launcher intent twice in one test, so the second start sees whatever the
 * first left behind. Robolectric only records started activities and services, so
 * startFromLauncher builds each recorded activity in turn until MainActivity appears. It then
 * grants the requested permissions, runs the queued IntentServices, and prints the tab bar and the
 * home fragment's list sizes.
 */
package com.A1798505630.cxb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The README's start command: launches StartActivity as the launcher does, against the backend stand-in, and follows
 * the app into MainActivity's home tab, printing each screen it reached. Not named *Test, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

    @Test
    public void run() throws Exception {
        System.out.println("== backend stand-in at " + StubServer.baseUrl());
        System.out.println("== first start");
        startFromLauncher();
        System.out.println("== second start");
        startFromLauncher();
    }

    private void startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        System.out.println("screen: StartActivity (splash)");
        // Advancing the main looper's clock by two seconds lets messages posted with delays up to
        // that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each screen's next activity is read from its recorded start intent and built from the
        // intent's class name; a screen that starts nothing ends the run with an AssertionError.
        while (!(activity instanceof MainActivity)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) throw new AssertionError("stuck at " + activity.getClass().getSimpleName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + activity.getClass().getSimpleName());
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // A screen holding both the pager and the tvToMain button counts as the welcome
            // screen: the pager is paged to the end and the button is tapped.
            if (pager != null && activity.findViewById(R.id.tvToMain) != null) {
                // Paging starts at 1 because the pager already shows page 0.
                for (int i = 1; i < pager.getAdapter().getCount(); i++) pager.setCurrentItem(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                System.out.println("  welcome pages: " + pager.getAdapter().getCount() + ", tapping the button on the last");
                activity.findViewById(R.id.tvToMain).performClick();
            }
        }
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        if (ask != null) {
            System.out.println("  the user allows " + ask.requestedPermissions.length + " permissions");
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
            // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every permission is reported as granted.
            activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        }
        // The loop exits only once activity is a MainActivity.
        MainActivity main = (MainActivity) activity;
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("one_tag") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        runStartedServices();
        // Draws out every activity MainActivity started and prints those with a component.
        for (Intent opened; (opened = shadowOf(main).getNextStartedActivity()) != null; )
            if (opened.getComponent() != null) System.out.println("  opened: " + opened.getComponent().getShortClassName());
        StringBuilder tabs = new StringBuilder();
        for (int id : new int[]{R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4})
            tabs.append(' ').append(((TextView) main.findViewById(id)).getText());
        System.out.println("  tab bar:" + tabs);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("one_tag");
        // Waiting for the refresh to end means the lists read below have been filled.
        TestSupport.waitUntil(() -> !isRefreshing(home));
        StringBuilder shown = new StringBuilder();
        // Every declared List field whose name ends in Infos is printed without that suffix
        // together with its size; for example, a field bannerInfos holding 3 items prints "
        // banner=3".
        for (Field f : home.getClass().getDeclaredFields()) {
            if (f.getName().endsWith("Infos") && List.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                shown.append(' ').append(f.getName().replace("Infos", "")).append('=').append(((List<?>) f.get(home)).size());
            }
        }
        TextView hint = home.getView().findViewById(R.id.tv_hintText);
        System.out.println("  home tab shows:" + shown + (hint != null && hint.isShown() ? "  (message: " + hint.getText() + ")" : ""));
    }

    private static boolean isRefreshing(Fragment home) {
        android.support.v4.widget.SwipeRefreshLayout r = home.getView().findViewById(R.id.refreshLayout);
        // A home view without refreshLayout counts as not refreshing.
        return r != null && r.isRefreshing();
    }

    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Services are run one at a time, and the looper is idled after each so that work they
        // post to the main thread lands before the next one starts.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            System.out.println("  service: " + name.substring(name.lastIndexOf('.') + 1));
            try {
                Robolectric.buildIntentService(Class.forName(name).asSubclass(IntentService.class), service).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
