/*
 * Drives the staff and resident management screens and checks each screen action against what the
 * server then lists. Staff join by applying from a fresh account. Residents join by an
 * unauthenticated apply call that names a building, unit, floor and room. The tests approve,
 * refuse, edit and delete these entries through the screens, then re-read adminUserList or
 * districtUserList. The assertions fix the codes in use: staff status 0 is pending, 1 approved and
 * 2 refused, and post type 1 is 门卫, 2 is 管家 and 3 is the admin.
 */
package com.example.registrytool.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.mine.MineInstallActivity;
import com.example.registrytool.mine.employee.EmployeeAuditActivity;
import com.example.registrytool.mine.employee.EmployeeManageActivity;
import com.example.registrytool.mine.employee.EmployeeRedactActivity;
import com.example.registrytool.mine.resident.ResidentAuditActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;
import com.example.registrytool.mine.resident.ResidentRedactActivity;

import org.junit.Test;

/** Staff and residents of a district, from the settings hub. */
public class PeopleJobsTest extends ManageTestBase {

    /** A new account that applies to join the admin's district under the name. */
    private static void applyToJoin(JSONObject admin, String name) {
        // The applicant is a separate account, so the request goes with its token, not the
        // admin's. The reply is discarded, and the application then appears as a pending row in
        // the admin's staff list.
        JSONObject account = newAccount();
        api(token(account), "adminUserAddVerify", "id", admin.getJSONObject("admin").getString("districtId"),
                "name", name, "mobile", account.getJSONObject("admin").getString("mobile"));
    }

    /** A resident applying through the mini program to a place of the district's building. */
    private static JSONObject applyAsResident(JSONObject admin, String name, String building, int unit, int floor, int room) {
        // No token is passed, since an outside applicant has no login. Unit, floor and room are
        // sent as decimal strings. The reply is returned so callers can read its code or msg,
        // where code 0 means accepted.
        return api(null, "user/districtUserApply", "districtId", admin.getJSONObject("admin").getString("districtId"),
                "name", name, "mobile", newPhone(), "type", "1", "building", building,
                "unit", "" + unit, "floor", "" + floor, "room", "" + room);
    }

    /**
     * Looks up a staff row by exact name in a freshly fetched adminUserList. It returns the first
     * match, or null when none matches, which is how the tests confirm a deletion.
     */
    private static JSONObject member(JSONObject admin, String name) {
        for (Object m : rows("adminUserList", admin)) {
            if (name.equals(((JSONObject) m).getString("name"))) {
                return (JSONObject) m;
            }
        }
        return null;
    }

