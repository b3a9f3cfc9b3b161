// Stand-in for JPush's CmdMessage (JPush is not served): the result of a tag or alias command,
// which the app only logs.
package cn.jpush.android.api;

public class CmdMessage {
}
