// Stand-in for the Tencent location SDK's TencentLocation (the served 7.2.8 lacks members the app
// calls): a location Android reported. With an error the listener gets an empty one (0, 0).
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {

    public static final int ERROR_OK = 0;

    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public String getProvider() {
        return location.getProvider();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public double getDirection() {
        return location.getBearing();
    }
}
