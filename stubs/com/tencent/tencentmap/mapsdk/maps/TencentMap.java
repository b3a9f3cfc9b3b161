// Stand-in for the Tencent map SDK's TencentMap (the served map SDK is built on the old support
// library). A plain stand-in, nothing is drawn: it records the layers switched on and the circles
// added.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private boolean satelliteEnabled;
    private boolean trafficEnabled;
    private final List<CircleOptions> circles = new ArrayList<>();

    public void setSatelliteEnabled(boolean enabled) {
        satelliteEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }
}
