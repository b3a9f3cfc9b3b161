// Stand-in for JPush's NotificationMessage (JPush is not served): a notification's extras (JSON).
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
