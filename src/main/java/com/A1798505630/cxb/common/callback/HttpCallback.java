/*
 * HTTP request callback: subclasses must implement success and failure, and the remaining hooks do
 * nothing unless overridden.
 */
package com.A1798505630.cxb.common.callback;

public abstract class HttpCallback {
    public abstract void onSuccess(String response);

    public void onSuccess(String response, Object object) {
    }

    public abstract void onFail(int error, String errMsg);

    public void onError(Throwable ex) {
    }

    public void onFinished() {
    }
}