    @Test
    public void staffAreListedByStatusEditedApprovedRefusedAndDeleted() {
        JSONObject admin = newAdmin("1");
        // newMember with 1 makes a 门卫. Its row shows the operation bar rather than the audit
        // marker.
        String guard = newMember(admin, 1).getJSONObject("admin").getString("name");
        applyToJoin(admin, "张伟");
        applyToJoin(admin, "李娜");
        applyToJoin(admin, "赵敏");
        EmployeeManageActivity list = fromHub(admin, R.id.tv_employee_manage, EmployeeManageActivity.class);
        // A pending applicant's row shows the audit marker, while an approved member's row shows
        // the edit and delete bar instead.
        assertEquals(View.VISIBLE, row(list, "张伟").findViewById(R.id.tv_employee_manage_audit).getVisibility());
        assertEquals(View.VISIBLE, row(list, guard).findViewById(R.id.ll_employee_manage_operation).getVisibility());

        tap(row(list, guard).findViewById(R.id.tv_employee_redact));
        EmployeeRedactActivity edit = follow(list, EmployeeRedactActivity.class);
        tap(edit, R.id.stv_employee_post);
        pick("管家");
        tap(edit, R.id.tv_employee_confirm);
        assertEquals("修改成功", toast());
        // Choosing 管家 stores type 2, read back from the server rather than from the screen.
        assertEquals(2, member(admin, guard).getIntValue("type"));

        back(list);
        tap(row(list, "张伟"));
        EmployeeAuditActivity audit = follow(list, EmployeeAuditActivity.class);
        tap(audit, R.id.stv_employee_post);
        pick("门卫");
        tap(audit, R.id.tv_employee_audit_permit);
        assertEquals("已通过", toast());
        // Approving with 门卫 chosen sets both status 1 and type 1.
        assertEquals(1, member(admin, "张伟").getIntValue("status"));
        assertEquals(1, member(admin, "张伟").getIntValue("type"));

        back(list);
        tap(row(list, "李娜"));
        audit = follow(list, EmployeeAuditActivity.class);
        tap(audit, R.id.stv_employee_post);
        pick("管家");
        tap(audit, R.id.tv_employee_audit_refuse);
        // Refusing asks for a reason in an input dialog before anything is sent, and the status
        // becomes 2.
        enter("非本小区员工");
        assertEquals("已拒绝", toast());
        assertEquals(2, member(admin, "李娜").getIntValue("status"));

        back(list);
        text(row(list, "李娜"), "已拒绝");
        tap(row(list, "李娜"));
        // A refused row stays listed with its state, but a tap on it is turned away with a toast.
        assertEquals("已拒绝申请，不可操作", toast());
        // Scrolling down reuses the refused row's view for the pending 赵敏, last by name: it shows 待审核.
        RecyclerView rows = list.findViewById(R.id.rv_manage);
        RecyclerView.ViewHolder reused = rows.getChildViewHolder(row(list, "李娜"));
        // Binding the adapter's last position straight into the held view checks that a rebind
        // overwrites the status text rather than keeping 已拒绝.
        rows.getAdapter().bindViewHolder(reused, rows.getAdapter().getItemCount() - 1);
        text(reused.itemView, "赵敏");
        text(reused.itemView, "待审核");
        tap(row(list, "张伟").findViewById(R.id.tv_employee_delete));
        // A deletion only goes through after the bottom dialog is confirmed.
        inDialog(R.id.tv_bottom_dialog_confirm);
        assertEquals("删除成功", toast());
        assertNull(member(admin, "张伟"));
    }

    @Test
    public void residentsAreListedApprovedRefusedEditedAndDeleted() {
        JSONObject admin = newAdmin("1");
        // One building with 2 units, floors 1 to 6 and rooms 1 to 4, so every place used in this
        // test is valid.
        api(token(admin), "buildingAdd", "name", "1号楼", "unit", "2", "floor", "6", "minFloor", "1", "room", "4", "minRoom", "1");
        String building = rows("buildingList", admin).getJSONObject(0).getString("id");
        applyAsResident(admin, "王芳", building, 1, 5, 2);
        applyAsResident(admin, "李强", building, 2, 1, 1);
        MineInstallActivity hub = hub(admin);
        // The hub's unread badge counts the two pending applications.
        assertEquals("2", ((android.widget.TextView) hub.findViewById(R.id.tv_resident_manage)
                .findViewById(R.id.tv_unread)).getText().toString());
        tap(hub, R.id.tv_resident_manage);
        ResidentManageActivity list = follow(hub, ResidentManageActivity.class);
        // A place reads as the building, the unit with 单元, then the floor and a two-digit room:
        // unit 1, floor 5, room 2 gives 1号楼1单元502.
        text(row(list, "王芳"), "1号楼1单元502");

        tap(row(list, "王芳"));
        ResidentAuditActivity audit = follow(list, ResidentAuditActivity.class);
        text(audit, "1号楼1单元502");
        tap(audit, R.id.tv_resident_audit_permit);
        assertEquals("审核成功", toast());
        back(list);
        tap(row(list, "李强"));
        audit = follow(list, ResidentAuditActivity.class);
        tap(audit, R.id.tv_resident_audit_refuse);
        enter("查无此人");
        // Refusing also toasts 审核成功, so the two outcomes can only be told apart by the server's
        // status.
        assertEquals("审核成功", toast());
        // districtUserList puts the newest application first. Index 0 is 李强, refused with status 2
        // and the typed reason; index 1 is 王芳, approved with status 1.
        JSONArray residents = rows("districtUserList", admin);
        assertEquals(2, residents.getJSONObject(0).getIntValue("status"));
        assertEquals("查无此人", residents.getJSONObject(0).getString("reason"));
        assertEquals(1, residents.getJSONObject(1).getIntValue("status"));

        back(list);
        text(row(list, "李强"), "已拒绝");
        tap(row(list, "王芳").findViewById(R.id.tv_resident_redact));
        ResidentRedactActivity edit = follow(list, ResidentRedactActivity.class);
        type(edit, R.id.cev_resident_phone, "13700001234");
        tap(edit, R.id.stv_resident_location);
        // The wheel indices pick building 0, unit index 1, floor index 2 and room index 1. With
        // units, floors and rooms starting at 1, that is unit 2, floor 3, room 2, hence 1号楼2单元302.
        wheels(0, 1, 2, 1);
        tap(edit, R.id.tv_resident_confirm);
        assertEquals("修改成功", toast());
        JSONObject resident = rows("districtUserList", admin).getJSONObject(1);
        assertEquals("1号楼2单元302", resident.getString("address"));
        assertEquals("13700001234", resident.getString("mobile"));
        // The edit keeps the resident type 1 given at application.
        assertEquals("1", resident.getString("type"));

        back(list);
        text(row(list, "王芳"), "1号楼2单元302");
        tap(row(list, "王芳").findViewById(R.id.tv_resident_delete));
        inDialog(R.id.tv_bottom_dialog_confirm);
        assertEquals("删除成功", toast());
        // Only the refused 李强 remains.
        assertEquals(1, rows("districtUserList", admin).size());
    }

