// Stand-in for OkGo 3.x (com.lzy.okgo): the callback a request reports to. onStart runs on the calling
// thread; convertResponse on a worker thread; onSuccess | onError, then onFinish, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response != null && response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the HTTP response into the body type; called off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
