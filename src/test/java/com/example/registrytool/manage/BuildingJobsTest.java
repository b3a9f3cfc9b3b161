/*
 * Drives the building screens of the settings hub as a user would, for each district type, and
 * checks each result against the lists the backend returns. Each test logs in as a new admin,
 * opens a list or form, fills it through the shared helpers (typing, wheel selectors, picker
 * dialogs) and confirms. It then reads the saved rows back with rows(). Lists are resumed with
 * back() before their rows are looked up by shown text, since the helpers find rows only through
 * what the screen displays.
 */
package com.example.registrytool.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.mine.community.CommunityAddActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.community.CommunityRedactActivity;
import com.example.registrytool.mine.individual.IndividualAddActivity;
import com.example.registrytool.mine.individual.IndividualManageActivity;
import com.example.registrytool.mine.individual.IndividualRedactActivity;
import com.example.registrytool.mine.office.OfficeBuildingAddActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingRedactActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;

import org.junit.Test;

/** Buildings of a community, persons of a unit and companies of an office, from the settings hub. */
public class BuildingJobsTest extends ManageTestBase {

    @Test
    public void communityBuildingsAreListedAddedEditedAndDeleted() {
        JSONObject admin = newAdmin("1");
        // A member of the admin's district, whose name is later picked as the building's keeper.
        JSONObject keeper = newMember(admin, 2);
        CommunityManageActivity list = fromHub(admin, R.id.tv_balcony_manage, CommunityManageActivity.class);

        tap(list, R.id.tv_manage);
        CommunityAddActivity add = follow(list, CommunityAddActivity.class);
        type(add, R.id.cev_community_name, "3号楼");
        tap(add, R.id.stv_community_num);
        // Floor wheels are zero-based: positions 0 and 19 give floors 1 and 20, stored as minFloor
        // 1 and floor 20.
        wheels(0, 19);
        tap(add, R.id.stv_unit_num);
        // The unit wheel's position is the count itself, position 0 being "无", so 2 gives 2 units.
        wheels(2);
        tap(add, R.id.stv_house_num);
        // Positions 0 and 3 give rooms 1 to 4, so room is stored as 4.
        wheels(0, 3);
        tap(add, R.id.stv_binding_steward);
        pick(keeper.getJSONObject("admin").getString("name"));
        // The steward picker keeps its choice only after its selected button is tapped.
        inDialog(R.id.tv_binding_selected);
        tap(add, R.id.tv_community_confirm);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        // Index 0 is the only building, as the empty list after the delete below confirms.
        JSONObject building = rows("buildingList", admin).getJSONObject(0);
        assertEquals("3号楼", building.getString("name"));
        assertEquals(1, building.getIntValue("minFloor"));
        assertEquals(20, building.getIntValue("floor"));
        assertEquals(2, building.getIntValue("unit"));
        assertEquals(4, building.getIntValue("room"));
        // Checked with contains, so the keeper field may carry more than the bare name.
        assertTrue(building.getString("keeper").contains(keeper.getJSONObject("admin").getString("name")));

        // The list is paused and resumed, as when the form over it closes, before its rows are
        // looked up by their shown text.
        back(list);
        // The summary line shows the 20 floors and 2 units chosen on the wheels above.
        text(list, "共20层    2个单元");
        // row climbs from the matching text to its list item, so the edit button tapped belongs to
        // this building.
        tap(row(list, "3号楼").findViewById(R.id.tv_community_redact));
        CommunityRedactActivity edit = follow(list, CommunityRedactActivity.class);
        type(edit, R.id.cev_community_name, "5号楼");
        tap(edit, R.id.tv_community_confirm);
        assertEquals("修改成功", toast());
        assertEquals("5号楼", rows("buildingList", admin).getJSONObject(0).getString("name"));

        // deleteRow resumes the list, taps the row's delete button, confirms the dialog and
        // expects the success toast.
        deleteRow(list, "5号楼", R.id.tv_community_delete);
        assertEquals(0, rows("buildingList", admin).size());
    }

    /**
     * The unit's persons and the office's companies: the building button of the hub opens the
     * screens of the district's type, which add, edit and delete rows of two fields.
     */
    @Test
    public void unitPersonsAndOfficeCompaniesAreListedAddedEditedAndDeleted() {
        // District type "2" keeps a person with a phone number as the second field; type "3" keeps
        // a company with an address.
        rowsOfTwoFields("2", IndividualManageActivity.class, IndividualAddActivity.class, IndividualRedactActivity.class,
                "13800001111", "13800002222");
        rowsOfTwoFields("3", OfficeBuildingManageActivity.class, OfficeBuildingAddActivity.class, OfficeBuildingRedactActivity.class,
                "8号写字楼12层", "9号写字楼3层");
    }

