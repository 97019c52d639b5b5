// Stand-in for utilcode's old CacheUtils (missing from utilcode 1.30.7): the app only builds a path
// from it, CacheUtils.getInstance() + "/xzbcache", so the instance reads as the app's cache directory.
package com.blankj.utilcode.util;

public final class CacheUtils {

    private static final CacheUtils INSTANCE = new CacheUtils();

    private CacheUtils() {
    }

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }
}
