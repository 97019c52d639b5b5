/*
 * Sets up process-wide services at app start: the HTTP client with persistent cookies, utility
 * logging, analytics, push, the customer-service SDK and share-platform keys. The share keys are
 * registered in an instance initializer, so they are set when the object is constructed, before
 * attachBaseContext and onCreate run. Everything else runs in onCreate. A static reference to the
 * running instance and a static cookie holder are kept for other code to read.
 */
package com.A1798505630.cxb;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {
    /**
     * Static and unsynchronized; getCookie returns whatever was last stored here, or null until
     * something assigns it.
     */
    public static Cookie COOKIE;
    public static MyApplication sInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this); //解决65535问题
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup below; it stays null until onCreate runs.
        sInstance = this;
        // If the custom client setup throws, OkGo is still initialized with its defaults, so
        // requests work but without the timeouts, cookie store or retry settings.
        try {
            initOkGo();
        }catch (Exception e){
            e.printStackTrace();
            OkGo.getInstance().init(this);
        }
        Utils.init(this);
        LogUtils.Config config = LogUtils.getConfig();
        // Turns off LogUtils output, which also silences the customer-service init callbacks
        // logged below.
        config.setLogSwitch(false);

        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, 1,"");
        Config.DEBUG = false;
        //如果希望根据场景类型发送数据到不同的后台，请在调用友盟+统计初始化接口时指定场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //（可选）是否使用埋点加密；true：启用，false：禁用
        UMConfigure.setEncryptEnabled(true);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        //美洽
        initMeiqiaSDK();
        // Runs after initMeiqiaSDK has turned debug mode on, so debug mode ends up off.
        MQManager.setDebugMode(false);

    }

    {
        //微信 appid appsecret
        PlatformConfig.setWeixin("", "");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("", "",
                "");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("", "");
    }
    /**
     * The init result is only logged, so a failure does not stop startup.
     */
    private void initMeiqiaSDK() {


        MQManager.setDebugMode(true);
        String meiqiaKey = "";
        MQConfig.init(this, meiqiaKey, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                LogUtils.e("美洽init success");
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.e("美洽int failure message"+message);
            }
        });
    }

    public static Cookie getCookie() {
        return COOKIE;
    }

    /**
     * Sets 10 s read, write and connect timeouts, keeps cookies in SQLite so they persist across
     * restarts, disables the response cache and allows one retry by default.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000,TimeUnit.MILLISECONDS);//读取超时
        builder.writeTimeout(10000,TimeUnit.MILLISECONDS);//写入超时
        builder.connectTimeout(10000,TimeUnit.MILLISECONDS);//连接超时
        /*Cookie持久化*/
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));//使用sqlite保存Cookie
        /*全局的缓存模式*/
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)      //缓存时间
                .setRetryCount(1);   //默认重试次数
    }


}
