/*
 * Tests the barriers a gate's Bluetooth devices drive from the home screen. Each test binds
 * barrier addresses to gates through the backend, makes some of them answer GATT connections, and
 * puts a member on duty. It then checks which toasts appear and which bytes are written to each
 * connection. The last test builds relay commands directly and checks their layout byte by byte.
 */
package com.example.registrytool.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.bluetooth.BluetoothUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The gates' Bluetooth barriers, driven from the registration tab. */
public class BarrierTest extends BarrierTestBase {

    @Test
    public void guardOnDutyRaisesAndLowersTheEntryBarrier() {
        JSONObject admin = newAdmin("1");
        // Both barriers are bound to the gate, so the app knows an exit address too.
        gate(admin, "东门", entryMac, exitMac);
        // Only the entry barrier is in range; the exit one never answers.
        BluetoothDevice barrier = barriersInRange(entryMac)[0];
        saveLogin(onDuty(admin, 1));

        HomeActivity home = open(HomeActivity.class, null);

        // The empty pending list may toast after the connection does.
        assertTrue(ShadowToast.showedToast("东门入口蓝牙设备连接成功"));
        // The first GATT the app opened to this device is where its commands are written.
        BluetoothGatt entry = shadowOf(barrier).getBluetoothGatts().get(0);
        tap(home, R.id.tv_in_on);
        assertEquals("起杆成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{0x55, 0x01, 0x66}, shadowOf(entry).getLatestWrittenBytes());
        tap(home, R.id.tv_in_off);
        assertEquals("落杆成功", ShadowToast.getTextOfLatestToast());
        // Lowering differs from raising only in the middle byte, 0x03 instead of 0x01.
        assertArrayEquals(new byte[]{0x55, 0x03, 0x66}, shadowOf(entry).getLatestWrittenBytes());
        tap(home, R.id.tv_out_on);
        // The exit barrier never connected, so its raise button writes nothing and asks for a
        // connection.
        assertEquals("请先连接蓝牙设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderSupervisorConnectsToTheBarriersOfEveryGate() {
        JSONObject admin = newAdmin("1");
        gate(admin, "东门", entryMac, "");
        // Taken from the shared counter, so the second gate gets its own address the backend has
        // not seen.
        String westMac = newMac();
        gate(admin, "西门", westMac, "");
        BluetoothDevice[] inRange = barriersInRange(entryMac, westMac);
        // Type 5 is not moved to a gate by onDuty, so this member belongs to no single gate.
        saveLogin(onDuty(admin, 5));

        HomeActivity home = open(HomeActivity.class, null);

        assertEquals(1, shadowOf(inRange[0]).getBluetoothGatts().size());
        // Exactly one GATT per device, so the app connects to the barriers of both gates, and only
        // once each.
        assertEquals(1, shadowOf(inRange[1]).getBluetoothGatts().size());
        tap(home, R.id.tv_in_on);
        assertEquals("起杆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relayCommandCarriesTheMacAndAnXorCheck() {
        byte[] command = BluetoothUtil.buildRelayOnCommand("48872DAB2072", 0);
        assertEquals(22, command.length);
        // Two lead bytes and 0x03 come first, then the six MAC bytes in the order of the hex
        // string (48 87 2D AB 20 72), then 0x09 and byte 10, the count: interval 0 gives 0x01.
        assertArrayEquals(new byte[]{(byte) 0xB8, (byte) 0xC8, 0x03, 0x48, (byte) 0x87, 0x2D, (byte) 0xAB, 0x20, 0x72, 0x09, 0x01},
                Arrays.copyOfRange(command, 0, 11));
        assertArrayEquals(new byte[]{0x00, 0x01, (byte) 0x86}, Arrays.copyOfRange(command, 14, 17));
        byte xor = 0;
        for (int i = 2; i <= 17; i++) {
            xor ^= command[i];
        }
        // XOR over bytes 2 to 17 is zero only when byte 17 equals the XOR of bytes 2 to 16.
        assertEquals("byte 17 is the XOR of bytes 2 to 16", 0, xor);
        assertArrayEquals(new byte[]{(byte) 0xB7, (byte) 0xF7, 0x0D, 0x0A}, Arrays.copyOfRange(command, 18, 22));
        // The relay count is the interval plus one, kept in one byte.
        assertEquals(0x03, BluetoothUtil.buildRelayOnCommand("48872DAB2072", 2)[10]);
        // 254 + 1 = 255 is 0xFF, the top of one unsigned byte.
        assertEquals((byte) 0xFF, BluetoothUtil.buildRelayOnCommand("48872DAB2072", 254)[10]);
    }
}