    /** The district's only admin can be neither deleted nor moved to another post; the staff forms check their fields. */
    @Test
    public void soleAdminStaysAndStaffFormsCheckTheirFields() {
        JSONObject admin = newAdmin("1");
        String name = admin.getJSONObject("admin").getString("name");
        applyToJoin(admin, "张伟");
        saveLogin(admin);
        // Opened straight from the saved login, not through the hub.
        EmployeeManageActivity list = open(EmployeeManageActivity.class, null);
        tap(row(list, name).findViewById(R.id.tv_employee_delete));
        assertEquals("您是该小区唯一管理员\n无法删除", ((android.widget.TextView) dialog()
                .findViewById(R.id.tv_bottom_dialog_content)).getText().toString());
        dialog().dismiss();
        // The server refuses the same deletion itself with code 1, so the rule does not rest on
        // the screen alone.
        assertEquals(1, api(token(admin), "adminUserDelete", "id", admin.getJSONObject("admin").getString("id")).getIntValue("code"));

        tap(row(list, name).findViewById(R.id.tv_employee_redact));
        EmployeeRedactActivity edit = follow(list, EmployeeRedactActivity.class);
        tap(edit, R.id.stv_employee_post);
        assertEquals("您是该小区唯一管理员\n无法修改职务", ((android.widget.TextView) dialog()
                .findViewById(R.id.tv_bottom_dialog_content)).getText().toString());
        dialog().dismiss();
        // Moving the admin to post type 1 is likewise refused by the server.
        assertEquals(1, api(token(admin), "adminUserUpdate", "id", admin.getJSONObject("admin").getString("id"),
                "name", name, "mobile", admin.getJSONObject("admin").getString("mobile"), "type", "1").getIntValue("code"));
        // A seven-digit phone fails the phone check.
        type(edit, R.id.cev_employee_phone, "1390000");
        tap(edit, R.id.tv_employee_confirm);
        assertEquals("请正确填写手机号", toast());
        // With the name emptied and the bad phone still in place, the name message is shown, so
        // the name is checked before the phone.
        type(edit, R.id.cev_employee_name, "");
        tap(edit, R.id.tv_employee_confirm);
        assertEquals("请输入姓名", toast());
        // None of the refused attempts changed the admin's type 3.
        assertEquals(3, member(admin, name).getIntValue("type"));

        tap(row(list, "张伟"));
        EmployeeAuditActivity audit = follow(list, EmployeeAuditActivity.class);
        // Approving without choosing a post is refused, and the application stays pending at
        // status 0.
        tap(audit, R.id.tv_employee_audit_permit);
        assertEquals("请选择职务", toast());
        assertEquals(0, member(admin, "张伟").getIntValue("status"));
    }

