/*
 * Tests exporting released records from the tab "我的" to an Excel workbook. An admin picks columns
 * in a dialog, and one file then appears in the android folder of external storage, holding a
 * header row and the records newest first. A staff member is refused with a toast and starts
 * nothing. An admin without all-files access is sent to the system screen that grants it instead
 * of exporting.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class ExportTest extends MineTestBase {

    @Test
    public void chosenColumnsOfTheRecordsAreWrittenToAnExcelFile() throws Exception {
        JSONObject admin = newAdmin("1");
        // Two released records: a pedestrian (userType 2) tagged 虚假登记 afterwards, then a car
        // (userType 1) with no address, so the car is the newer.
        String id = released(admin, "王五", "2", "访友", "1号楼1单元101");
        api(token(admin), "registryTag", "id", id, "content", "虚假登记");
        released(admin, "粤B12345", "1", "送货", "");
        // Storage and the all-files permission are set up first, so the tap exports rather than
        // going to the settings screen as in the test below.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        HomeActivity home = home(admin);

        tap(tab(home).findViewById(R.id.tv_screen_export_data));
        // The expected header has no 来访地点 column and ends with 标记情况, so these two taps drop the
        // one and add the other.
        tapRow(R.id.rv_register, "来访地点");
        tapRow(R.id.rv_register, "标记情况");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_screen_show));
        File folder = new File(Environment.getExternalStorageDirectory(), "android");
        // The file is awaited rather than read right after the tap; exactly one file must be
        // there.
        waitUntil(() -> folder.list() != null && folder.list().length == 1);

        // Copies every cell of the sheet 小门官 into rows of texts, so the whole sheet is checked in
        // one comparison.
        Sheet sheet = Workbook.getWorkbook(folder.listFiles()[0]).getSheet("小门官");
        List<List<String>> cells = new ArrayList<>();
        for (int row = 0; row < sheet.getRows(); row++) {
            List<String> line = new ArrayList<>();
            for (int column = 0; column < sheet.getColumns(); column++) {
                line.add(sheet.getCell(column, row).getContents());
            }
            cells.add(line);
        }
        // Row order is newest first, so the car comes before 王五; fields the records lack, such as
        // the person visited or the car's mark, are written as 无.
        assertEquals(Arrays.asList(
                Arrays.asList("车牌/姓名", "联系电话", "拜访人员", "来访事由", "标记情况"),
                Arrays.asList("粤B12345", "13800001111", "无", "送货", "无"),
                Arrays.asList("王五", "13800001111", "无", "访友", "虚假登记")), cells);
    }

    /** Only admins export, and only once all-files access is granted (asked for first). */
    @Test
    public void exportIsForAdminsWithAllFilesAccess() {
        JSONObject admin = newAdmin("1");
        // A member of type 2 taps export: the toast 您无权操作 must show and no screen may start.
        HomeActivity steward = home(newMember(admin, 2));
        tap(tab(steward).findViewById(R.id.tv_screen_export_data));
        assertEquals("您无权操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(steward).getNextStartedActivity());

        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        // Setting the app-op for all-files access back to its default makes access count as not
        // granted, so the admin's tap must open ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        HomeActivity home = home(admin);
        tap(tab(home).findViewById(R.id.tv_screen_export_data));
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(home).getNextStartedActivity().getAction());
    }
}
