/*
 * Builds one location client around the application context, applies a cached default option set,
 * and lets callers add listeners, start, stop and swap options on that client. The expected order
 * is construct, register a listener, start, then stop and unregister. start and stop check
 * isStarted, so repeating either does nothing.
 */
package com.A1798505630.cxb.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the location client: one client per screen, listeners registered on it, and the options
 * the app locates with.
 */
public class LocationService {

    private final Object objLock = new Object();
    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        synchronized (objLock) {
            if (client == null) {
                // The application context is used so the client does not hold on to the Activity
                // or Service passed in.
                client = new LocationClient(context.getApplicationContext());
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Stops a running client before applying the new option and does not restart it, so a caller
     * must call start afterwards to locate with the new settings; a null option changes nothing.
     */
    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
    }

    /**
     * High accuracy, Baidu coordinates (bd09ll), one fix per start, with address and place
     * description.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and cached in mOption; later calls return the same object, so a change made
        // to it reaches every holder of that reference.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
