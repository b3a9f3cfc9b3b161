/*
 * Covers the new-registration form through the backend API and the screen together. Helpers build
 * a district with one building, one reason and one approved resident, so that the form's place,
 * visited-person and reason rows can be filled. Tests then fill the rows and tap confirm, checking
 * toasts, dialogs and the records the backend holds afterwards. This covers saving from the home
 * screen's plus action and the order in which rows are validated. It also covers a guard's
 * immediate release that replaces an open registration, and re-registering from a released record,
 * a refused record or a pending one that needs correcting.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.CustomEditView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** EstablishRegisterActivity: a new registration, its checks, release now and the replace dialog. */
public class EstablishRegisterTest extends RegistrationTestBase {

    /** An office district whose registrations ask for the company, the visited person and a reason. */
    private static JSONObject officeWithAllRows() {
        // The building is given by name and address only, so the place row lists "科技公司" and the
        // resident applies with no unit, floor or room.
        return withResident("3", new String[]{"name", "科技公司", "address", "A座3楼"});
    }

    /**
     * A district of the type with one building, whose registrations ask for the place, the visited
     * person and a reason, and one approved resident (张经理) at the given place in that building.
     */
    private static JSONObject withResident(String districtType, String[] building, String... place) {
        // The district is set up in order: building, reason, row switches, resident. The
        // resident's application needs the building id, and approval needs the application.
        JSONObject admin = newAdmin(districtType);
        api(token(admin), "buildingAdd", building);
        String buildingId = api(token(admin), "buildingList").getJSONObject("data").getJSONArray("buildingList")
                .getJSONObject(0).getString("id");
        api(token(admin), "reasonAdd", "reason", "送快递");
        String reason = api(token(admin), "reasonList").getJSONObject("data").getJSONArray("reasonList")
                .getJSONObject(0).getString("id");
        // The visited-person, place and reason rows are switched on and the ID-number, department
        // and remark rows off, which decides which rows the form checks.
        api(token(admin), "districtReasonsUpdate", "ids", reason, "userSwitch", "1", "addressSwitch", "1",
                "reasonSwitch", "1", "idNumberSwitch", "0", "departmentSwitch", "0", "remarkSwitch", "0");
        List<String> apply = new ArrayList<>(Arrays.asList("districtId", admin.getJSONObject("admin").getString("districtId"),
                "name", "张经理", "mobile", "13811112222", "type", "1", "building", buildingId));
        // Optional place pairs go after the building, e.g. "unit", "0", "floor", "3", "room", "2"
        // for a room in a building without units.
        apply.addAll(Arrays.asList(place));
        // Applied with no token, as a resident would; index 0 in the following lines is that one
        // application.
        api(null, "user/districtUserApply", apply.toArray(new String[0]));
        JSONArray users = api(token(admin), "districtUserList").getJSONObject("data").getJSONArray("districtUserList");
        api(token(admin), "districtUserVerify", "status", "1", "reason", "", "id", users.getJSONObject(0).getString("id"));
        // Returns the admin's login as the backend now reports it, after these changes.
        return fresh(admin);
    }

    /**
     * Sets the text of the row's right-hand edit field, where the form reads its value.
     */
    static void type(EstablishRegisterActivity screen, int row, String text) {
        ((CustomEditView) screen.findViewById(row)).getHintRightEditText().setText(text);
    }

