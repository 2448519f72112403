/*
 * Stand-in for the Baidu location SDK's LocationClient. The device's position can't be had, so
 * fixes come from settings: the system properties baidu.location.latitude,
 * baidu.location.longitude (bd09ll degrees) and baidu.location.city,
 * read at each fix, with a default place in Hangzhou (西湖区 北山街, by the Broken Bridge).
 * baidu.location.type (default 161, a network fix) gives the fix's type; any code other than
 * 61, 66 or 161 is a failure, delivered as Baidu does: no city, coordinates 4.9E-324.
 * After start() the registered listeners get a fix on the main thread, then one every scanSpan
 * ms while the client runs when scanSpan is 1000 or more; stop() ends the fixes.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final String DEFAULT_LATITUDE = "30.265412";
    static final String DEFAULT_LONGITUDE = "120.156115";
    static final String DEFAULT_CITY = "杭州市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            int type = Integer.parseInt(System.getProperty("baidu.location.type", "161"));
            boolean fix = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeOffLineLocation
                    || type == BDLocation.TypeNetWorkLocation;
            BDLocation location = new BDLocation(type,
                    fix ? Double.parseDouble(System.getProperty("baidu.location.latitude", DEFAULT_LATITUDE)) : Double.MIN_VALUE,
                    fix ? Double.parseDouble(System.getProperty("baidu.location.longitude", DEFAULT_LONGITUDE)) : Double.MIN_VALUE,
                    fix && option.isNeedAddress ? System.getProperty("baidu.location.city", DEFAULT_CITY) : null);
            // A listener may stop the client or unregister itself while it is told.
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}
