/*
 * Drives LoginActivity's form against the test server and then follows the session it creates. The
 * test subscribes itself on the app's event bus to catch LoginEvent. Comparing the server's
 * request log length shows an empty phone is rejected without a request, and the issued token is
 * checked to map to the same User object. CartSumService is then run by hand, once to show the
 * count arrives for that token and once after the server drops the token, which must clear the
 * session and start the login screen.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.service.CartSumService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.User;

/** Log in with phone and password against the stand-in, then lose the session when the server forgets the token. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Stays null until a LoginEvent is posted; the wrong-password attempt must leave it null.
     */
    private LoginEvent loginEvent;

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEvent = event;
    }

    @After
    public void tearDown() {
        // The bus keeps a reference to every registered subscriber, so without this the instance
        // would go on receiving events in later tests.
        EventBusManager.getEventBust().unregister(this);
    }

    private static void login(LoginActivity a, String phone, String password) {
        ((TextView) a.findViewById(R.id.ed_login_enter_account)).setText(phone);
        ((TextView) a.findViewById(R.id.ed_login_enter_password)).setText(password);
        // Lets work posted by the text changes run before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_login_activity_login).performClick();
    }

    @Test
    public void logsInWithTheRightPasswordOnlyAndLosesTheSessionWhenTheServerForgetsTheToken() {
        MemberUtils.cleanUserInfo();
        EventBusManager.getEventBust().register(this);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        User user = StubServer.state().byPhone("13800000001");
        // Baseline length of the server's request log, used to show the next attempt sends
        // nothing.
        int asked = StubServer.state().log.size();

        login(a, "", "123456");
        TestSupport.waitUntil(() -> a.getString(R.string.hint_input_phone_number_true).equals(toast()));
        assertEquals(asked, StubServer.state().log.size());

        login(a, user.phone, "12345678");
        TestSupport.waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(MemberUtils.isLogin());
        assertFalse(a.isFinishing());
        assertNull(loginEvent);

        login(a, user.phone, user.password);
        TestSupport.waitUntil(a::isFinishing);
        assertTrue(loginEvent.isSuccess);
        String token = MemberUtils.getToken();
        // assertSame: the server's token table must map the issued token to this exact User
        // object.
        assertSame(user, StubServer.state().tokens.get(token));
        assertEquals(user.phone, MemberUtils.getUserInfo().getPhone());

        // LoginActivity starts the cart count; the stand-in answers it for this user's token.
        Intent cartSum = shadowOf(a).getNextStartedService();
        assertEquals(CartSumService.class.getName(), cartSum.getComponent().getClassName());
        // Set to -1 first so the wait below cannot pass on a count left over from earlier work.
        Constants.CART_SUM = -1;
        Robolectric.buildIntentService(CartSumService.class, cartSum).create().handleIntent();
        TestSupport.waitUntil(() -> Constants.CART_SUM == StubServer.state().cartSum(user));

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // With the token gone the server rejects the cart request, and the service must then log
        // out and start LoginActivity.
        StubServer.state().tokens.remove(token);
        Robolectric.buildIntentService(CartSumService.class, cartSum).create().handleIntent();
        TestSupport.waitUntil(() -> !MemberUtils.isLogin());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
