// Stand-in for the Meiqia SDK (com.meiqia): the result of MQConfig.init.
package com.meiqia.core.callback;

public interface OnInitCallback {

    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
