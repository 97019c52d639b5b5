/*
 * Sends the app's HTTP requests through OkGo and reports every outcome to an HttpCallback. Each
 * request method merges the caller's parameters with device and app fields from addCommonParams
 * and drops empty or "null" values. From the kept pairs it builds a url?k=v& string that serves as
 * the DBHelper cache key. A timestamp, the network type and a SecureUtil signature over the kept
 * pairs are added only when the request really goes out. GET and POST may answer from that cache
 * when offline or while an entry is still fresh, and they sort server replies by the JSON "code"
 * field. Download and upload never answer from the cache.
 */
package com.A1798505630.cxb.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseBean;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.data.entity.ApiCacheResult;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.activity.LoginActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @Description HttpUtil  http请求接口
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Counted in seconds, because it is added to a stored cache time and compared with the current
     * epoch second; it applies when a caller passes cacheTime 0.
     */
    public static final int DEFAULT_CACHE_TIME = 10;

    /**
     * These constants are the exact parameter names the server receives, so renaming one changes
     * the request and the signature input.
     */
    private static final String VERSION = "version";

    private static final String CHANNEL = "channel";

    private static final String CLIENT = "client";

    private static final String SYSTEM_VERSION = "systemVersion";

    private static final String DEVICE_BRAND = "deviceBrand";

    private static final String API_VERSION = "apiVersion";

    private static final String API_VERSION_LIVE = "apiVersionLive";

    private static final String DEVICE_IMEI = "deviceImei";

    private static final String NET_TYPE = "netType";

    private static final String LAGUAGE = "laguage";

    private static final String TIME_STAMP = "timeStamp";

    private static final String PRIVATE_SIGN = "privateSign";

    /**
     * 发送GET异步请求 ***不带缓存
     *
     * @param context
     * @param url
     * @param parameter
     * @param callback
     */
    public static void sendHttpGet(final Context context, String url, HashMap<String, String> parameter,
                                   final HttpCallback callback) {
        // Passing -1 as cacheTime makes the freshness window negative, so while online a cached
        // entry is never served. Example: stored time 1000 and now 1000 gives 1000 < 999, which is
        // false, so the network is used. With isSave false nothing new is stored.
        sendHttpGetCache(context,url,parameter,false,-1,callback);
    }

    /**
     * 发送GET异步请求，按isSave决定是否放入缓存
     *
     * @param context
     * @param url
     * @param parameter
     * @param callback
     */
    public static void sendHttpGet(final Context context, String url, HashMap<String, String> parameter,
                                   boolean isSave,HttpCallback callback) {
        // The isSave flag only controls whether a successful reply is written to the cache;
        // freshness still uses -1, so online calls always reach the network.
        sendHttpGetCache(context,url,parameter,isSave,-1,callback);
    }

    /**
     * 发送GET异步请求，放入缓存
     *
     * @param context
     * @param url
     * @param parameter
     * @param callback
     */
    public static void sendHttpGetCache(final Context context, String url, HashMap<String, String> parameter,
                                        HttpCallback callback) {
        // Stores successful replies, but because cacheTime is -1 the stored copy is only read back
        // when the device is offline.
        sendHttpGetCache(context,url,parameter,true,-1,callback);
    }

    /**
     * cacheTime is in seconds; 0 is replaced by DEFAULT_CACHE_TIME and negative values disable
     * cache hits while online.
     */
    public static void sendHttpGetCache(final Context context, String url, HashMap<String, String> parameter,
                                        int cacheTime, HttpCallback callback) {
        sendHttpGetCache(context,url,parameter,true,cacheTime,callback);
    }

    /**
     * Flow: merge common parameters, filter them, build the cache key, then either answer offline
     * from the cache, answer from a fresh cache entry, or sign and send the request. Each path
     * ends with callback.onFinished, either directly or through OkGo's onFinish.
     */
    public static void sendHttpGetCache(final Context context, String url, HashMap<String, String> parameter,
                                        boolean isSave,int cacheTime, final HttpCallback callback) {
        // One epoch-second value serves both as the freshness clock and as the timestamp sent to
        // the server, so the two always agree.
        final long second = TimeUtils.getNowMills() / 1000;
        final String timestamp = String.valueOf(second);
        String netType = NetworkUtils.getNetworkType().toString();

        // When the caller passes a map, addCommonParams adds entries to that same map, so the
        // caller's map comes back holding the common fields.
        HashMap<String, String> map = addCommonParams(context, parameter);

        // The key is the url, "?", then one "key=value&" per kept pair in HashMap iteration order,
        // with no URL encoding. Example: url "u" with a=1 gives "u?a=1&..." followed by the common
        // pairs.
        final StringBuilder sbApi = new StringBuilder(url);
        sbApi.append("?");

        HashMap<String, String> tempHM = new HashMap<>();

        HttpParams params = new HttpParams();
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String valueParams = entry.getValue();
                // Null, empty and literal "null" values are left out everywhere at once: they are
                // not sent, not signed and not part of the cache key.
                if (null != valueParams && !TextUtils.isEmpty(valueParams) && !"null".equals(valueParams)) {
                    // Keys are trimmed, so " a" and "a" map to the same request parameter, and the
                    // later one in iteration wins. Both still appear in the cache key string.
                    String keyParams = entry.getKey().trim();
                    params.put(keyParams, valueParams);
                    tempHM.put(keyParams, valueParams);
                    sbApi.append(keyParams + "=" + valueParams + "&");
                }
            }
        }

        // The logged link shows netType and timestamp, but neither is in sbApi. This keeps the
        // cache key the same from one call to the next.
        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + NET_TYPE + "=" + netType + "&" + TIME_STAMP + "=" + timestamp);

        //缓存 Cache-Control
        ApiCacheResult apiResult = DBHelper.getInstance(context).getApiResult(sbApi.toString());

        //判断网络状态，要是未连接的情况下，从缓存里面取数据
        if (!NetworkUtils.isConnected()) {
            // Offline, a toast is shown and the stored reply is used regardless of its age or of
            // isSave. Without one, the callback gets code 600.
            ToastUtils.showShort(R.string.hint_not_net);
            //判断缓存结果时候为空
            if (!TextUtils.isEmpty(apiResult.getResult())) {
                LogUtils.i(TAG, "not_net===cache===" + apiResult.getResult());

                // The cached body goes back as it is; its code field is not checked again here.
                callback.onSuccess(apiResult.getResult());
            } else {
                callback.onFail(600, context.getString(R.string.hint_not_net));
            }
            // Offline paths call onFinished themselves because no OkGo request is made that would
            // trigger onFinish.
            callback.onFinished();
        } else {
            //优先从缓存里面获取，再决策是否要从网上获取数据
            int i = cacheTime == 0 ? DEFAULT_CACHE_TIME : cacheTime;

            // A hit needs a non-empty stored result that is younger than the window. Example:
            // stored at 1000 with cacheTime 0 gives i = 10; at 1005, 1005 < 1010 so the cache
            // answers; at 1010 the network is used.
            if (second < (apiResult.getTime() + i) && !TextUtils.isEmpty(apiResult.getResult())) {
                LogUtils.i(TAG, "cache===" + apiResult.getResult());
                callback.onSuccess(apiResult.getResult());
                callback.onFinished();
            } else {

                // Timestamp and network type go into both maps after the cache lookup. The
                // signature covers them, yet the cache key stays free of them.
                tempHM.put(TIME_STAMP, timestamp);
                params.put(TIME_STAMP, timestamp);

                tempHM.put(NET_TYPE, netType);
                params.put(NET_TYPE, netType);

                // The signature must be computed after the two puts above. It is taken over
                // tempHM, which holds the same pairs as params but not the signature itself.
                params.put(PRIVATE_SIGN, SecureUtil.getPrivateSign(tempHM));

                LogUtils.i(TAG, "get==start==" + TimeUtils.getNowString());

                // Tagging with the context groups this request under that tag in OkGo, so requests
                // can be cancelled together by context.
                OkGo.<String>get(url)
                        .tag(context)
                        .params(params)
                        .execute(new StringCallback() {

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                LogUtils.i(TAG, "==== onStart ====");
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                String result = response.body();
                                LogUtils.i(TAG, "==== onSuccess ====" + result);

                                // Every branch reads the code from the parsed BaseBean, so a reply
                                // that does not parse into it cannot be routed.
                                BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);

                                // Only codes 1 and 1000 count as success, and only these replies
                                // are saved, after the callback, under the same key used for
                                // lookup.
                                if (1 == baseBean.getCode() || 1000 == baseBean.getCode()) {
                                    callback.onSuccess(result);
                                    if (isSave) {
                                        DBHelper.getInstance(context).insertApiResult(sbApi.toString(), result);
                                    }
                                } else if (998 == baseBean.getCode()) {
                                    // Code 998 clears the stored user info but still hands the
                                    // reply to onSuccess. The reply is not cached.
                                    MemberUtils.cleanUserInfo();
                                    callback.onSuccess(result);
                                } else if (999 == baseBean.getCode()) {
                                    // Code 999 clears the user info, opens LoginActivity and
                                    // reports failure. A failure to start the activity is only
                                    // logged, so onFail is still reached.
                                    MemberUtils.cleanUserInfo();
                                    try {
                                        //重定向登录界面
                                        ActivityUtils.startActivity(LoginActivity.class);
                                    } catch (Exception e) {
                                        LogUtils.e(e.getMessage());
                                    }

                                    callback.onFail(baseBean.getCode(), baseBean.getMsg());
                                } else {
                                    // Any other code is passed on with the server's code and
                                    // message.
                                    callback.onFail(baseBean.getCode(), baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                LogUtils.e(TAG, "==== onError ====" + response.getException().getMessage());
                                // Transport errors always report code 0 with a generic message;
                                // OkGo still calls onFinish afterwards, so onFinished follows.
                                callback.onFail(0, context.getString(R.string.net_fail));
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                LogUtils.i(TAG, "==== onFinish ====" + TimeUtils.getNowMills());
                                // This is the single onFinished for the network path, sent after
                                // onSuccess or onError.
                                callback.onFinished();
                            }
                        });
            }
        }
    }

    /**
     * 发送POST异步请求
     *
     * @param context   上下文
     * @param url       连接地址
     * @param parameter 参数
     * @param callback  接口
     */
    public static void sendHttpPost(final Context context, String url, HashMap<String, String> parameter,
                                    final HttpCallback callback) {
        // Like the GET overload, -1 disables online cache hits, and isSave false means nothing is
        // stored.
        sendHttpPostCache(context, url, parameter, false, -1, callback);
    }

    /**
     * 发送POST异步请求 增加是否缓存的处理
     *
     * @param context
     * @param url
     * @param parameter
     * @param isSave    是否需要将服务端的数据缓存起来
     * @param callback
     */
    public static void sendHttpPost(final Context context, String url, HashMap<String, String> parameter, boolean isSave, final HttpCallback callback) {
        // isSave only decides whether successful replies are stored; online calls always reach the
        // network because cacheTime is -1.
        sendHttpPostCache(context, url, parameter, isSave, -1, callback);
    }

    /**
     * 发送POST异步请求 并将结果缓存起来
     *
     * @param context
     * @param url
     * @param parameter
     * @param callback
     */
    public static void sendHttpPostCache(final Context context, String url, HashMap<String, String> parameter,
                                         final HttpCallback callback) {
        // Stores successful replies but, with cacheTime -1, reads them back only while offline.
        sendHttpPostCache(context, url, parameter, true, -1, callback);
    }

    /**
     * 发送POST异步请求,并初始化缓存时间
     *
     * @param context
     * @param url
     * @param parameter
     * @param cacheTime
     * @param callback
     */
    public static void sendHttpPostCache(final Context context, String url, HashMap<String, String> parameter,
                                         int cacheTime, final HttpCallback callback) {
        // cacheTime is in seconds and 0 means DEFAULT_CACHE_TIME.
        sendHttpPostCache(context, url, parameter, true, cacheTime, callback);
    }

    /**
     * 发送POST异步请求,并根据接口的情况进行相关返回结果的缓存,初始化缓存时间
     *
     * @param context
     * @param url
     * @param parameter
     * @param isSave    true 缓存结果,false 不缓存结果
     * @param callback
     */
    public static void sendHttpPostCache(final Context context, final String url, HashMap<String, String> parameter,
                                         boolean isSave, int cacheTime, final HttpCallback callback) {
        // Follows the same steps as sendHttpGetCache but sends with OkGo.post. The cache key has
        // the same url?k=v& shape, so GET and POST to the same url with the same parameters share
        // one cache entry.
        final long second = TimeUtils.getNowMills() / 1000;
        final String timestamp = String.valueOf(second);

        String netType = NetworkUtils.getNetworkType().toString();

        HashMap<String, String> map = addCommonParams(context, parameter);

        final StringBuilder sbApi = new StringBuilder(url);
        sbApi.append("?");

        HashMap<String, String> tempHM = new HashMap<>();

        HttpParams params = new HttpParams();
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String valueParams = entry.getValue();
                if (null != valueParams && !TextUtils.isEmpty(valueParams) && !"null".equals(valueParams)) {
                    String keyParams = entry.getKey().trim();
                    params.put(keyParams, valueParams);
                    tempHM.put(keyParams, valueParams);
                    sbApi.append(keyParams + "=" + valueParams + "&");
                }
            }
        }

        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + NET_TYPE + "=" + netType + "&" + TIME_STAMP + "=" + timestamp);

        //缓存 Cache-Control
        ApiCacheResult apiResult = DBHelper.getInstance(context).getApiResult(sbApi.toString());

        //判断网络状态，要是未连接的情况下，从缓存里面取数据
        if (!NetworkUtils.isConnected()) {
            // Offline handling matches GET: cached text of any age, otherwise code 600, then
            // onFinished.
            ToastUtils.showShort(R.string.hint_not_net);

            //判断缓存结果时候为空
            if (!TextUtils.isEmpty(apiResult.getResult())) {
                LogUtils.i(TAG, "not_net===cache===" + apiResult.getResult());

                callback.onSuccess(apiResult.getResult());
            } else {
                callback.onFail(600, context.getString(R.string.hint_not_net));
            }
            callback.onFinished();
        } else {
            // Example: cacheTime 30 with an entry stored at 2000 serves the cache until second
            // 2029, and from 2030 on the request goes out.
            int i = cacheTime == 0 ? DEFAULT_CACHE_TIME : cacheTime;

            if (second < (apiResult.getTime() + i) && !TextUtils.isEmpty(apiResult.getResult())) {
                LogUtils.i(TAG, "cache===" + apiResult.getResult());
                callback.onSuccess(apiResult.getResult());
                callback.onFinished();
            } else {
                // These are added only on the network path so the cache key stays stable, and they
                // must precede the signature below.
                tempHM.put(TIME_STAMP, timestamp);
                params.put(TIME_STAMP, timestamp);

                tempHM.put(NET_TYPE, netType);
                params.put(NET_TYPE, netType);

                // The signature covers every kept parameter plus timestamp and network type, but
                // not the signature itself.
                params.put(PRIVATE_SIGN, SecureUtil.getPrivateSign(tempHM));

                LogUtils.i(TAG, "post==start==" + timestamp);

                // OkGo's post sends the HttpParams in the request body instead of the query
                // string; the cache key string is never sent.
                OkGo.<String>post(url)
                        .tag(context)
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                LogUtils.i(TAG, "==== onStart ====");
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                String result = response.body();
                                LogUtils.i(TAG, "==== onSuccess ====" + result);

                                BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);

                                // Codes 1 and 1000 are success; the reply is stored only here and
                                // only when isSave is true.
                                if (1 == baseBean.getCode() || 1000 == baseBean.getCode()) {
                                    callback.onSuccess(result);
                                    if (isSave) {
                                        DBHelper.getInstance(context).insertApiResult(sbApi.toString(), result);
                                    }
                                } else if (998 == baseBean.getCode()) {
                                    // Code 998 clears user info yet still reports success, and
                                    // nothing is cached.
                                    MemberUtils.cleanUserInfo();
                                    callback.onSuccess(result);
                                } else if (999 == baseBean.getCode()) {
                                    // Code 999 clears user info, tries to open LoginActivity and
                                    // then reports failure with the server's code and message.
                                    MemberUtils.cleanUserInfo();
                                    try {
                                        //重定向登录界面
                                        ActivityUtils.startActivity(LoginActivity.class);
                                    } catch (Exception e) {
                                        LogUtils.e(e.getMessage());
                                    }

                                    callback.onFail(baseBean.getCode(), baseBean.getMsg());
                                } else {
                                    callback.onFail(baseBean.getCode(), baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                LogUtils.i(TAG, "==== onError ====" + response.getException().getMessage());

                                // Transport failures map to code 0 with the generic network
                                // message, and onFinish then calls onFinished.
                                callback.onFail(0, context.getString(R.string.net_fail));
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                LogUtils.i(TAG, "==== onFinish ====" + TimeUtils.getNowMills());
                                callback.onFinished();
                            }
                        });
            }
        }
    }

    /**
     * 下载文件
     *
     * @param context
     * @param url         下载地址
     * @param destFileDir 存储路径
     * @param destFileName 存储名称
     * @param callback
     */
    public static void downLoadFile(final Context context, final String url, final String destFileDir, final String destFileName,
                                    final HttpCallback callback) {

        // An empty or null url fails at once with code 500 and returns, so no parameters are built
        // and no request is made.
        if (TextUtils.isEmpty(url)) {
            callback.onFail(500, context.getString(R.string.down_load_error));
            callback.onFinished();
            return;
        }
        // Epoch seconds, sent as the timestamp and included in the signature.
        final long second = TimeUtils.getNowMills() / 1000;
        final String timestamp = String.valueOf(second);

        String netType = NetworkUtils.getNetworkType().toString();

        // Downloads send only the common parameters; there is no caller map.
        HashMap<String, String> parameter = addCommonParams(context, null);

        final StringBuilder sbApi = new StringBuilder(url);
        sbApi.append("?");

        HashMap<String, String> tempHM = new HashMap<>();
        HttpParams params = new HttpParams();
        if (parameter != null && parameter.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = parameter.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String valueParams = entry.getValue();
                if (null != valueParams && !TextUtils.isEmpty(valueParams) && !"null".equals(valueParams)) {
                    String keyParams = entry.getKey().trim();
                    params.put(keyParams, valueParams);
                    tempHM.put(keyParams, valueParams);
                    sbApi.append(keyParams + "=" + valueParams + "&");
                }
            }
        }

        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + NET_TYPE + "=" + netType + "&" + TIME_STAMP + "=" + timestamp);

        //缓存 Cache-Control
        DBHelper.getInstance(context).getApiResult(sbApi.toString());

        // Downloads have no cache fallback: offline always means code 600 followed by onFinished.
        if (!NetworkUtils.isConnected()) {
            callback.onFail(600, context.getString(R.string.hint_not_net));
            callback.onFinished();
        } else {
            // As in the other methods, timestamp and network type must be in tempHM before the
            // signature is computed.
            tempHM.put(TIME_STAMP, timestamp);
            params.put(TIME_STAMP, timestamp);

            tempHM.put(NET_TYPE, netType);
            params.put(NET_TYPE, netType);

            params.put(PRIVATE_SIGN, SecureUtil.getPrivateSign(tempHM));

            LogUtils.i(TAG, "post==start==" + timestamp);

            // The download uses GET with a FileCallback, which writes the body to
            // destFileDir/destFileName. onStart is overridden with an empty body.
            OkGo.<File>get(url)
                    .tag(context)
                    .params(params)
                    .execute(new FileCallback(destFileDir, destFileName) {
                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            LogUtils.i(response.body().getAbsolutePath());
                            // Success uses the callback's two-argument onSuccess, which gets a
                            // fixed message and the saved File.
                            callback.onSuccess("下载成功", response.body());
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // Errors that carry an exception are forwarded through onError rather
                            // than onFail. Without one, only a toast is shown and the callback
                            // gets nothing until onFinished.
                            if(response != null && response.getException() != null) {
                                callback.onError(response.getException());
                                LogUtils.e(TAG, response.getException().getMessage());
                            } else {
                                ToastUtils.showShort(R.string.net_fail);
                            }
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            LogUtils.i(TAG,"progress===" + progress);
                        }

                        @Override
                        public void onFinish() {
                            // onFinished is the only signal the callback always receives once the
                            // download request has been sent.
                            callback.onFinished();
                        }
                    });
        }
    }

    /**
     * 上传文件
     *
     * @param context
     * @param url         上传地址
     * @param parameter
     * @param callback
     */
    public static void upLoadFile(final Context context, final String url, HashMap<String, String> parameter,
                                  final HttpCallback callback) {

        // An empty url fails with code 500 using the same down_load_error message as downloads,
        // then returns.
        if (TextUtils.isEmpty(url)) {
            callback.onFail(500, context.getString(R.string.down_load_error));
            callback.onFinished();
            return;
        }
        final long second = TimeUtils.getNowMills() / 1000;
        final String timestamp = String.valueOf(second);

        String netType = NetworkUtils.getNetworkType().toString();

        // Only string parameters are merged here; the request built below carries the same signed
        // string fields as the other methods.
        HashMap<String, String> map = addCommonParams(context, parameter);

        final StringBuilder sbApi = new StringBuilder(url);
        sbApi.append("?");

        HashMap<String, String> tempHM = new HashMap<>();
        HttpParams params = new HttpParams();
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String valueParams = entry.getValue();
                if (null != valueParams && !TextUtils.isEmpty(valueParams) && !"null".equals(valueParams)) {
                    String keyParams = entry.getKey().trim();
                    params.put(keyParams, valueParams);
                    tempHM.put(keyParams, valueParams);
                    sbApi.append(keyParams + "=" + valueParams + "&");
                }
            }
        }

        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + NET_TYPE + "=" + netType + "&" + TIME_STAMP + "=" + timestamp);

        //缓存 Cache-Control
        DBHelper.getInstance(context).getApiResult(sbApi.toString());

        // Offline fails with 600; there is no cache read or write for uploads.
        if (!NetworkUtils.isConnected()) {
            callback.onFail(600, context.getString(R.string.hint_not_net));
            callback.onFinished();
        } else {
            tempHM.put(TIME_STAMP, timestamp);
            params.put(TIME_STAMP, timestamp);

            tempHM.put(NET_TYPE, netType);
            params.put(NET_TYPE, netType);

            params.put(PRIVATE_SIGN, SecureUtil.getPrivateSign(tempHM));

            LogUtils.i(TAG, "post==start==" + timestamp);

            // Sent as a POST with the signed params; replies are never cached.
            OkGo.<String>post(url)
                    .tag(context)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            LogUtils.i(TAG, "==== onStart ====");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            String result = response.body();
                            LogUtils.i(TAG, "==== onSuccess ====" + result);

                            BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);

                            // Only codes 1 and 1000 succeed. Codes 998 and 999 get no special
                            // handling here and go to onFail like any other code.
                            if (1 == baseBean.getCode() || 1000 == baseBean.getCode()) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFail(baseBean.getCode(), baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            LogUtils.i(TAG, "==== onError ====" + response.getException().getMessage());
                            // Unlike GET and POST, transport errors go to onError with the
                            // exception instead of onFail with code 0.
                            callback.onError(response.getException());
                        }

                        @Override
                        public void onFinish() {
                            LogUtils.i(TAG, "==== onFinish ====");
                            // onFinished follows onSuccess or onError for the upload.
                            callback.onFinished();
                        }
                    });
        }
    }

    /**
     * 给参数列表里面增加公共的请求参数
     *
     * @param parameter
     * @return
     */
    @SuppressLint("MissingPermission")
    public static HashMap<String, String> addCommonParams(Context context, HashMap<String, String> parameter) {
        // A null argument gets a new map with initial capacity 16. Otherwise the caller's map is
        // changed in place, and any caller entry with one of these keys is overwritten.
        if (parameter == null) {
            parameter = new HashMap<String, String>(16);
        }

        // Values that come back null or empty are put into the map anyway; the request builders
        // later drop them.
        parameter.put(VERSION, AppUtils.getAppVersionName());
        parameter.put(CHANNEL, getChannelName(context));
        parameter.put(CLIENT, "Android");
        parameter.put(SYSTEM_VERSION, DeviceUtils.getSDKVersionName());
        parameter.put(DEVICE_BRAND, DeviceUtils.getManufacturer());
        // The fixed strings "2" and "0" are sent with every request and are part of every
        // signature and cache key.
        parameter.put(API_VERSION, "2");
        parameter.put(API_VERSION_LIVE, "0");
        parameter.put(LAGUAGE, "CN");

        return parameter;
    }

    /**
     * 得到渠道
     *
     * @param context
     * @return
     */
    public static String getChannelName(Context context) {
        // "unknown" is kept only when the package manager, application info or meta-data is
        // missing, or when an exception is thrown.
        String channelName = "unknown";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // If meta-data exists but has no "UMENG_CHANNEL" entry, getString returns
                        // null, so the channel becomes null and the request builders leave it out.
                        channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }
}
