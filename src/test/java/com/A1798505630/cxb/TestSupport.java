package com.A1798505630.cxb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.User;

/** Shared by the tests: waiting for the backend stand-in's answers, taps, toasts and a logged-in seed user (TestMyApplication points the app at the stand-in). */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (the stand-in answers on its own thread), within 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Forgets the double-tap guard's last tap (it runs on the real clock), so that the next tap counts. */
    public static void resetTapGuard() {
        try {
            Field lastTap = WidgetHelp.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap as a user makes it, past the double-tap guard, then what it posted runs. */
    public static void click(View v) {
        resetTapGuard();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Stores a session of a seed user as LoginActivity does after a login, and returns that user. */
    public static User logIn(String phone) {
        User user = StubServer.state().byPhone(phone);
        String token = StubServer.state().issueToken(user);
        MemberUtils.saveUserInfo(new Gson().fromJson(StubServer.state().entity(user, token), UserEntity.class));
        return user;
    }
}
