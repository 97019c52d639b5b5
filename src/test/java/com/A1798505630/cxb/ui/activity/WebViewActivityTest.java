package com.A1798505630.cxb.ui.activity;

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
import android.widget.TextView;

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

/** J54: a page of the app's own site in the in-app browser, with the token header and the `android` JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String PAGE = H5.GOODS_DETAILS + "1";

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static WebViewActivity open(String url) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url).putExtra("title", "商品")).setup().get();
    }

    private static ShadowWebView web(WebViewActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView_activity_banner_activity));
    }

    private static String next(WebViewActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    @Test
    public void aShopPageLoadsWithTheTokenAndItsPageCallsLoginShareAndPay() {
        TestSupport.logIn("13800000001");
        WebViewActivity a = open(PAGE);
        assertEquals(PAGE, web(a).getLastLoadedUrl());
        assertEquals("2", web(a).getLastAdditionalHttpHeaders().get("Api-Version"));
        assertEquals(MemberUtils.getToken(), web(a).getLastAdditionalHttpHeaders().get("Kitnote-Token"));
        WebViewActivity bridge = (WebViewActivity) web(a).getJavascriptInterface("android");

        bridge.appLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(a));

        bridge.getJSShareInfo("{\"shareTitle\":\"每日坚果\",\"shareUrl\":\"" + PAGE + "\",\"shareText\":\"好吃\",\"isShare\":1}");
        bridge.appShare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_right).getVisibility());
        assertEquals(H5.JS_SHARE_INFO, web(a).getLastLoadedUrl());
        pass(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        bridge.appOpenOrderPay("{\"scene\":0,\"orderId\":\"10001\",\"callbackUrl\":\"" + PAGE + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("10001", pay.getStringExtra("order_id"));
        assertEquals(0, pay.getIntExtra("scene_type", -1));
        assertEquals(PAGE, pay.getStringExtra("url"));
        EventBusManager.getEventBust().post(new PayCompleteEvent(false, ""));
        assertEquals(1, web(a).getReloadInvocations());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOtherBridgeMethodsDoWhatTheyNameAndALongPressedImageIsSaved() {
        TestSupport.logIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity a = open(PAGE);
        WebViewActivity bridge = (WebViewActivity) web(a).getJavascriptInterface("android");
        bridge.appOpenMyWallet();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyWalletActivity.class.getName(), next(a));
        bridge.appOpenMyMine();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("tab_index", -1));
        bridge.appOpenCallCenter();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next(a).startsWith("com.meiqia"));
        bridge.appOpenNavPage("cxb://user");
        shadowOf(Looper.getMainLooper()).idle();
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals("cxb://user", nav.getDataString());
        assertEquals(FragmentNavActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(nav, 0).activityInfo.name);
        bridge.appHideNavBar();
        bridge.appCanRefresh(0);
        pass(600);
        assertEquals(View.GONE, a.findViewById(R.id.rl_title_bar).getVisibility());
        assertFalse(a.findViewById(R.id.layout_refresh_activity_banner_activity).isEnabled());

        bridge.appSaveContacts("{\"name\":\"张三\",\"job\":\"店主\",\"company\":\"优选\",\"email\":\"a@b.c\",\"phone\":\"13800000001\"}");
        pass(100);
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("13800000001", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        String away = "http://example.org/x.html", other = H5.BASE_URL + "mobile/Information/detail/id/3.html";
        bridge.appOpenUrlWithIn(away);
        pass(150);
        assertEquals(away, web(a).getLastLoadedUrl());
        assertFalse(web(a).getLastAdditionalHttpHeaders().containsKey("Kitnote-Token"));
        bridge.appOpenUrlWithIn(other);
        pass(150);
        TestSupport.logIn("13800000002");
        EventBusManager.getEventBust().post(new LoginEvent(true));
        assertEquals(other, web(a).getLastLoadedUrl());
        assertEquals(MemberUtils.getToken(), web(a).getLastAdditionalHttpHeaders().get("Kitnote-Token"));

        WebView view = a.findViewById(R.id.webView_activity_banner_activity);
        web(a).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, StubServer.baseUrl() + "img/poster.png"));
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        ItemLongClickedPopWindow menu = (ItemLongClickedPopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getView(R.id.tv_save_img).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > 0 && "已保存到相册".equals(toast()));

        bridge.appNavBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
