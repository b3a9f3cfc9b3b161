/*
 * Tests the settings hub MineInstallActivity. The tests cover how it refreshes and shows the
 * logged-in account and its district, the avatar flow through camera, crop and upload, and the
 * update check before and after a newer release is published. They also check which menu entries
 * each role may open. Each test saves a login, opens the hub and drives it with taps, then checks
 * the screen, the activity it started, the backend, or the login the hub wrote back to shared
 * preferences, which saved reads under loginBean.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MarkPhoneTextView;
import com.example.registrytool.mine.employee.EmployeeManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;
import com.example.registrytool.mine.register.RegisterManageActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineInstallTest extends MineTestBase {

    private static LoginBean.DataBean saved() {
        return GsonUtils.gsonToBean((String) SPUtil.getData(RuntimeEnvironment.getApplication(), "loginBean", ""),
                LoginBean.DataBean.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void hubRefreshesTheSavedLoginItsLabelsAndBadges() {
        JSONObject admin = newAdmin("3");
        JSONObject me = admin.getJSONObject("admin");
        // The admin's name and the district's name are changed on the backend only, with type 3
        // and the mobile kept, so the hub must fetch them to show them.
        api(token(admin), "adminUserUpdate", "id", me.getString("id"), "name", "张经理", "mobile", me.getString("mobile"), "type", "3");
        api(token(admin), "districtInfoUpdate", "name", "阳光大厦");
        // A new account asks to join the district, leaving one staff application pending, which
        // the employee badge must count as 1.
        api(token(newAccount()), "adminUserAddVerify", "id", me.getString("districtId"), "name", "小李", "mobile", newPhone());
        HomeActivity home = home(admin);
        tap(tab(home).findViewById(R.id.rl_mine_install));
        // The tab's entry must start the hub; next is compared with a class name here and with
        // null where a tap must start nothing.
        assertEquals(MineInstallActivity.class.getName(), next(home));

        MineInstallActivity hub = open(MineInstallActivity.class, null);
        assertEquals("张经理", text(hub, R.id.tv_personal_describe_name));
        assertEquals("管理员", text(hub, R.id.tv_personage_type));
        assertEquals("阳光大厦", text(hub, R.id.tv_cell_name));
        // The building entry's label sits in a text view nested inside MarkPhoneTextView, hence
        // the double getText.
        assertEquals("企业管理", ((MarkPhoneTextView) hub.findViewById(R.id.tv_balcony_manage)).getText().getText().toString());
        TextView employeeBadge = hub.findViewById(R.id.tv_employee_manage).findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, employeeBadge.getVisibility());
        assertEquals("1", employeeBadge.getText().toString());
        // No resident application is pending, so that badge stays hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.tv_resident_manage).findViewById(R.id.tv_unread).getVisibility());
        // The refreshed names must also reach the saved login, not only the screen.
        assertEquals("阳光大厦", saved().getAdmin().getDistrictName());
        assertEquals("张经理", saved().getAdmin().getName());
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndSaved() throws Exception {
        JSONObject admin = newAdmin("1");
        // Mounted storage and the camera permission let the camera choice go straight to a capture
        // intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        saveLogin(admin);
        MineInstallActivity hub = open(MineInstallActivity.class, null);

        tap(hub.findViewById(R.id.civ_head_portrait));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_picture_camera));
        Intent camera = shadowOf(hub).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test plays the camera: it writes a JPEG at the intent's output path and returns
        // RESULT_OK, upon which the hub must start a crop.
        photo(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(hub).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(hub).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The same for the crop; its result leads to the upload, whose end is the toast 头像修改成功.
        photo(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(hub).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Pending work is let finish before the backend and the saved login are read.
        settle();

        // The head address the backend now holds must serve bytes and equal the one in the saved
        // login.
        String head = api(token(admin), "getAdminInfo").getJSONObject("data").getJSONObject("admin").getString("headUrl");
        assertTrue(fetch(head).length > 0);
        assertEquals(head, saved().getAdmin().getHeadUrl());
    }

    /** The backend offers an update only when it knows of a newer version than the one installed. */
    @Test
    public void checkUpdateTellsUpToDateUntilANewerVersionIsPublished() {
        saveLogin(newAdmin("1"));
        MineInstallActivity hub = open(MineInstallActivity.class, null);
        // Before any check the entry shows the installed version name, 1.0.
        assertEquals("1.0", text(hub, R.id.tv_set_update));
        // A release with code 1 and name 1.0 is published; the tap must toast that the app is up
        // to date and open no dialog.
        api(null, "appVersionAdd", "versionCode", "1", "versionName", "1.0", "downloadUrl", SERVER + "app/1.0.apk");
        tap(hub.findViewById(R.id.tv_set_update));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Code 2 is newer, so the tap opens the update dialog with the name prefixed by v and the
        // published content.
        api(null, "appVersionAdd", "versionCode", "2", "versionName", "1.1", "downloadUrl", SERVER + "app/1.1.apk",
                "updateContent", "修复已知问题");
        tap(hub.findViewById(R.id.tv_set_update));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("v1.1", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
    }

    /** Admins open every menu entry; a guard none but the account; a steward the residents too. */
    @Test
    public void menuOpensWhatTheRoleMayUse() {
        // The five entries only admins open, paired by index with the screens listed below.
        JSONObject admin = newAdmin("3");
        int[] adminOnly = {R.id.tv_register_manage, R.id.tv_employee_manage, R.id.tv_gate_manage,
                R.id.tv_balcony_manage, R.id.tv_community_manage};
        // A member of type 1: no entry in adminOnly, and not the residents entry either, starts a
        // screen; residents also toasts 您无权访问.
        saveLogin(newMember(admin, 1));
        MineInstallActivity guard = open(MineInstallActivity.class, null);
        for (int id : adminOnly) {
            tap(guard.findViewById(id));
            assertNull(next(guard));
        }
        tap(guard.findViewById(R.id.tv_resident_manage));
        assertNull(next(guard));
        assertEquals("您无权访问", ShadowToast.getTextOfLatestToast());
        // The iv_exit_register icon still opens MineCustomerServiceActivity for this role.
        tap(guard.findViewById(R.id.iv_exit_register));
        assertEquals(MineCustomerServiceActivity.class.getName(), next(guard));

        // A member of type 2 opens the residents screen but still not the gate settings.
        saveLogin(newMember(admin, 2));
        MineInstallActivity steward = open(MineInstallActivity.class, null);
        tap(steward.findViewById(R.id.tv_resident_manage));
        assertEquals(ResidentManageActivity.class.getName(), next(steward));
        tap(steward.findViewById(R.id.tv_gate_manage));
        assertNull(next(steward));

        saveLogin(admin);
        MineInstallActivity hub = open(MineInstallActivity.class, null);
        Class<?>[] screens = {RegisterManageActivity.class, EmployeeManageActivity.class, GateManageActivity.class,
                OfficeBuildingManageActivity.class, CellManageActivity.class};
        // The admin's taps must each start the screen at the same index in screens.
        for (int i = 0; i < adminOnly.length; i++) {
            tap(hub.findViewById(adminOnly[i]));
            assertEquals(screens[i].getName(), next(hub));
        }
    }
}
