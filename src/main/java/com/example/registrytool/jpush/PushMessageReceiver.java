/*
 * Receives JPush callbacks and turns push payloads that ask for an automatic barrier release into
 * app-wide EventBus events. The notification-arrival and custom-message callbacks each parse their
 * JSON extras into a JPushBean. When the action is "自动抬杆" and the action type is "放行", they post
 * an AnyEventType tagged "自动放行" that carries the registry id as a string. The other callbacks only
 * log what they receive, except registration, which also sends a broadcast. No state is shared
 * between callbacks except the log tag.
 */
package com.example.registrytool.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends JPushMessageService {
    private static final String TAG = "PushMessageReceiver";

    /**
     * 收到通知回调
     *
     * @param context
     * @param notificationMessage 通知内容
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Runs the base-class arrival handling before this class inspects the payload.
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.e(TAG, "[onMessage123] " + notificationMessage);
        Log.i("wdwqdwdqdwsads","123");
        // A null message ends the callback; the log line above runs first and prints "null" in
        // that case.
        if (notificationMessage==null){
            return;
        }
        // notificationExtras holds the extra fields as a JSON string, which GsonUtils maps onto
        // JPushBean; the null check below stops processing when the helper yields no bean.
        JPushBean bean = GsonUtils.gsonToBean(notificationMessage.notificationExtras, JPushBean.class);
        if (bean==null){
            return;
        }

        // Payloads without an action are dropped here, so only messages that name an action reach
        // the string comparisons below.
        if (TextUtils.isEmpty(bean.getAction())){
            return;
        }

        // Both levels must match exactly. For example, action "自动抬杆" with actionType "放行" and
        // registryId 42 posts AnyEventType("自动放行", "42"), while any other actionType posts
        // nothing.
        if (bean.getAction().equals("自动抬杆")){
            if (bean.getActionType().equals("放行")){
                EventBus.getDefault().post(new AnyEventType("自动放行",bean.getRegistryId()+""));
            }
        }
    }

    /**
     * 消息接收回调
     *
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        //在这里可以自己写代码去定义用户收到的自定义消息后的操作
        Log.e(TAG, "[onMessage456] " + customMessage);
        Log.i("wdwqdwdqdwsads","456");
        if (customMessage==null){
            return;
        }
        // Same parsing and dispatch as onNotifyMessageArrived, but the JSON comes from the custom
        // message's extra field, so a message that shows no notification can raise the same
        // release event.
        JPushBean bean = GsonUtils.gsonToBean(customMessage.extra, JPushBean.class);
        if (bean==null){
            return;
        }

        if (TextUtils.isEmpty(bean.getAction())){
            return;
        }

        if (bean.getAction().equals("自动抬杆")){
            if (bean.getActionType().equals("放行")){
                EventBus.getDefault().post(new AnyEventType("自动放行",bean.getRegistryId()+""));
            }
        }
    }

    /**
     * 通知点击回调 (仅针对默认通知)
     *
     * @param context
     * @param notificationMessage 通知内容
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Only logs; opening a notification starts no navigation here.
        Log.e(TAG, "[onNotifyMessageOpened678] " + notificationMessage);
        //可以在这里定义点击通知之后要做的操作
    }

    /**
     * 通知栏自定义按钮点击回调 （仅支持安卓）
     *
     * @param context
     * @param event   自定义按钮点击事件
     */
    @Override
    public void onMultiActionClicked(Context context, Intent event) {
        Log.e(TAG, "[onMultiActionClicked999] 用户点击了通知栏按钮");
        // Reads the string attached to the tapped notification button, using the key exactly as
        // the SDK places it in the intent.
        String nActionExtra = event.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known extra value only logs which of the three buttons was pressed; any other value
        // falls through to the last branch.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }

    }

    /**
     * 通知消除回调 消除通知触发
     *
     * @param context
     * @param notificationMessage 通知内容
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        // Dismissal is only logged.
        Log.e(TAG, "[onNotifyMessageDismiss111] " + notificationMessage);
    }

    /**
     * registerID 注册回调
     *
     * @param context
     * @param s       registerID
     */
    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
        // The broadcast intent carries no extras; the registration id s is logged but not put into
        // the intent.
        Intent intent = new Intent("com.jiguang.demo.register");
        context.sendBroadcast(intent);
    }

    /**
     * 长连接状态回调
     *
     * @param context
     * @param b       长连接状态
     */
    @Override
    public void onConnected(Context context, boolean b) {
        // The connection state is only logged.
        Log.e(TAG, "[onConnected] " + b);
    }

    /**
     * tag,alias 返回回调
     *
     * @param context
     * @param cmdMessage tag,alias 相关信息
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        // Tag and alias results are only logged.
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // Keeps the base-class settings check, then logs the state and source.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
