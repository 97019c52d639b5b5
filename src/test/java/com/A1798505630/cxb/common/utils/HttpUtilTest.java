/*
 * Exercises HttpUtil.sendHttpPostCache against a local HttpServer whose reply body each test sets,
 * and against StubServer for a real error answer. post waits for the callback's onFinished, after
 * which the test reads whether onSuccess or onFail ran. The asked counter shows whether a call
 * reached the network, which is how answers served from storage are told apart from fresh
 * requests. The server and the counter are static and shared by all tests, so each test compares
 * counts with a value taken at its own start.
 */
package com.A1798505630.cxb.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.constant.Api;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** HttpUtil's rules for the answer codes, the offline path and the cache window of sendHttpPostCache. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /** A bare server answering a body the test chooses: the backend stand-in never answers 1000 or 998. */
    private static HttpServer server;
    /**
     * volatile because the server's thread reads it while the test thread sets it.
     */
    private static volatile String body;
    /**
     * Counts every request the local server handles, across all tests.
     */
    private static final AtomicInteger asked = new AtomicInteger();

    /**
     * Starts the server only once, on a free port (0), and after that only swaps the body, so an
     * earlier URL also answers with the latest body. Every path gets the same body, so a path only
     * serves to tell URLs apart for HttpUtil's storage.
     */
    private static String answering(String path, String json) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                asked.incrementAndGet();
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                // The length sent is the byte count of the UTF-8 body, not its char count, because
                // the bodies carry Chinese text.
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            server.start();
        }
        body = json;
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    private static final class Answer extends HttpCallback {
        String success, failMsg;
        /**
         * -1 means onFail never ran. The real codes seen here are 400 and 600.
         */
        int failCode = -1;
        boolean finished;

        @Override
        public void onSuccess(String response) {
            success = response;
        }

        @Override
        public void onFail(int error, String errMsg) {
            failCode = error;
            failMsg = errMsg;
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    }

    /**
     * isSave and cacheTime decide whether the answer is stored and how old a stored answer may be
     * when it is reused. The parameters are always an empty map.
     */
    private static Answer post(String url, boolean isSave, int cacheTime) {
        Answer a = new Answer();
        HttpUtil.sendHttpPostCache(RuntimeEnvironment.getApplication(), url, new HashMap<>(), isSave, cacheTime, a);
        TestSupport.waitUntil(() -> a.finished);
        return a;
    }

    @Test
    public void codes1000And998SucceedOtherCodesFailWithTheServersMessage() throws IOException {
        TestSupport.logIn("13800000001");
        String ok = "{\"code\":1000,\"msg\":\"ok\",\"data\":{}}";
        // Code 1000 reaches onSuccess and leaves the session in place.
        assertEquals(ok, post(answering("codes", ok), false, -1).success);
        assertTrue(MemberUtils.isLogin());

        String kicked = "{\"code\":998,\"msg\":\"账号已在别处登录\"}";
        // Code 998 also reaches onSuccess, but the session is cleared along the way.
        assertEquals(kicked, post(answering("codes", kicked), false, -1).success);
        assertFalse(MemberUtils.isLogin());

        // StubServer answers a login with no parameters with code 400. onFail receives that code
        // and the server's msg unchanged.
        Answer wrong = post(Api.API_USER_LOGIN, false, -1);
        assertNull(wrong.success);
        assertEquals(400, wrong.failCode);
        assertEquals("缺少参数：userName", wrong.failMsg);
    }

    @Test
    public void anAnswerYoungerThanTheWindowIsServedWithoutAskingTheServer() throws IOException {
        String first = "{\"code\":1,\"msg\":\"first\",\"data\":{}}", second = "{\"code\":1,\"msg\":\"second\",\"data\":{}}";
        String url = answering("window", first);
        int before = asked.get();
        // With a window of 60, the second call is served from storage with the first body even
        // though the server now sends the second. A window of 0 also returns the stored body, and
        // asked grows by only one.
        assertEquals(first, post(url, true, 60).success);
        answering("window", second);
        assertEquals(first, post(url, true, 60).success);
        assertEquals(first, post(url, true, 0).success);
        assertEquals(before + 1, asked.get());
        // With cacheTime -1 the server is asked again, and the second body comes back.
        assertEquals(second, post(url, true, -1).success);
        assertEquals(before + 2, asked.get());
    }

    @Test
    public void offlineTheStoredAnswerIsServedElseCode600() throws IOException {
        String stored = "{\"code\":1,\"msg\":\"stored\",\"data\":{}}";
        String url = answering("offline", stored);
        post(url, true, -1);
        int before = asked.get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network HttpUtil does not send anything. The stored answer for url comes
        // back, a URL that was never stored fails with 600 and the no-network text, and asked
        // stays unchanged.
        shadowOf(cm).setActiveNetworkInfo(null);

        assertEquals(stored, post(url, true, -1).success);
        Answer none = post(answering("offline-never-stored", stored), true, -1);
        assertEquals(600, none.failCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hint_not_net), none.failMsg);
        assertEquals(before, asked.get());
    }
}