    /**
     * A resident's place must lie within its building's units, floors and rooms, and reads as the
     * registration screens show places; the edit form checks its fields.
     */
    @Test
    public void residentPlacesLieWithinTheBuildingAndTheEditFormChecksItsFields() {
        JSONObject admin = newAdmin("1");
        // The first building, by the checks below, allows units 1 to 2, floors 2 to 6 and rooms 1
        // to 4. The second has no units, floors 1 to 12 and rooms 10 to 12.
        api(token(admin), "buildingAdd", "name", "1号楼", "unit", "2", "floor", "6", "minFloor", "2", "room", "4", "minRoom", "1");
        api(token(admin), "buildingAdd", "name", "2号楼", "unit", "0", "floor", "12", "minFloor", "1", "room", "12", "minRoom", "10");
        // buildingList puts the newest entry first, so the first building added sits at index 1.
        String first = rows("buildingList", admin).getJSONObject(1).getString("id");
        String second = rows("buildingList", admin).getJSONObject(0).getString("id");
        // Each rejected place breaks one bound. In order: floor 7 is above 6, floor 1 is below 2,
        // room 5 is above 4, unit 3 is above 2, unit 0 is given in a building with units, and unit
        // 1 is given in building two, which has none.
        assertEquals("住址不存在", applyAsResident(admin, "甲", first, 1, 7, 1).getString("msg"));
        assertEquals("住址不存在", applyAsResident(admin, "乙", first, 1, 1, 1).getString("msg"));
        assertEquals("住址不存在", applyAsResident(admin, "丙", first, 1, 3, 5).getString("msg"));
        assertEquals("住址不存在", applyAsResident(admin, "丁", first, 3, 3, 1).getString("msg"));
        assertEquals("住址不存在", applyAsResident(admin, "戊", first, 0, 3, 1).getString("msg"));
        assertEquals("住址不存在", applyAsResident(admin, "己", second, 1, 3, 10).getString("msg"));
        // Places on the very edges are accepted: unit 2, floor 2, room 4, and for the unitless
        // building, unit 0, floor 12, room 12.
        assertEquals(0, applyAsResident(admin, "王芳", first, 2, 2, 4).getIntValue("code"));
        assertEquals(0, applyAsResident(admin, "李强", second, 0, 12, 12).getIntValue("code"));
        JSONArray residents = rows("districtUserList", admin);
        // Without units the 单元 part is left out, so floor 12, room 12 reads 2号楼1212. Floor 2, room
        // 4 reads 1号楼2单元204, with the room padded to two digits.
        assertEquals("2号楼1212", residents.getJSONObject(0).getString("address"));
        assertEquals("1号楼2单元204", residents.getJSONObject(1).getString("address"));

        JSONObject unit = newAdmin("2");
        // In this second district a building entry carries a name, mobile and address instead of
        // units, floors and rooms. An application to it with all zeros reads back as the bare
        // name.
        api(token(unit), "buildingAdd", "name", "陈静", "mobile", "13600001111", "address", "");
        String person = rows("buildingList", unit).getJSONObject(0).getString("id");
        applyAsResident(unit, "刘洋", person, 0, 0, 0);
        assertEquals("陈静", rows("districtUserList", unit).getJSONObject(0).getString("address"));

        saveLogin(admin);
        // Index 0 of the earlier list is 李强, approved through the API before the list is opened.
        api(token(admin), "districtUserVerify", "id", residents.getJSONObject(0).getString("id"), "status", "1", "reason", "");
        ResidentManageActivity list = open(ResidentManageActivity.class, null);
        tap(row(list, "李强").findViewById(R.id.tv_resident_redact));
        ResidentRedactActivity edit = follow(list, ResidentRedactActivity.class);
        type(edit, R.id.cev_resident_phone, "1380000");
        tap(edit, R.id.tv_resident_confirm);
        // A seven-digit phone is refused.
        assertEquals("请正确填写手机号", toast());
        type(edit, R.id.cev_resident_name, "");
        tap(edit, R.id.tv_resident_confirm);
        // With the name emptied as well, the name message comes first, and the form stays open
        // after both failures.
        assertEquals("请输入姓名", toast());
        assertTrue(!edit.isFinishing());
        tap(row(list, "李强").findViewById(R.id.tv_resident_redact));
        // A fresh form saved as loaded goes through without complaint.
        tap(follow(list, ResidentRedactActivity.class), R.id.tv_resident_confirm);
        assertEquals("修改成功", toast());
    }
}
