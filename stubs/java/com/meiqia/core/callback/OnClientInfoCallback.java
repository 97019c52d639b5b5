// Stand-in for the Meiqia SDK (com.meiqia): the result of MQManager.updateClientInfo.
package com.meiqia.core.callback;

public interface OnClientInfoCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
