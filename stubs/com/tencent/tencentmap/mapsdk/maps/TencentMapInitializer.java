// Stand-in for the Tencent map SDK's TencentMapInitializer (the served map SDK lacks it): it only
// keeps the privacy consent flag that the app hands it.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {

    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
