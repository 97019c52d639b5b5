package com.A1798505630.cxb;

import com.A1798505630.cxb.db.DBHelper;
import com.blankj.utilcode.util.SPUtils;

import stubserver.StubServer;

/**
 * Robolectric's stand-in for MyApplication in tests: points the app at the backend stand-in before it starts, and
 * empties what outlives one test's application (utilcode's cached SharedPreferences, DBHelper's API cache).
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        getSharedPreferences("spUtils", MODE_PRIVATE).edit().putString("debug_api", StubServer.baseUrl()).commit();
        super.onCreate();
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("debug_api", StubServer.baseUrl());
        DBHelper.getInstance(this).getWritableDatabase().delete("tb_api_result", null, null);
    }
}
