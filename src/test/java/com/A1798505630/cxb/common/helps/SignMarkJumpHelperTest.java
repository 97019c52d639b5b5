package com.A1798505630.cxb.common.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.ui.activity.AllOrdersActivity;
import com.A1798505630.cxb.ui.activity.BusinessDetailsActivity;
import com.A1798505630.cxb.ui.activity.GoodsDetailActivity;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.A1798505630.cxb.ui.activity.MainActivity;
import com.A1798505630.cxb.ui.activity.MmscActivity;
import com.A1798505630.cxb.ui.activity.ShopListActivity;
import com.A1798505630.cxb.ui.activity.StoreDetailsActivity;
import com.A1798505630.cxb.ui.activity.TabSubstitutionBarterActivity;
import com.A1798505630.cxb.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SignMark routing table (JOBS.md 0) that pushes, messages and banners go through, with the shop-id redirects of 1008. */
@RunWith(RobolectricTestRunner.class)
public class SignMarkJumpHelperTest {
    private static final String URL = "https://www.shop.example/mobile/page.html";

    @Test
    public void eachSignIdOpensItsScreenWithItsExtras() {
        MemberUtils.cleanUserInfo();
        Object[][] routes = {
                {1001, 3, GoodsDetailActivity.class, "goods_id", "3"},
                {1004, 501, BusinessDetailsActivity.class, "business_id", "501"},
                {1007, 0, ShopListActivity.class, "shop_id", "0"},
                {1008, 101, StoreDetailsActivity.class, "shop_id", "101"},
                {1008, 629, TabSubstitutionBarterActivity.class, "tab_index", 3},
                {1008, 630, TabSubstitutionBarterActivity.class, "tab_index", 4},
                {1008, 506, WebViewActivity.class, "url", URL},
                {1011, 0, MainActivity.class, "tab_index", 2},
                {1015, 0, MainActivity.class, "tab_index", 3},
                {1019, 3, AllOrdersActivity.class, "tab", "待发货"},
                {1020, 4, TabSubstitutionBarterActivity.class, "tab_index", 4},
                {1016, 0, LoginActivity.class, "url", null},
                {3001, 0, MmscActivity.class, "bills_type", 1},
                {12345, 0, WebViewActivity.class, "url", URL},
        };
        for (Object[] r : routes) {
            SignMarkJumpHelper.goSignMark((int) r[0], (int) r[1], URL, "");
            Intent started = next();
            assertEquals("signId " + r[0] + "/" + r[1], ((Class<?>) r[2]).getName(), started.getComponent().getClassName());
            assertEquals("signId " + r[0] + "/" + r[1], r[4], started.getExtras() == null ? null : started.getExtras().get((String) r[3]));
        }
        SignMarkJumpHelper.goSignMark(1009, 7, URL, "");
        assertNull(next());
        SignMarkJumpHelper.goSignMark(99, 0, URL, "第三方订单");
        assertEquals("我的-订单", next().getStringExtra("title"));

        TestSupport.logIn("13800000001");
        SignMarkJumpHelper.goSignMark(3005, 0, "", "");
        assertFalse(MemberUtils.isLogin());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
