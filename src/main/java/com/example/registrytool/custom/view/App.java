/*
 * Application subclass that, on process start, marks privacy consent as granted for the Tencent
 * map SDK; a static setter stores a consent flag.
 */
package com.example.registrytool.custom.view;

import android.app.Application;

import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

public class App extends Application {
    private static boolean isAgreePrivacy = false;

    @Override
    public void onCreate() {
        super.onCreate();
        TencentMapInitializer.setAgreePrivacy(true);
    }

    public static void setUserAgreePrivacy(boolean isAgress) {
        isAgreePrivacy = isAgress;
    }
}
