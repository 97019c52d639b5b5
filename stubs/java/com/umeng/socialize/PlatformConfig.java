// Stand-in for the Umeng share SDK (com.umeng.socialize): the platform app keys, stored only.
package com.umeng.socialize;

/**
 * The keys are only stored in fields that no shown code reads; the SDK uses them to reach each
 * platform.
 */
public class PlatformConfig {

    static String weixinId;
    static String weixinSecret;
    static String sinaKey;
    static String sinaSecret;
    static String sinaRedirectUrl;
    static String qqId;
    static String qqKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sinaKey = key;
        sinaSecret = secret;
        sinaRedirectUrl = redirectUrl;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }
}
