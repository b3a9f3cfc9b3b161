// Stand-in for JPush's CustomMessage (JPush is not served): a custom message's extra (JSON).
package cn.jpush.android.api;

public class CustomMessage {

    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra='" + extra + "'}";
    }
}
