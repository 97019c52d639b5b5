// Stand-in for the Baidu location SDK (com.baidu.location): start() takes the newest last-known fix of
// android.location.LocationManager (GPS when allowed by the options, then network; locType 61 / 161),
// adds province, city, street and a "在…附近" description through android.location.Geocoder when
// asked for, and hands it to the registered listeners on the main thread. With no fix (or no location
// permission) the result has locType 62 and coordinates 4.9E-324.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private volatile int generation;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        locate(++generation);
    }

    public synchronized void stop() {
        started = false;
        generation++;
    }

    private void locate(final int run) {
        final LocationClientOption opt = option;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = buildLocation(opt);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started || run != generation) {
                            return;
                        }
                        List<BDLocationListener> copy;
                        synchronized (listeners) {
                            copy = new ArrayList<>(listeners);
                        }
                        for (BDLocationListener l : copy) {
                            l.onReceiveLocation(result);
                        }
                        if (opt.scanSpan >= 1000 && started && run == generation) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (started && run == generation) {
                                        locate(run);
                                    }
                                }
                            }, opt.scanSpan);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    private BDLocation buildLocation(LocationClientOption opt) {
        BDLocation bd = new BDLocation();
        Location fix = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            List<String> providers = new ArrayList<>();
            if (opt.openGps && opt.locationMode != LocationClientOption.LocationMode.Battery_Saving) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (opt.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
            for (String provider : providers) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (fix == null || l.getTime() > fix.getTime())) {
                        fix = l;
                    }
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // no permission or no such provider: try the next one
                }
            }
        }
        if (fix == null) {
            return bd;
        }
        bd.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        bd.setLatitude(fix.getLatitude());
        bd.setLongitude(fix.getLongitude());
        if ((opt.isNeedAddress || opt.isNeedLocationDescribe) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    if (opt.isNeedAddress) {
                        bd.setProvince(a.getAdminArea());
                        bd.setCity(!TextUtils.isEmpty(a.getLocality()) ? a.getLocality() : a.getSubAdminArea());
                        bd.setStreet(a.getThoroughfare());
                    }
                    if (opt.isNeedLocationDescribe) {
                        String place = !TextUtils.isEmpty(a.getFeatureName()) ? a.getFeatureName()
                                : !TextUtils.isEmpty(a.getThoroughfare()) ? a.getThoroughfare()
                                : a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                        if (!TextUtils.isEmpty(place)) {
                            bd.setLocationDescribe("在" + place + "附近");
                        }
                    }
                }
            } catch (Exception ignored) {
                // geocoder unavailable: the fix goes out without address
            }
        }
        return bd;
    }
}
