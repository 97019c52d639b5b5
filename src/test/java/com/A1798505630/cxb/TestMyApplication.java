package com.A1798505630.cxb;

import com.blankj.utilcode.util.SPUtils;

import stubserver.StubServer;

/** Robolectric's stand-in for MyApplication in tests: points the app at the backend stand-in before it starts. */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        getSharedPreferences("spUtils", MODE_PRIVATE).edit().putString("debug_api", StubServer.baseUrl()).commit();
        super.onCreate();
    }
}
