/*
 * Drives WebViewActivity under Robolectric the way its page's JavaScript would, by calling the
 * bridge methods directly and checking what they start, which views they change and what the
 * WebView loads. open() builds the activity for one goods page and fetches the object registered
 * as the `android` interface back from the shadow WebView. next() drains the main looper before
 * taking the next started intent, because several bridge methods post their work. pass() moves the
 * looper's clock forward so that delayed posts run. Both tests log in first, because the
 * Kitnote-Token header is compared with MemberUtils.getToken().
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.toast;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.H5;
import com.A1798505630.cxb.data.event.LoginEvent;
import com.A1798505630.cxb.data.event.PayCompleteEvent;
import com.A1798505630.cxb.view.DialogShare;
import com.A1798505630.cxb.view.ItemLongClickedPopWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import stubserver.StubServer;

/** A page of the app's own site in the in-app browser, with the token header and the `android` JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * One string serves as the loaded URL, the share URL and the pay callback URL, so every check
     * can compare against it.
     */
    private static final String PAGE = H5.GOODS_DETAILS + "1";

    /**
     * Runs each main-looper task that falls due within ms of simulated time; with 0 it runs only
     * the tasks already due.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The shadow records the last loaded URL, the extra headers sent with it and how many reloads
     * were asked for.
     */
    private static ShadowWebView web(WebViewActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView_activity_banner_activity));
    }

    /** The screen and the bridge object its page talks to. */
    private static WebViewActivity open() {
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
        // The registered interface is cast to WebViewActivity, so the tests call bridge methods
        // and find views on the object this cast returns; the cast throws if a different type is
        // registered.
        return (WebViewActivity) web(a).getJavascriptInterface("android");
    }

    private static Intent next(WebViewActivity a) {
        // getNextStartedActivity also removes the intent from the queue, so successive calls walk
        // through the starts in order.
        pass(0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aShopPageLoadsWithTheTokenAndItsPageCallsLoginShareAndPay() {
        TestSupport.logIn("13800000001");
        WebViewActivity a = open();
        assertEquals(PAGE, web(a).getLastLoadedUrl());
        assertEquals("2", web(a).getLastAdditionalHttpHeaders().get("Api-Version"));
        assertEquals(MemberUtils.getToken(), web(a).getLastAdditionalHttpHeaders().get("Kitnote-Token"));

        // appLogin opens LoginActivity even though a user is already logged in.
        a.appLogin();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        // The share JSON sets isShare to 1; after it arrives the title bar's right button becomes
        // visible.
        a.getJSShareInfo("{\"shareTitle\":\"每日坚果\",\"shareUrl\":\"" + PAGE + "\",\"shareText\":\"好吃\",\"isShare\":1}");
        a.appShare();
        pass(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_right).getVisibility());
        // appShare first makes the WebView load H5.JS_SHARE_INFO, and the share dialog appears
        // only after a further 200 ms of looper time.
        assertEquals(H5.JS_SHARE_INFO, web(a).getLastLoadedUrl());
        pass(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare && ShadowDialog.getLatestDialog().isShowing());

        // For scene 0 the orderId goes out as the extra order_id and the callbackUrl as url.
        a.appOpenOrderPay("{\"scene\":0,\"orderId\":\"10001\",\"callbackUrl\":\"" + PAGE + "\"}");
        Intent pay = next(a);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("10001", pay.getStringExtra("order_id"));
        assertEquals(PAGE, pay.getStringExtra("url"));
        // The event is posted with no looper idle afterwards, so the page must handle it
        // synchronously and reload exactly once.
        EventBusManager.getEventBust().post(new PayCompleteEvent(false, ""));
        assertEquals(1, web(a).getReloadInvocations());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOtherBridgeMethodsDoWhatTheyNameAndALongPressedImageIsSaved() {
        TestSupport.logIn("13800000001");
        // Storage permissions are granted up front so that the image save at the end is not
        // stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity a = open();
        a.appOpenMyWallet();
        assertEquals(MyWalletActivity.class.getName(), next(a).getComponent().getClassName());
        a.appOpenMyMine();
        assertEquals(4, next(a).getIntExtra("tab_index", -1));
        a.appOpenCallCenter();
        // The support screen belongs to a third-party SDK, so only the package prefix of its
        // component is checked.
        assertTrue(next(a).getComponent().getClassName().startsWith("com.meiqia"));
        a.appOpenNavPage("cxb://user");
        assertEquals(FragmentNavActivity.class.getName(), a.getPackageManager().resolveActivity(next(a), 0).activityInfo.name);
        a.appSaveContacts("{\"name\":\"张三\",\"job\":\"店主\",\"company\":\"优选\",\"email\":\"a@b.c\",\"phone\":\"13800000001\"}");
        pass(100);
        assertEquals("13800000001", next(a).getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // The 600 ms pass gives the delayed work from hiding the nav bar and from appCanRefresh(0)
        // time to run before both views are checked.
        a.appHideNavBar();
        a.appCanRefresh(0);
        pass(600);
        assertEquals(View.GONE, a.findViewById(R.id.rl_title_bar).getVisibility());
        assertFalse(a.findViewById(R.id.layout_refresh_activity_banner_activity).isEnabled());

        // One page lies outside H5.BASE_URL and one inside it, so the token header can be checked
        // for each.
        String away = "http://example.org/x.html", own = H5.BASE_URL + "mobile/Information/detail/id/3.html";
        a.appOpenUrlWithIn(away);
        pass(150);
        assertEquals(away, web(a).getLastLoadedUrl());
        // The token header is sent only to the app's own site; loading the foreign page leaves it
        // out.
        assertFalse(web(a).getLastAdditionalHttpHeaders().containsKey("Kitnote-Token"));
        a.appOpenUrlWithIn(own);
        pass(150);
        // After a second user logs in, posting LoginEvent(true) reloads the same page, this time
        // carrying the new user's token.
        TestSupport.logIn("13800000002");
        EventBusManager.getEventBust().post(new LoginEvent(true));
        assertEquals(own, web(a).getLastLoadedUrl());
        assertEquals(MemberUtils.getToken(), web(a).getLastAdditionalHttpHeaders().get("Kitnote-Token"));

        WebView view = a.findViewById(R.id.webView_activity_banner_activity);
        web(a).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, StubServer.baseUrl() + "img/poster.png"));
        // Long-pressing an image hit opens ItemLongClickedPopWindow; its save button fetches the
        // image from StubServer and stores it in the album.
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        ((ItemLongClickedPopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getView(R.id.tv_save_img).performClick();
        // The save finishes off the main thread, so the test polls in real time for the
        // saved-to-album toast.
        waitUntil(() -> ShadowToast.shownToastCount() > 0 && "已保存到相册".equals(toast()));

        // appNavBack's effect is posted, so the looper is drained before isFinishing is checked.
        a.appNavBack();
        pass(0);
        assertTrue(a.isFinishing());
    }
}