    @Test
    public void newRegistrationFromThePlusAction() {
        JSONObject admin = officeWithAllRows();
        HomeActivity home = home(admin);
        tap(home.findViewById(R.id.tv_home_establish));
        tapInDialog("创建访客登记");
        assertEquals(EstablishRegisterActivity.class.getName(), next(home));

        EstablishRegisterActivity screen = open(EstablishRegisterActivity.class, null);
        type(screen, R.id.cet_register_plate_number, "粤B12345");
        type(screen, R.id.cet_register_phone, "13800001111");
        tap(screen.findViewById(R.id.stv_register_visitor_location));
        tapInDialog("科技公司");
        tap(screen.findViewById(R.id.stv_register_visitor_user_switch));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_register)).setText("2222");
        tapInDialog("匹配");
        tapInDialog("张经理");
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Picking the person closes both the search dialog and the list behind it.
            assertFalse(dialog.isShowing());
        }
        tap(screen.findViewById(R.id.stv_register_visitor_reasons));
        tapInDialog("送快递");
        tap(screen.findViewById(R.id.stv_register_visitor_confirm));

        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JSONObject saved = api(token(admin), "registryList").getJSONObject("data").getJSONArray("registryList").getJSONObject(0);
        // With a plate given, the plate is stored in the record's name field.
        assertEquals("粤B12345", saved.getString("name"));
        assertEquals("科技公司", saved.getString("address"));
        assertEquals("张经理", saved.getString("visitPerson"));
        assertEquals("送快递", saved.getString("reason"));
        // userType 1 marks a registration by plate; the visitor helper elsewhere uses 2 for one by
        // personal name.
        assertEquals(1, saved.getIntValue("userType"));
    }

    /** With the visited person filtered by place, the residents of a place in a building without units are found. */
    @Test
    public void visitedPersonsOfAPlaceInABuildingWithoutUnits() {
        // The building has one place only, unit 0, floor 3, room 2, because each min value equals
        // its max.
        saveLogin(withResident("1", new String[]{"name", "A座", "unit", "0", "floor", "3", "minFloor", "3", "room", "2", "minRoom", "2"},
                "unit", "0", "floor", "3", "room", "2"));

        EstablishRegisterActivity screen = open(EstablishRegisterActivity.class, null);
        tap(screen.findViewById(R.id.stv_register_visitor_location));
        // Accepting the picker's default selects that single place.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        tap(screen.findViewById(R.id.stv_register_visitor_user_switch));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_register)).setText("2222");
        tapInDialog("匹配");
        // The test succeeds once 张经理 can be tapped among the results for the place.
        tapInDialog("张经理");
    }

    @Test
    public void fieldsAreCheckedInOrderBeforeSending() {
        JSONObject admin = officeWithAllRows();
        saveLogin(admin);
        EstablishRegisterActivity screen = open(EstablishRegisterActivity.class, null);
        // Each row is plate, phone, expected toast: a short plate fails first, then a short phone,
        // then the missing place, so the checks run in that order.
        String[][] steps = {{"粤B1", "", "请输入正确的车牌号"}, {"粤B12345", "1380000", "请正确填写手机号"},
                {"粤B12345", "13800001111", "请选择来访地点"}};
        for (String[] step : steps) {
            type(screen, R.id.cet_register_plate_number, step[0]);
            type(screen, R.id.cet_register_phone, step[1]);
            tap(screen.findViewById(R.id.stv_register_visitor_confirm));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        tap(screen.findViewById(R.id.stv_register_visitor_location));
        tapInDialog("科技公司");
        tap(screen.findViewById(R.id.stv_register_visitor_confirm));
        assertEquals("请选择拜访人员", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.stv_register_visitor_user_switch));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_register)).setText("2222");
        tapInDialog("匹配");
        tapInDialog("张经理");
        tap(screen.findViewById(R.id.stv_register_visitor_confirm));
        assertEquals("请选择来访事由", ShadowToast.getTextOfLatestToast());

        // A visitor on foot: the name row instead of the plate.
        ((CustomEditView) screen.findViewById(R.id.cet_register_plate_number)).getHintRightIv().performClick();
        tap(screen.findViewById(R.id.stv_register_visitor_confirm));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No failed confirm sent anything to the backend.
        assertEquals(0, api(token(admin), "registryList").getJSONObject("data").getJSONArray("registryList").size());
    }

    @Test
    public void guardReleasesAtOnceAndReplacesAnOpenRegistration() {
        JSONObject admin = newAdmin("1");
        // An open registration for the same plate, made before the guard goes on duty.
        String open = register(admin, "粤B99999", "", "1");
        JSONObject guard = newMember(admin, 1);
        api(token(guard), "adminChangeStatus", "isPost", "1");
        saveLogin(fresh(guard));
        EstablishRegisterActivity screen = open(EstablishRegisterActivity.class, null);
        // For a guard on duty, the release-now box starts checked.
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.hook_login_checkbox)).isChecked());
        type(screen, R.id.cet_register_plate_number, "粤B99999");
        type(screen, R.id.cet_register_phone, "13800001111");
        tap(screen.findViewById(R.id.stv_register_visitor_confirm));

        assertEquals("粤B99999已有未放行的登记，是否替换登记？",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_content)).getText().toString());
        assertFalse(screen.isFinishing());
        tapInDialog("替换登记");
        // Replacing gives the old record status 4 before the new one is released.
        assertEquals(4, record(admin, open).getIntValue("status"));
        assertEquals("放行成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JSONArray released = api(token(admin), "releaseList", "type", "").getJSONObject("data").getJSONArray("releaseList");
        assertEquals("粤B99999", released.getJSONObject(0).getString("name"));
        // Nothing is left pending: the old record was replaced and the new one was released at
        // once.
        assertEquals(0, api(token(admin), "registryList").getJSONObject("data").getJSONArray("registryList").size());
    }

    @Test
    public void registerAgainResubmitARefusedOneAndCorrectAPendingOne() {
        JSONObject admin = newAdmin("1");
        saveLogin(admin);
        // Again, from a released record's detail.
        String released = register(admin, "粤B10001", "13800001001", "1");
        api(token(admin), "registryRelease", "id", released);
        // The detail screen reads the record id from this static field, so it must be set before
        // the screen opens.
        ParamConstant.RegisterID = released;
        RegistrationDetailsCompletedActivity detail = open(RegistrationDetailsCompletedActivity.class, null);
        tap(detail.findViewById(R.id.tv_again_register));
        EstablishRegisterActivity again = follow(detail, EstablishRegisterActivity.class);
        // The plate is copied from the released record into the new form.
        assertEquals("粤B10001", ((CustomEditView) again.findViewById(R.id.cet_register_plate_number)).getRightEditText());
        tap(again.findViewById(R.id.stv_register_visitor_confirm));
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());

        // A refused one, from the list of refused registrations.
        String refused = register(admin, "王五", "13800001002", "2");
        api(token(admin), "registryRebut", "id", refused);
        RebutRegistryListActivity list = open(RebutRegistryListActivity.class, null);
        tap(list.findViewById(R.id.rv_search), "重新登记");
        EstablishRegisterActivity resubmit = follow(list, EstablishRegisterActivity.class);
        // Resubmitting a refused record pre-fills the visitor's name.
        assertEquals("王五", ((CustomEditView) resubmit.findViewById(R.id.cet_register_name)).getRightEditText());
        tap(resubmit.findViewById(R.id.stv_register_visitor_confirm));
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());

        // A pending one with a wrong phone, from its detail.
        String wrong = register(admin, "赵六", "13800001003", "2");
        HomeActivity home = home(admin);
        tap(home.findViewById(R.id.rv_home_list), "赵六");
        RegistrationDetailsUndoneActivity pending = follow(home, RegistrationDetailsUndoneActivity.class);
        tap(pending.findViewById(R.id.tv_error_correction));
        EstablishRegisterActivity correct = follow(pending, EstablishRegisterActivity.class);
        type(correct, R.id.cet_register_phone, "13800001004");
        tap(correct.findViewById(R.id.stv_register_visitor_confirm));
        assertEquals("纠错成功", ShadowToast.getTextOfLatestToast());
        // The corrected original gets status 5 and leaves the pending list.
        assertEquals(5, record(admin, wrong).getIntValue("status"));

        JSONArray pendingNow = api(token(admin), "registryList").getJSONObject("data").getJSONArray("registryList");
        // Three pending entries, newest first: the correction (…1004), the resubmission (…1002)
        // and the second registration (…1001).
        assertEquals(3, pendingNow.size());
        assertEquals("13800001004", pendingNow.getJSONObject(0).getString("mobile"));
        assertEquals("13800001002", pendingNow.getJSONObject(1).getString("mobile"));
        assertEquals("13800001001", pendingNow.getJSONObject(2).getString("mobile"));
    }
}
