/*
 * Follows the equipment screen from the settings hub to a connected relay. Tapping send with no
 * device picked starts discovery. The test feeds discovery broadcasts and checks that the list
 * dialog shows each named device once. Picking a row closes the dialog, stops discovery and
 * connects an RFCOMM socket, and a second send writes a three-byte command to that socket.
 */
package com.example.registrytool.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.registrytool.JobTestBase;
import com.example.registrytool.R;
import com.example.registrytool.custom.bluetooth.MineEquipmentManageActivity;
import com.example.registrytool.mine.MineInstallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** The Bluetooth equipment screen: scan, list, connect, send. */
public class EquipmentScreenTest extends JobTestBase {

    @Test
    public void hubOpensTheScreenThatConnectsToAFoundDevice() throws Exception {
        saveLogin(newAdmin("1"));
        MineInstallActivity hub = open(MineInstallActivity.class, null);
        hub.findViewById(R.id.tv_equipment_manage).performClick();
        // next(hub) gives the class name of the activity the tap started, which the test then
        // builds itself.
        assertEquals(MineEquipmentManageActivity.class.getName(), next(hub));

        MineEquipmentManageActivity screen = open(MineEquipmentManageActivity.class, null);
        // Nothing is sent before a device is picked.
        screen.findViewById(R.id.ll_rsv).performClick();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Tapping send with no device picked starts discovery.
        assertTrue(adapter.isDiscovering());
        // Discovery finds a named relay (twice) and a device without a name.
        BluetoothDevice relay = adapter.getRemoteDevice("C8:47:8C:00:00:09");
        shadowOf(relay).setName("道闸控制器");
        for (BluetoothDevice found : new BluetoothDevice[]{relay, adapter.getRemoteDevice("C8:47:8C:00:00:0A"), relay}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        settle();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.rv_equipment);
        // Without measure and layout the RecyclerView creates no child rows under Robolectric, and
        // getChildCount would be 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // One row from three broadcasts: the nameless device is left out and the repeated relay is
        // listed once.
        assertEquals(1, rows.getChildCount());
        assertEquals("道闸控制器", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());

        rows.getChildAt(0).performClick();
        assertFalse(list.isShowing());
        // Picking a row ends discovery as well as closing the list.
        assertFalse(adapter.isDiscovering());
        // Robolectric hands every caller the same RFCOMM socket: the one the screen connected.
        BluetoothSocket socket = relay.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The test polls because the socket is not yet connected when the click returns.
        waitUntil(socket::isConnected);
        screen.findViewById(R.id.ll_rsv).performClick();
        byte[] sent = new byte[3];
        // The send after connecting writes exactly three bytes, the same ones the barrier raise
        // command uses.
        assertEquals(3, shadowOf(socket).getOutputStreamSink().read(sent));
        assertArrayEquals(new byte[]{0x55, 0x01, 0x66}, sent);
    }
}
