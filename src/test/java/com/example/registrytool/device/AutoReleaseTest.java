/*
 * Drives the app's push receiver the way the push service would: the receiver is resolved from the
 * manifest by intent, and its notification and custom-message callbacks are called with JSON
 * extras. A registration made through the backend API is pushed while a guard on duty has the home
 * screen open. With the entry barrier bonded and connected, the push writes a command to it and
 * the record's release status changes; without it the status stays at 0. A third test registers an
 * EventBus subscriber to show which payloads the receiver passes on as release events.
 */
package com.example.registrytool.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.jpush.PushMessageReceiver;
import com.example.registrytool.jpush.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/** Automatic release: the push service's message reaches the registration tab. */
public class AutoReleaseTest extends BarrierTestBase {

    @Test
    public void pushReleasesTheRegistrationThroughTheEntryBarrier() {
        // The district needs a gate with an entry barrier bound before the guard goes on duty,
        // since onDuty assigns a type-1 member to the district's first gate.
        JSONObject admin = newAdmin("1");
        gate(admin, "东门", entryMac, "");
        BluetoothDevice barrier = barriersInRange(entryMac)[0];
        // The registration is created before the home screen opens, so it is already pending when
        // the push names its id.
        String id = visitor(admin, "李四");
        saveLogin(onDuty(admin, 1));
        open(HomeActivity.class, null);

        // Here registryId is sent as a bare JSON number in the notification extras; the second
        // test sends it as a quoted string through a custom message, so both shapes are covered.
        pushService().onNotifyMessageArrived(RuntimeEnvironment.getApplication(),
                notification("{\"action\":\"自动抬杆\",\"actionType\":\"放行\",\"registryId\":" + id + "}"));
        settle();

        assertTrue(ShadowToast.showedToast("放行成功"));
        // These are the same three bytes the guard's raise button writes in BarrierTest, read from
        // the first GATT connection the app opened to the entry barrier.
        assertArrayEquals(new byte[]{0x55, 0x01, 0x66}, shadowOf(shadowOf(barrier).getBluetoothGatts().get(0)).getLatestWrittenBytes());
        // The backend record goes from status 0, which the next test calls waiting for release, to
        // 1 once the push has been handled.
        assertEquals(1, api(token(admin), "releaseDetail", "id", id).getJSONObject("data")
                .getJSONObject("releaseDetail").getIntValue("status"));
    }

    @Test
    public void withoutTheEntryBarrierThePushOnlyRefreshesTheList() {
        JSONObject admin = newAdmin("1");
        gate(admin, "东门", entryMac, "");
        // No barriersInRange call here, so no barrier is bonded or answers a connection, and the
        // push cannot lift anything.
        String id = visitor(admin, "王五");
        saveLogin(onDuty(admin, 1));
        open(HomeActivity.class, null);

        pushService().onMessage(RuntimeEnvironment.getApplication(),
                custom("{\"action\":\"自动抬杆\",\"actionType\":\"放行\",\"registryId\":\"" + id + "\"}"));
        settle();

        // The status is unchanged, so the backend only releases when the barrier command goes out.
        assertEquals("waiting for release", 0, api(token(admin), "releaseDetail", "id", id).getJSONObject("data")
                .getJSONObject("releaseDetail").getIntValue("status"));
    }

    @Test
    public void onlyAnAutomaticLiftToReleaseIsPassedOn() {
        // Registered before any message arrives, so every event the receiver posts during this
        // test is seen.
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        PushMessageReceiver push = pushService();
        push.onNotifyMessageArrived(RuntimeEnvironment.getApplication(),
                notification("{\"action\":\"自动抬杆\",\"actionType\":\"放行\",\"registryId\":12}"));
        push.onMessage(RuntimeEnvironment.getApplication(), custom("{\"action\":\"自动抬杆\",\"actionType\":\"放行\",\"registryId\":\"13\"}"));
        // Dropped: the action matches but actionType differs.
        push.onNotifyMessageArrived(RuntimeEnvironment.getApplication(),
                notification("{\"action\":\"自动抬杆\",\"actionType\":\"驳回\",\"registryId\":14}"));
        // Dropped: actionType matches but action differs. 16 has neither field, and the null extra
        // and null message after it must also be ignored without throwing.
        push.onMessage(RuntimeEnvironment.getApplication(), custom("{\"action\":\"通知\",\"actionType\":\"放行\",\"registryId\":15}"));
        push.onNotifyMessageArrived(RuntimeEnvironment.getApplication(), notification("{\"registryId\":16}"));
        push.onMessage(RuntimeEnvironment.getApplication(), custom(null));
        push.onNotifyMessageArrived(RuntimeEnvironment.getApplication(), null);
        // List equality also fixes the order: the two accepted pushes, in the order they arrived.
        assertEquals(List.of("12", "13"), recorder.released);
        // The push service's own process starts the app's UserService by its action.
        List<ResolveInfo> user = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("cn.jiguang.user.service.action").setPackage("com.example.registrytool"), 0);
        assertEquals(UserService.class.getName(), user.get(0).serviceInfo.name);
    }

    /** The app's push receiver as the push service finds and starts it: by its action and the app's category. */
    private static PushMessageReceiver pushService() {
        // The lookup uses the service action, the app's package as category and the package
        // itself; found.get(0) throws if the manifest declares no such service.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("cn.jpush.android.intent.SERVICE_MESSAGE").addCategory("com.example.registrytool")
                        .setPackage("com.example.registrytool"), 0);
        try {
            // The class name comes from the manifest entry, and the cast on the next line needs
            // that service to be a PushMessageReceiver; create() runs its onCreate first.
            Class<? extends Service> service = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
            return (PushMessageReceiver) Robolectric.buildService(service).create().get();
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, so it is wrapped to keep the helper's signature
            // free of throws.
            throw new IllegalStateException(e);
        }
    }

    /** A visitor registered at the district, waiting for release; its id. */
    private static String visitor(JSONObject admin, String name) {
        // The call returns the new record's id, read from data.registry.id in the response.
        return api(token(admin), "registryAdd", "name", name, "mobile", "13800138000", "userType", "2", "type", "本日单次")
                .getJSONObject("data").getJSONObject("registry").getString("id");
    }

    private static NotificationMessage notification(String extras) {
        NotificationMessage message = new NotificationMessage();
        // Notification pushes carry their JSON in notificationExtras, while custom messages use
        // the extra field set below.
        message.notificationExtras = extras;
        return message;
    }

    private static CustomMessage custom(String extra) {
        CustomMessage message = new CustomMessage();
        message.extra = extra;
        return message;
    }

    public static class Recorder {
        final List<String> released = new ArrayList<>();

        @Subscribe
        public void onEvent(AnyEventType event) {
            // Only events tagged "自动放行" count; their dataB is the registration id as a string,
            // which is what the test compares.
            if (event.getDataA().equals("自动放行")) {
                released.add(event.getDataB());
            }
        }
    }
}
