// Stand-in for the Meiqia SDK (com.meiqia): no chat service. It keeps this install's client id and the
// client info given to updateClientInfo (SharedPreferences "meiqia"), and the service/online flags.
package com.meiqia.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.meiqia.core.callback.OnClientInfoCallback;

import java.util.Map;
import java.util.UUID;

public class MQManager {

    private static MQManager instance;
    private static boolean debugMode;

    private final SharedPreferences prefs;
    private boolean serviceOpen = true;
    private boolean online = true;

    private MQManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("meiqia", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager(context);
        }
        return instance;
    }

    public void closeMeiqiaService() {
        serviceOpen = false;
    }

    public void openMeiqiaService() {
        serviceOpen = true;
    }

    /** This install's client id, made on first use. */
    public synchronized String getCurrentClientId() {
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        online = true;
        return id;
    }

    public void setClientOffline() {
        online = false;
    }

    public void updateClientInfo(Map<String, String> clientInfo, OnClientInfoCallback callback) {
        if (clientInfo == null || clientInfo.isEmpty()) {
            if (callback != null) {
                callback.onFailure(400, "clientInfo is empty");
            }
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> e : clientInfo.entrySet()) {
            editor.putString("info_" + e.getKey(), e.getValue());
        }
        editor.apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
