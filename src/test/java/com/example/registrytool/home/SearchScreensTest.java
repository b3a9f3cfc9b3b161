/*
 * Drives the refused-registrations list and the three search screens against a live backend
 * reached through api(), and checks each tap by reading the record's status or tag back from the
 * server. Every search test starts from threeStates, which makes one record in each state and
 * saves the admin's login, so the all, pending and released screens list 3, 2 and 1 rows. search
 * types into the shared et_search box and settles before rows are counted or tapped.
 * ParamConstant.RegisterID is checked after a row tap to hold the tapped record's id.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.home.search.SearchRegisterActivity;
import com.example.registrytool.home.search.SearchRegisterHomeActivity;
import com.example.registrytool.home.search.SearchRegisterMineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/** The refused-registrations list and the three search screens (the first two opened from the home screen's bar). */
public class SearchScreensTest extends RegistrationTestBase {

    /**
     * Sets the query, then lets pending work finish, so the filtered list is in place before the
     * caller counts or taps rows.
     */
    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        settle();
    }

    /** A district with one registration awaiting approval, one awaiting release and one released. */
    private static JSONObject threeStates(String[] ids) {
        JSONObject admin = newAdmin("1");
        String gate = gate(admin, "东门");
        // The district's settings are changed before any registration is made, so all three
        // records are created under them.
        api(token(admin), "visitorRegistryManage", "manualReview", "1", "conditons", "4", "noReviewTime", "0");
        // Fills ids in place: index 0 comes from the gate registration, indexes 1 and 2 from
        // register, and only index 2 is then released.
        ids[0] = visitorRegisters(admin, gate, "甲", "13800005001", "2");
        ids[1] = register(admin, "乙", "13800005002", "2");
        ids[2] = register(admin, "丙", "13800005003", "2");
        api(token(admin), "registryRelease", "id", ids[2]);
        // The login is saved last, so the screens opened afterwards act as this admin.
        saveLogin(admin);
        return admin;
    }

    @Test
    public void refusedRegistrationsAreListedReRegisteredAndExpired() {
        JSONObject admin = newAdmin("1");
        String one = register(admin, "甲", "13800005001", "2");
        String two = register(admin, "乙", "13800005002", "2");
        // Both records are refused through the API before the home screen opens, so the list shows
        // 2 rows.
        api(token(admin), "registryRebut", "id", one);
        api(token(admin), "registryRebut", "id", two);
        HomeActivity home = home(admin);
        tap(home.findViewById(R.id.tv_home_rebut));
        RebutRegistryListActivity list = follow(home, RebutRegistryListActivity.class);
        assertEquals(2, rows(list.findViewById(android.R.id.content), R.id.rv_search));

        // 重新登记 reopens the form with the refused record; sending it puts it back among the pending.
        View first = ((RecyclerView) list.findViewById(R.id.rv_search)).getChildAt(0);
        tap(first.findViewById(R.id.tv_again_register));
        tap(follow(list, EstablishRegisterActivity.class).findViewById(R.id.stv_register_visitor_confirm));
        // The tapped row's name and phone are compared with the single pending record, so the
        // resend must add exactly that one record to the pending list.
        JSONArray pending = api(token(admin), "registryList").getJSONObject("data").getJSONArray("registryList");
        assertEquals(1, pending.size());
        assertEquals(((TextView) first.findViewById(R.id.tv_release_name)).getText().toString(), pending.getJSONObject(0).getString("name"));
        assertEquals(((TextView) first.findViewById(R.id.tv_release_mobile)).getText().toString(), pending.getJSONObject(0).getString("mobile"));
        // The list's own confirm button closes the screen, after which both refused ids carry
        // status 4.
        tap(list.findViewById(R.id.stv_register_visitor_confirm));
        assertTrue(list.isFinishing());
        assertEquals(4, record(admin, one).getIntValue("status"));
        assertEquals(4, record(admin, two).getIntValue("status"));
    }

    @Test
    public void searchOfAllRegistrationsApprovesReleasesMarksAndOpens() throws Exception {
        String[] ids = new String[3];
        JSONObject admin = threeStates(ids);
        HomeActivity home = home(admin);
        tap(home.findViewById(R.id.tv_home_search));
        SearchRegisterActivity screen = follow(home, SearchRegisterActivity.class);
        // 3 rows: threeStates leaves every record listed here, whatever its state.
        assertEquals(3, rows(screen.findViewById(android.R.id.content), R.id.rv_search));
        // '5001' occurs only in the first record's phone, 13800005001, so one row remains.
        search(screen, "5001");
        assertEquals(1, rows(screen.findViewById(android.R.id.content), R.id.rv_search));
        // The button is found by its text within the list; the approval shows up as status 0 on
        // the server.
        tap(screen.findViewById(R.id.rv_search), "通过");
        assertEquals(0, record(admin, ids[0]).getIntValue("status"));
        // The second record, made by register, is released straight from the list and ends at
        // status 1.
        search(screen, "5002");
        tap(screen.findViewById(R.id.rv_search), "放行");
        assertEquals(1, record(admin, ids[1]).getIntValue("status"));

        search(screen, "5003");
        // Marking opens a dialog; a reason is picked and confirmed, and the server's tag must
        // equal the picked text.
        tap(screen.findViewById(R.id.rv_search), "标记");
        tapInDialog("乱扔垃圾");
        tapInDialog("确定");
        assertEquals("乱扔垃圾", record(admin, ids[2]).getString("tag"));

        // Tapping the name rather than a button opens the completed details, with RegisterID set
        // to this record's id first.
        tap(screen.findViewById(R.id.rv_search), "丙");
        assertEquals(ids[2], ParamConstant.RegisterID);
        RegistrationDetailsCompletedActivity detail = follow(screen, RegistrationDetailsCompletedActivity.class);
        // find returns non-null only when the details view tree shows the record's phone.
        assertTrue(find(detail.findViewById(android.R.id.content), "13800005003") != null);
    }

    @Test
    public void searchOfPendingRegistrationsApprovesAndReleases() {
        String[] ids = new String[3];
        JSONObject admin = threeStates(ids);
        // A query typed and cleared before the list has loaded.
        SearchRegisterHomeActivity early = Robolectric.buildActivity(SearchRegisterHomeActivity.class).create().get();
        // Going from text to empty and back runs the search box's listener on an activity that was
        // only created, never resumed; it is not used again.
        for (String text : new String[]{"5", "", "5"}) {
            ((EditText) early.findViewById(R.id.et_search)).setText(text);
        }
        SearchRegisterHomeActivity screen = open(SearchRegisterHomeActivity.class, null);
        // Two rows: the released record is left out.
        assertEquals(2, rows(screen.findViewById(android.R.id.content), R.id.rv_search));
        search(screen, "5001");
        tap(screen.findViewById(R.id.rv_search), "通过");
        assertEquals(0, record(admin, ids[0]).getIntValue("status"));
        // The query is set again after the approval, so the tap below finds the row in the list as
        // it then stands; the same record goes on to status 1.
        search(screen, "5001");
        tap(screen.findViewById(R.id.rv_search), "放行");
        assertEquals(1, record(admin, ids[0]).getIntValue("status"));
    }

    @Test
    public void searchOfReleasedRecordsMarksWithAPhotoAndOpens() throws Exception {
        String[] ids = new String[3];
        JSONObject admin = threeStates(ids);
        // Camera and storage permissions are granted and external storage is reported mounted
        // before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home(admin); // which fetches the upload credentials
        SearchRegisterMineActivity screen = open(SearchRegisterMineActivity.class, null);
        // Only the released record is listed.
        assertEquals(1, rows(screen.findViewById(android.R.id.content), R.id.rv_search));
        // No record is named 丁, so the filter leaves 0 rows.
        search(screen, "丁");
        assertEquals(0, rows(screen.findViewById(android.R.id.content), R.id.rv_search));
        search(screen, "5003");

        tap(screen.findViewById(R.id.rv_search), "标记");
        tapInDialog("违规超时停放");
        // Tapping the first image cell starts the capture intent for a result; the test then acts
        // as the camera and writes an 8×8 JPEG to the EXTRA_OUTPUT path.
        tapFirst(screen.bottomDialog.findViewById(R.id.rv_image));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the image can only come from the file written at
        // the URI the screen handed out.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        tapInDialog("确定");
        // The upload finishes asynchronously, so the test polls until the record's images field is
        // non-empty and only then checks the tag.
        waitUntil(() -> !record(admin, ids[2]).getString("images").isEmpty());
        assertEquals("违规超时停放", record(admin, ids[2]).getString("tag"));

        // As on the all-records screen, a name tap sets RegisterID and opens the completed
        // details.
        tap(screen.findViewById(R.id.rv_search), "丙");
        assertEquals(ids[2], ParamConstant.RegisterID);
        follow(screen, RegistrationDetailsCompletedActivity.class);
    }
}
