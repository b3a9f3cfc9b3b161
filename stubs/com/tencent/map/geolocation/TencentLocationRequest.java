// Stand-in for the Tencent location SDK's TencentLocationRequest (the served 7.2.8 lacks
// setAllowCache). The settings are accepted: the stand-in answers once, from Android's last known
// location.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }
}
