/*
 * Calls SignMarkJumpHelper.goSignMark and GoodsDetailJumpHelper.goDetailJump with chosen ids, then
 * checks which screen each call opened and one extra it carried, using Robolectric's record of
 * started activities. The helpers mark, route and next each take the oldest intent not yet read,
 * so the routing calls and the checks must stay paired and in order, or later checks read the
 * wrong intent. The first test runs logged out and then logs a seed user in to cover the
 * login-gated route. The second test needs no session.
 */
package com.A1798505630.cxb.common.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.H5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The routing tables of JOBS.md section 0: SignMarkJumpHelper by signId/markId, GoodsDetailJumpHelper by goodsStatus/activityType. */
@RunWith(RobolectricTestRunner.class)
public class SignMarkJumpHelperTest {

    @Test
    public void eachSignIdOpensItsScreenWithTheMarkIdAndLoginGatedOnesAskForLogin() {
        // Starts logged out, so the login-gated signId 1016 must lead to LoginActivity instead of
        // its URL.
        MemberUtils.cleanUserInfo();
        // Extras differ in type from route to route: goods_id arrives as the String "5", while
        // category_id arrives as an Integer. Because check compares Objects, the expected value
        // must match the type and not just the digits.
        check(mark(1001, 5), "GoodsDetailActivity", "goods_id", "5");
        check(mark(1002, 111), "SearchResultsGoodsActivity", "category_id", 111);
        check(mark(1017, 3), "SearchResultsGoodsActivity", "type_sort", 3);
        check(mark(1003, 0), "GoodsCategoryActivity", null, null);
        check(mark(1007, 1), "ShopListActivity", "shop_id", "1");
        check(mark(1008, 102), "StoreDetailsActivity", "shop_id", "102");
        // The same signId 1008 is routed by markId: 102 opens a store, 630 and 629 open barter
        // tabs 4 and 3, and 506 with a URL opens the web screen.
        check(mark(1008, 630), "TabSubstitutionBarterActivity", "tab_index", 4);
        check(mark(1008, 629), "TabSubstitutionBarterActivity", "tab_index", 3);
        check(mark(1004, 501), "BusinessDetailsActivity", "business_id", "501");
        check(mark(1015, 0), "MainActivity", "tab_index", 3);
        check(route(1008, 506, "http://h5/506", ""), "WebViewActivity", "url", "http://h5/506");
        check(mark(1009, 3), "MainActivity", "tab_sub_index", 2);
        check(mark(2006, 0), "MainActivity", "tab_index", 2);
        check(mark(1020, 3), "TabSubstitutionBarterActivity", "tab_index", 3);
        check(mark(1019, 4), "AllOrdersActivity", "tab", "待收货");
        check(mark(2002, 0), "MyCollectActivity", null, null);
        check(mark(3001, 0), "MmscActivity", "bills_type", 1);
        // 20011 is given no URL, yet it opens the fixed H5.LIFE_WAITPAY page.
        check(mark(20011, 0), "WebViewActivity", "url", H5.LIFE_WAITPAY);
        check(route(1016, 0, "http://h5/page", ""), "LoginActivity", null, null);
        // An unknown signId with a URL falls back to the web screen, and its title is expected to
        // be a fixed text, not the one passed in.
        Intent other = route(4242, 0, "http://h5/other", "第三方订单");
        check(other, "WebViewActivity", "url", "http://h5/other");
        assertEquals("我的-订单", other.getStringExtra("title"));

        // With a session in place, the same 1016 route opens its URL instead of LoginActivity.
        TestSupport.logIn("13800000001");
        check(route(1016, 0, "http://h5/page", "活动"), "WebViewActivity", "url", "http://h5/page");
        // This 3005 call is not followed by next(); the test only checks that it ends the session.
        SignMarkJumpHelper.goSignMark(3005, 0, "", "");
        assertFalse(MemberUtils.isLogin());
    }

    @Test
    public void goodsOpenTheirScreenByGoodsStatusAndThirdPartyGoodsByActivityType() {
        // Judging by the expected screens, the fourth argument picks the kind of goods: 1 is
        // normal, 2 is barter and 3 is a web page. For 4, the fifth argument picks team (1), rush
        // (2) or web (3).
        GoodsDetailJumpHelper.goDetailJump(7, 0, "u", 1, 0);
        check(next(), "GoodsDetailActivity", "goods_id", "7");
        GoodsDetailJumpHelper.goDetailJump(5, 0, "u", 2, 0);
        check(next(), "BarterGoodsDetailActivity", "goods_id", "5");
        GoodsDetailJumpHelper.goDetailJump(7, 301, "u", 4, 1);
        check(next(), "TeamDetailActivity", "activity_id", "301");
        GoodsDetailJumpHelper.goDetailJump(8, 401, "u", 4, 2);
        check(next(), "RushGoodsDetailActivity", "activity_id", "401");
        GoodsDetailJumpHelper.goDetailJump(9, 1, "http://h5/g", 4, 3);
        check(next(), "WebViewActivity", "url", "http://h5/g");
        // The String overload, given an empty activity id and type 1, opens the plain goods screen
        // instead of TeamDetailActivity.
        GoodsDetailJumpHelper.goDetailJump("9", "", "u", 4, 1);
        check(next(), "GoodsDetailActivity", "goods_id", "9");
        GoodsDetailJumpHelper.goDetailJump(9, 0, "http://h5/x", 3, 0);
        check(next(), "WebViewActivity", "url", "http://h5/x");
    }

    /**
     * Routes with no URL and no title, which is how most sign ids are called here.
     */
    private static Intent mark(int signId, int markId) {
        return route(signId, markId, "", "");
    }

    private static Intent route(int signId, int markId, String url, String title) {
        SignMarkJumpHelper.goSignMark(signId, markId, url, title);
        return next();
    }

    /**
     * Takes the oldest started intent not yet read from the application's shadow. It returns null
     * when nothing was started, and check then fails with a NullPointerException.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Compares the full class name under ui.activity. A null key skips the extra check, for
     * screens that are opened without one.
     */
    private static void check(Intent intent, String screen, String key, Object value) {
        assertEquals("com.A1798505630.cxb.ui.activity." + screen, intent.getComponent().getClassName());
        if (key != null) assertEquals(value, intent.getExtras().get(key));
    }
}
