/*
 * Edits a district's details from the cell management screen and checks each change in the
 * server's districtDetail. Text fields go through a shared edit dialog. The location comes back
 * from a map page loaded in a WebView dialog. The cover goes through an album pick, a crop and an
 * upload, after which the server holds a cover URL that can be fetched; a failed upload leaves the
 * earlier cover in place through later edits.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CellManageTest extends MineTestBase {

    /**
     * Opens the row's edit dialog, replaces its text and taps its save button. The latest dialog
     * is looked up after the tap, since the tap is what opens it.
     */
    private static void edit(CellManageActivity screen, int row, String text) {
        tap(screen.findViewById(row));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_modify_nickname)).setText(text);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify_personage));
    }

    private static JSONObject district(JSONObject admin) {
        return api(token(admin), "getAdminInfo").getJSONObject("data").getJSONObject("districtDetail");
    }

    @Test
    public void nameAddressPhonesNoticeAndCoverAreSaved() throws Exception {
        JSONObject admin = newAdmin("1");
        // Province 京 is set first so the test can show below that picking a location replaces it.
        api(token(admin), "districtInfoUpdate", "province", "京");
        saveLogin(api(token(admin), "getAdminInfo").getJSONObject("data"));
        // Mounted external storage and granted permissions let the album, crop and location steps
        // proceed.
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        CellManageActivity screen = open(CellManageActivity.class, null);

        edit(screen, R.id.cev_cell_name, "幸福家园");
        // Phones typed with a full-width comma are stored with an ASCII comma.
        edit(screen, R.id.cev_cell_phone, "07551234，07555678");
        edit(screen, R.id.stv_visitor_notice, "请出示健康码");
        JSONObject district = district(admin);
        assertEquals("幸福家园", district.getString("name"));
        assertEquals("07551234,07555678", district.getString("mobile"));
        assertEquals("请出示健康码", district.getString("notice"));
        assertEquals("幸福家园", ((TextView) screen.findViewById(R.id.cev_cell_name).findViewById(R.id.tv_right)).getText().toString());

        // The map picker page hands back the pick by going to its callback address.
        tap(screen.findViewById(R.id.cev_cell_location));
        WebView map = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // The page reports a pick by loading a callback URL, in which latng holds latitude then
        // longitude and addr holds the address.
        shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map,
                "http://callback?latng=22.5003,113.9003&addr=广东省深圳市南山区科技园");
        settle();
        district = district(admin);
        assertEquals("广东省深圳市南山区科技园", district.getString("address"));
        assertEquals("22.5003", district.getString("latitude"));
        assertEquals("113.9003", district.getString("longitude"));
        // The province follows the picked address, so 粤 replaces 京.
        assertEquals("粤", district.getString("province"));

        tap(screen.findViewById(R.id.cev_cell_cover));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A picture file written to the album folder is handed back as the pick, which leads on to
        // a crop.
        File picked = photo(Environment.getExternalStorageDirectory() + "/DCIM/cover.jpg");
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The crop output is written at the path the app asked for, so the upload has a file to
        // send.
        photo(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload finishes later, so the test polls until the server has a cover URL.
        waitUntil(() -> !district(admin).getString("coverUrl").isEmpty());
        assertTrue(fetch(district(admin).getString("coverUrl")).length > 0);
        // Setting the cover leaves the name as it was.
        assertEquals("幸福家园", district(admin).getString("name"));

        // A cover that fails to upload (the crop wrote no file) leaves the saved cover through the next edit.
        String cover = district(admin).getString("coverUrl");
        tap(screen.findViewById(R.id.cev_cell_cover));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop = shadowOf(screen).getNextStartedActivity();
        new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The failure shows only as a toast, so the test waits for that toast.
        waitUntil(() -> "上传图片至阿里云失败".equals(ShadowToast.getTextOfLatestToast()));
        edit(screen, R.id.cev_cell_name, "幸福小区");
        assertEquals("幸福小区", district(admin).getString("name"));
        assertEquals(cover, district(admin).getString("coverUrl"));
    }
}
