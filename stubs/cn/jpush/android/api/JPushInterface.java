// Stand-in for JPush's JPushInterface (cn.jpush.android), which no registry serves. A plain
// stand-in: there is no push service here, so the device never has a registration id and the
// answer is the empty string.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