    /**
     * The same hub button opens different screens per district type, so the manage, add and edit
     * classes are passed in together with the values typed.
     */
    private static void rowsOfTwoFields(String districtType, Class<? extends Activity> manage, Class<? extends Activity> add,
                                        Class<? extends Activity> redact, String second, String changedSecond) {
        JSONObject admin = newAdmin(districtType);
        Activity list = fromHub(admin, R.id.tv_balcony_manage, manage);
        tap(list, R.id.tv_manage);
        Activity form = follow(list, add);
        type(form, R.id.cev_office_name, "星光科技");
        type(form, R.id.cev_office_address, second);
        tap(form, R.id.tv_community_confirm);
        assertEquals("添加成功", toast());
        assertTrue(form.isFinishing());

        back(list);
        text(list, second);
        tap(row(list, "星光科技").findViewById(R.id.tv_community_redact));
        form = follow(list, redact);
        // The edit form opens with the saved second field already filled in.
        assertEquals(second, ((CustomEditView) form.findViewById(R.id.cev_office_address)).getRightEditText());
        type(form, R.id.cev_office_address, changedSecond);
        tap(form, R.id.tv_community_confirm);
        assertEquals("修改成功", toast());
        JSONObject saved = rows("buildingList", admin).getJSONObject(0);
        assertEquals("星光科技", saved.getString("name"));
        // The second field is saved as "mobile" for persons and as "address" for companies.
        assertEquals(changedSecond, saved.getString(districtType.equals("2") ? "mobile" : "address"));

        deleteRow(list, "星光科技", R.id.tv_community_delete);
        assertEquals(0, rows("buildingList", admin).size());
    }

    /** Each form refuses, field by field, what is missing or malformed, and sends nothing. */
    @Test
    public void buildingFormsCheckTheirFieldsInOrder() {
        JSONObject admin = newAdmin("1");
        saveLogin(admin);
        CommunityAddActivity community = open(CommunityAddActivity.class, null);
        // A new admin has no keepers yet, so the steward picker refuses to open.
        tap(community, R.id.stv_binding_steward);
        assertEquals("未查询到管家，请先添加管家人员", toast());
        // Each confirm stops at the first field still missing, in the order name, floors, units,
        // rooms.
        tap(community, R.id.tv_community_confirm);
        assertEquals("请输入楼座名称", toast());
        type(community, R.id.cev_community_name, "1号楼");
        tap(community, R.id.tv_community_confirm);
        assertEquals("请选择楼层数", toast());
        tap(community, R.id.stv_community_num);
        wheels(0, 5);
        tap(community, R.id.tv_community_confirm);
        assertEquals("请选择单元数", toast());
        tap(community, R.id.stv_unit_num);
        wheels(1);
        tap(community, R.id.tv_community_confirm);
        assertEquals("请选择门牌号", toast());
        // No refused confirm reached the backend.
        assertEquals(0, rows("buildingList", admin).size());

        // A unit-type login, so the person and company forms can be opened.
        saveLogin(newAdmin("2"));
        IndividualAddActivity person = open(IndividualAddActivity.class, null);
        type(person, R.id.cev_office_name, "王芳");
        type(person, R.id.cev_office_address, "1380000111");
        tap(person, R.id.tv_community_confirm);
        // Ten digits are refused as a phone number.
        assertEquals("请正确填写手机号", toast());

        OfficeBuildingAddActivity company = open(OfficeBuildingAddActivity.class, null);
        type(company, R.id.cev_office_name, "星光科技");
        tap(company, R.id.tv_community_confirm);
        assertEquals("请输入企业地址", toast());
        // Neither refused form closes.
        assertTrue(!person.isFinishing() && !company.isFinishing());
    }

    /**
     * Floors and rooms are ranges picked on two wheels, the lower one first whichever way they were
     * turned; "无" units sends 0; the edit screen shows them back as the wheels label them.
     */
    @Test
    public void floorAndRoomRangesAreKeptLowToHighAndShownBack() {
        JSONObject admin = newAdmin("1");
        saveLogin(admin);
        CommunityAddActivity add = open(CommunityAddActivity.class, null);
        type(add, R.id.cev_community_name, "A座");
        tap(add, R.id.stv_community_num);
        // The wheels are turned high first: positions 29 and 4 are floors 30 and 5, yet the label
        // puts 5 first.
        wheels(29, 4);
        assertEquals("5层-30层", ((MenuStyleTextView) add.findViewById(R.id.stv_community_num)).getRightText());
        tap(add, R.id.stv_unit_num);
        // Position 0 of the unit wheel is "无".
        wheels(0);
        tap(add, R.id.stv_house_num);
        // Positions 11 and 2 are rooms 12 and 3, labelled with two digits.
        wheels(11, 2);
        assertEquals("03户-12户", ((MenuStyleTextView) add.findViewById(R.id.stv_house_num)).getRightText());
        tap(add, R.id.tv_community_confirm);
        JSONObject building = rows("buildingList", admin).getJSONObject(0);
        assertEquals(5, building.getIntValue("minFloor"));
        assertEquals(30, building.getIntValue("floor"));
        assertEquals(0, building.getIntValue("unit"));
        assertEquals(3, building.getIntValue("minRoom"));
        assertEquals(12, building.getIntValue("room"));

        // Opened directly under the login saved above.
        CommunityManageActivity list = open(CommunityManageActivity.class, null);
        // The summary shows the top floor as the floor count, 30, and 0 units.
        text(list, "共30层    0个单元");
        tap(row(list, "A座").findViewById(R.id.tv_community_redact));
        CommunityRedactActivity edit = follow(list, CommunityRedactActivity.class);
        assertEquals("5层-30层", ((MenuStyleTextView) edit.findViewById(R.id.stv_community_num)).getRightText());
        assertEquals("无", ((MenuStyleTextView) edit.findViewById(R.id.stv_unit_num)).getRightText());
        assertEquals("03户-12户", ((MenuStyleTextView) edit.findViewById(R.id.stv_house_num)).getRightText());
    }
}
