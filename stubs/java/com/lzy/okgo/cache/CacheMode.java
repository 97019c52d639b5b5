// Stand-in for OkGo 3.x (com.lzy.okgo): cache modes. The app uses NO_CACHE only (it caches results itself).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
