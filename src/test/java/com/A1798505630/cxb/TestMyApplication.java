package com.A1798505630.cxb;

import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.db.DBHelper;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Robolectric's stand-in for MyApplication in tests: points the app at the backend stand-in before it starts, and
 * empties what outlives one test's application (utilcode's cached SharedPreferences, DBHelper's API cache, the
 * double-tap guard's last tap, the event bus and its subscribers).
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            TestSupport.resetTapGuard();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            EventBusManager.eventBus = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("spUtils", MODE_PRIVATE).edit().putString("debug_api", StubServer.baseUrl()).commit();
        super.onCreate();
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("debug_api", StubServer.baseUrl());
        DBHelper.getInstance(this).getWritableDatabase().delete("tb_api_result", null, null);
    }
}
