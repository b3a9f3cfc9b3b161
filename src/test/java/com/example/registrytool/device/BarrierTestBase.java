package com.example.registrytool.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.JobTestBase;
import com.example.registrytool.custom.ParamConstant;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** A district with gates, their barrier devices bound and in range, and a member on duty. */
abstract class BarrierTestBase extends JobTestBase {

    /** Addresses of this test's barriers (a device is registered once, so each test has its own). */
    final String entryMac = newMac();
    final String exitMac = newMac();
    // Test classes may run in more than one sandbox, each with its own counter, on the one backend.
    private static int lastMac = new Random().nextInt(0x8000);

    @Before
    public void bluetoothAllowed() {
        ParamConstant.isPostBluetooth = "首次";
        ParamConstant.isPostBluetoothA = "蓝牙断开";
        ParamConstant.isPostBluetoothB = "蓝牙断开";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        settle();
    }

    /** A gate of the admin's district with the barrier devices at these addresses ("" for none). */
    static void gate(JSONObject admin, String name, String entryMac, String exitMac) {
        String districtId = admin.getJSONObject("admin").getString("districtId");
        api(token(admin), "gateAdd", "name", name, "address", "", "longitude", "", "latitude", "", "isGuard", "1",
                "isRegiste", "1", "registeBeginHour", "0", "registeBeginMinute", "0", "registeEndHour", "23",
                "registeEndMinute", "59", "registeType", "4", "keeper", "", "buildingIds", "", "guardDevice", "0",
                "blueToothIn", entryMac.isEmpty() ? "0" : register(districtId, name + "入口", entryMac),
                "blueToothOut", exitMac.isEmpty() ? "0" : register(districtId, name + "出口", exitMac));
        api(token(admin), "updateFastOpenSwitch", "type", "in", "state", "1");
        api(token(admin), "updateFastOpenSwitch", "type", "out", "state", "1");
    }

    /** A barrier device registered by its vendor; its id. */
    private static String register(String districtId, String name, String mac) {
        return api(null, "device/blueToothRegister", "districtId", districtId, "name", name, "mac", mac)
                .getJSONObject("data").getString("id");
    }

    static String newMac() {
        int n = ++lastMac;
        return String.format("C8:47:8C:00:%02X:%02X", n >> 8 & 0xFF, n & 0xFF);
    }

    /** A new member of the admin's district of this type, on duty (a guard at the district's first gate); its login. */
    static JSONObject onDuty(JSONObject admin, int type) {
        JSONObject member = newMember(admin, type);
        if (type == 1) {
            api(token(member), "adminChangeGate", "id",
                    api(token(member), "gateList").getJSONObject("data").getJSONArray("gateList").getJSONObject(0).getString("id"));
        }
        api(token(member), "adminChangeStatus", "isPost", "1");
        return api(token(member), "getAdminInfo").getJSONObject("data");
    }

    /**
     * Barriers paired with the phone and in range: each answers a connection with its command
     * characteristic, the one the app writes to.
     */
    static BluetoothDevice[] barriersInRange(String... macs) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice[] devices = new BluetoothDevice[macs.length];
        for (int i = 0; i < macs.length; i++) {
            BluetoothDevice device = adapter.getRemoteDevice(macs[i]);
            shadowOf(device).setGattConnectionInterceptor(gatt -> {
                BluetoothGattService service = new BluetoothGattService(UUID.fromString("00001800-0000-1000-8000-00805f9b34fb"),
                        BluetoothGattService.SERVICE_TYPE_PRIMARY);
                service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb"),
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
                shadowOf(gatt).addDiscoverableService(service);
                shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            });
            devices[i] = device;
        }
        shadowOf(adapter).setBondedDevices(Set.of(devices));
        return devices;
    }
}
