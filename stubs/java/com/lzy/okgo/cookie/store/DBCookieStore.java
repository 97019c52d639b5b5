// Stand-in for OkGo 3.x (com.lzy.okgo): a persistent CookieStore. Cookies are held in memory and written
// to SharedPreferences ("okgo_cookie", one string set per host, each cookie in Set-Cookie form).
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {

    private final SharedPreferences prefs;
    /** host -> (name@domain/path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            String host = entry.getKey();
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null) {
                continue;
            }
            Map<String, Cookie> byKey = new LinkedHashMap<>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(text));
                if (cookie != null) {
                    byKey.put(keyOf(cookie), cookie);
                }
            }
            cookies.put(host, byKey);
        }
    }

    private static String keyOf(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> byKey = cookies.get(url.host());
        if (byKey == null) {
            byKey = new LinkedHashMap<>();
            cookies.put(url.host(), byKey);
        }
        long now = System.currentTimeMillis();
        for (Cookie cookie : list) {
            if (cookie.expiresAt() < now) {
                byKey.remove(keyOf(cookie));
            } else {
                byKey.put(keyOf(cookie), cookie);
            }
        }
        persist(url.host(), byKey);
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Cookie>> entry : cookies.entrySet()) {
            boolean changed = false;
            Iterator<Cookie> it = entry.getValue().values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                    changed = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (changed) {
                persist(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private void persist(String host, Map<String, Cookie> byKey) {
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : byKey.values()) {
            texts.add(cookie.toString());
        }
        // Cookies are persisted to SharedPreferences here, whereas OkGo's DBCookieStore keeps them
        // in its SQLite database.
        prefs.edit().putStringSet(host, texts).apply();
    }
}
