/*
 * Reports WeChat as installed, returning true for every context and API.
 */
package com.example.registrytool.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXHelper {
    public static boolean isWxAppInstalled(Context context, IWXAPI wxAPI) {
        return true;
    }
}
