/*
 * Drives the gate screens of the settings hub as a user would and checks each result against the
 * gate and device lists the backend returns. Buildings and a Bluetooth device are created through
 * the backend first, so the add form's pickers have rows to choose. One gate is then added with
 * its location, hours, target, keeper, buildings and device, and its QR code is checked on its own
 * screen and in the list's dialog. Finally it is edited and deleted, and the device's link to it
 * follows each step.
 */
package com.example.registrytool.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.mine.gate.GateAddActivity;
import com.example.registrytool.mine.gate.GateAddBluetoothActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.gate.GateQuickMarkActivity;
import com.example.registrytool.mine.gate.GateRedactActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Gates of a district, from the settings hub: list, QR code, add and edit with all they hold, delete. */
public class GateJobsTest extends ManageTestBase {

    @Test
    public void gatesAreListedAddedWithTheirQrCodeEditedAndDeleted() {
        JSONObject admin = newAdmin("1");
        String guard = newMember(admin, 1).getJSONObject("admin").getString("name");
        String district = admin.getJSONObject("admin").getString("districtId");
        // Two buildings, so the building picker has rows and picking one of them leaves a count of
        // 1.
        api(token(admin), "buildingAdd", "name", "1号楼", "unit", "1", "floor", "6", "minFloor", "1", "room", "2", "minRoom", "1");
        api(token(admin), "buildingAdd", "name", "2号楼", "unit", "1", "floor", "6", "minFloor", "1", "room", "2", "minRoom", "1");
        // Registered without a token; its id is kept to compare with the gate's entry device.
        String device = api(null, "device/blueToothRegister", "districtId", district, "name", "东门道闸",
                "mac", "A4:C1:38:00:11:22").getJSONObject("data").getString("id");
        // Location permissions are granted ahead, so the location steps need no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        GateManageActivity list = fromHub(admin, R.id.tv_gate_manage, GateManageActivity.class);

        tap(list, R.id.tv_manage);
        GateAddActivity add = follow(list, GateAddActivity.class);
        type(add, R.id.cev_gate_name, "东门");
        tap(add, R.id.stv_gate_location);
        WebView map = dialog().findViewById(R.id.web_view);
        // The map's page is stood in for by calling its WebViewClient with a callback URL carrying
        // coordinates and an encoded address; the address comes back as the gate's address below.
        shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map,
                "http://callback?latng=22.54,113.95&addr=%E5%B9%BF%E4%B8%9C%E7%9C%81%E6%B7%B1%E5%9C%B3%E5%B8%82%E5%8D%97%E5%B1%B1%E5%8C%BA");
        tap(add, R.id.stv_register_time);
        // Four wheels: begin hour 8, begin minute 0, end hour 18, end minute 30.
        wheels(8, 0, 18, 30);
        tap(add, R.id.stv_register_target);
        // "仅限行人" is saved as registeType 1; "行人+车辆" below is saved as 4.
        pick("仅限行人");
        tap(add, R.id.stv_binding_steward);
        pick(guard);
        inDialog(R.id.tv_binding_selected);
        tap(add, R.id.stv_register_radius);
        pick("2号楼");
        inDialog(R.id.tv_binding_selected);
        assertEquals("1个楼座", ((MenuStyleTextView) add.findViewById(R.id.stv_register_radius)).getRightText());

        tap(add, R.id.stv_binding_bluetooth);
        GateAddBluetoothActivity devices = follow(add, GateAddBluetoothActivity.class);
        // The type button of the entry row opens the device picker for that slot.
        tap(row(devices, "入口设备").findViewById(R.id.tv_gate_add_bluetooth_type));
        pick("东门道闸");
        inDialog(R.id.tv_select_confirm);
        text(devices, "东门道闸");
        // finish alone runs no lifecycle, so the add form is resumed by hand to show the chosen
        // device.
        devices.finish();
        back(add);
        assertEquals("东门道闸", ((TextView) add.findViewById(R.id.stv_binding_bluetooth_b)).getText().toString());

        tap(add, R.id.tv_gate_confirm);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        JSONObject gate = rows("gateList", admin).getJSONObject(0);
        assertEquals("广东省深圳市南山区", gate.getString("address"));
        assertEquals(8, gate.getIntValue("registeBeginHour"));
        assertEquals(30, gate.getIntValue("registeEndMinute"));
        assertEquals(1, gate.getIntValue("registeType"));
        assertTrue(gate.getString("keeper").contains(guard));
        assertEquals(1, gate.getString("buildingIds").split(",").length);
        // The device is bound as the entry device, with its MAC copied onto the gate.
        assertEquals(device, gate.getString("bluetoothIn"));
        assertEquals("A4:C1:38:00:11:22", gate.getString("bluetoothInMac"));
        // The device list links the device back to the new gate by gateId.
        assertEquals(gate.getIntValue("id"), rows("blueToothList", admin).getJSONObject(0).getIntValue("gateId"));

        // On success the add form starts the QR screen as it closes.
        GateQuickMarkActivity qr = follow(add, GateQuickMarkActivity.class);
        text(qr, "东门");
        tap(qr, R.id.tv_quick_mark_save);
        assertEquals("已保存到相册", toast());

        back(list);
        tap(row(list, "东门").findViewById(R.id.ll_quick_mark));
        // The list's QR button opens a dialog holding the code image and the gate's name.
        assertNotNull(((android.widget.ImageView) dialog().findViewById(R.id.iv_quick_mark)).getDrawable());
        text(dialog().getWindow().getDecorView(), "东门");
        dialog().dismiss();

        tap(row(list, "东门").findViewById(R.id.tv_gate_redact));
        GateRedactActivity edit = follow(list, GateRedactActivity.class);
        // The edit form shows the saved target back by its label.
        assertEquals("仅限行人", ((MenuStyleTextView) edit.findViewById(R.id.stv_register_target)).getRightText());
        type(edit, R.id.cev_gate_name, "东门岗");
        tap(edit, R.id.stv_register_target);
        pick("行人+车辆");
        tap(edit, R.id.tv_gate_confirm);
        assertEquals("修改成功", toast());
        gate = rows("gateList", admin).getJSONObject(0);
        assertEquals("东门岗", gate.getString("name"));
        assertEquals(4, gate.getIntValue("registeType"));
        // Editing the name and target leaves the device binding in place.
        assertEquals(device, gate.getString("bluetoothIn"));

        deleteRow(list, "东门岗", R.id.tv_gate_delete);
        assertEquals(0, rows("gateList", admin).size());
        // Deleting the gate sets the device's gateId back to 0.
        assertEquals(0, rows("blueToothList", admin).getJSONObject(0).getIntValue("gateId"));
    }
}
