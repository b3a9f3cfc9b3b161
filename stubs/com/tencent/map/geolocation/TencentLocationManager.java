// Stand-in for the Tencent location SDK's TencentLocationManager (the served 7.2.8 lacks
// setUserAgreePrivacy and requestLocationWithScene). A plain stand-in, no location service of its
// own: a request is accepted (0) and answered once, on the main thread, with Android's
// LocationManager's newest last known location, or, when there is none (or no permission for
// it), with an error and an empty location.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TencentLocationManager {

    /** Any code but ERROR_OK is an error to the app. */
    private static final int ERROR_NO_LOCATION = 404;

    private static TencentLocationManager instance;
    /** Kept as set: the stand-in collects nothing that consent would cover. */
    private static boolean userAgreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return answer(listener);
    }

    public int requestLocationWithScene(int scene, TencentLocationListener listener) {
        return answer(listener);
    }

    /** Drops the listener's answer if it is still pending. */
    public void removeUpdates(TencentLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }

    private int answer(final TencentLocationListener listener) {
        handler.postAtTime(() -> {
            Location last = lastKnownLocation();
            if (last != null) {
                listener.onLocationChanged(new TencentLocation(last), TencentLocation.ERROR_OK, "OK");
            } else {
                listener.onLocationChanged(new TencentLocation(new Location("")), ERROR_NO_LOCATION, "no last known location");
            }
        }, listener, SystemClock.uptimeMillis());
        return 0;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager == null) {
            return null;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
