/*
 * Tests the list of released records on the tab "我的". The tests cover the order of its rows and
 * the expand control, opening a record, dialling and registering again, marking a visitor out and
 * tagging them with a photo, and leaving from a searched list. They also cover a guard whose duty
 * state decides whether the list shows anything, and the filter dialog with every criterion set at
 * once. Each test first builds its records through the backend with released, then opens the home
 * screen on that tab and checks both the rows and what the backend now holds.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.home.EstablishRegisterActivity;
import com.example.registrytool.home.RegistrationDetailsCompletedActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReleasedRecordsTest extends MineTestBase {

    @Test
    public void recentThenAllRecordsOpenCallAndRegisterAgain() {
        JSONObject admin = newAdmin("1");
        String walker = released(admin, "王五", "2", "访友", "1号楼1单元101");
        String car = released(admin, "粤B12345", "1", "送货", "");
        HomeActivity home = home(admin);
        RecyclerView list = tab(home).findViewById(R.id.rv_home_list);

        // Newest first: the car, released last, is row 0.
        assertEquals(Arrays.asList("粤B12345", "王五"), texts(list, R.id.tv_release_name));
        // The last row shows ll_data_all; after the tap, rows are laid out again and that row must
        // show ll_data_all_b in its place.
        View last = rows(list).get(1);
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_data_all).getVisibility());
        tap(last.findViewById(R.id.ll_data_all));
        last = rows(list).get(1);
        assertEquals(View.GONE, last.findViewById(R.id.ll_data_all).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_data_all_b).getVisibility());

        tap(last.findViewById(R.id.ll_release_item));
        // Opening a row starts the detail screen, and the record's id is read from the static
        // ParamConstant.RegisterID rather than from the intent.
        assertEquals(RegistrationDetailsCompletedActivity.class.getName(), next(home));
        assertEquals(walker, ParamConstant.RegisterID);
        View first = rows(list).get(0);
        tap(first.findViewById(R.id.tv_contact_visitor));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // released gives every record the mobile 13800001111, which the dial intent must carry.
        assertEquals("tel:13800001111", dial.getDataString());
        tap(first.findViewById(R.id.tv_again_register));
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(EstablishRegisterActivity.class.getName(), again.getComponent().getClassName());
        // Registering again passes the car's own id with type 0.
        assertEquals(car, again.getStringExtra("id"));
        assertEquals("0", again.getStringExtra("type"));
    }

    @Test
    public void visitorLeavesAndIsMarkedWithPhoto() throws Exception {
        JSONObject admin = newAdmin("1");
        String id = released(admin, "王五", "2", "访友", "");
        HomeActivity home = home(admin);
        RecyclerView list = tab(home).findViewById(R.id.rv_home_list);

        tap(rows(list).get(0).findViewById(R.id.tv_visitor_leave));
        // Confirming marks the visitor out: the backend's outTime is no longer empty and the
        // button reads 已出场.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_confirm));
        assertFalse(record(admin, id).getString("outTime").isEmpty());
        assertEquals("已出场", texts(list, R.id.tv_visitor_leave).get(0));

        tap(rows(list).get(0).findViewById(R.id.tv_release_discharged));
        Dialog mark = ShadowDialog.getLatestDialog();
        // The tag is chosen from the mark dialog's list.
        tapRow(R.id.rv_release, "跟车入场");
        // The first image cell starts a picker; its result is faked with one photo path under
        // selectItems, after which the grid holds two cells.
        tap(rows(mark.findViewById(R.id.rv_image)).get(0));
        Intent picker = shadowOf(home).getNextStartedActivity();
        File photo = photo(RuntimeEnvironment.getApplication().getFilesDir() + "/visitor.jpg");
        Intent picked = new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(2, rows(mark.findViewById(R.id.rv_image)).size());
        // Submitting the mark uploads the photo and tags the record; the toast 标记成功 shows the end
        // of that.
        tap(mark.findViewById(R.id.tv_release_label));
        waitUntil(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject marked = record(admin, id);
        assertEquals("跟车入场", marked.getString("tag"));
        // With one photo, images holds a single address, which must serve bytes.
        assertTrue(fetch(marked.getString("images")).length > 0);
        assertEquals("已标记", texts(list, R.id.tv_release_discharged).get(0));
    }

    /** Leaving from a searched list marks that record, not the one at its row in the whole list. */
    @Test
    public void visitorLeavesFromASearch() {
        JSONObject admin = newAdmin("1");
        released(admin, "王五", "2", "访友", "");
        released(admin, "赵六", "2", "访友", "");
        View tab = tab(home(admin));
        RecyclerView list = tab.findViewById(R.id.rv_home_list);
        TextView search = tab.findViewById(R.id.et_search);

        search.setText("王五");
        settle();
        // With the search showing only 王五, row 0 is that record; after clearing, 王五 (row 1 in the
        // full list) must be the one marked out, not 赵六 at row 0.
        tap(rows(list).get(0).findViewById(R.id.tv_visitor_leave));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_confirm));
        search.setText("");
        settle();
        assertEquals(Arrays.asList("赵六", "王五"), texts(list, R.id.tv_release_name));
        assertEquals(Arrays.asList("访客出场", "已出场"), texts(list, R.id.tv_visitor_leave));
    }

    @Test
    public void guardOffDutySeesNoRecordsUntilOnDutyAtAGate() {
        JSONObject admin = newAdmin("1");
        // Creates the district's first gate, 大门, for the guard to go on duty at.
        api(token(admin), "gateAndBuildingAdd");
        released(admin, "王五", "2", "访友", "");
        JSONObject guard = newMember(admin, 1);
        HomeActivity home = home(guard);
        View tab = tab(home);
        RecyclerView list = tab.findViewById(R.id.rv_home_list);

        // Off duty, the guard sees the empty-state view and no rows, and searching only toasts.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        assertTrue(rows(list).isEmpty());
        tap(tab.findViewById(R.id.ll_search_view));
        assertEquals("当前为离岗状态不可搜索信息，可点击右上角头像选择上岗", ShadowToast.getTextOfLatestToast());

        // Going on duty: pick 大门 in the list dialog, then confirm; isPost becomes 1 and the tab
        // shows the gate and the record.
        tap(tab.findViewById(R.id.ll_go_on_duty));
        tapRow(R.id.rv_general, "大门");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_on_duty));
        JSONObject onDuty = api(token(guard), "getAdminInfo").getJSONObject("data").getJSONObject("admin");
        assertEquals(1, onDuty.getIntValue("isPost"));
        assertEquals("大门", ((TextView) tab.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(Arrays.asList("王五"), texts(list, R.id.tv_release_name));

        // The avatar opens the duty menu; 离岗 sets isPost back to 0 and brings back the empty
        // state.
        tap(tab.findViewById(R.id.civ_head_portrait));
        tapRow(R.id.rv_general, "离岗");
        assertEquals(0, api(token(guard), "getAdminInfo").getJSONObject("data").getJSONObject("admin").getIntValue("isPost"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
    }

    /** Each criterion of the filter leaves out the one record that fails it alone. */
    @Test
    public void filterKeepsOnlyRecordsMeetingEveryCriterion() {
        JSONObject admin = newAdmin("1");
        // Two reasons are added and all their ids opened for the district, so the filter can offer
        // 访友.
        api(token(admin), "gateAndBuildingAdd");
        api(token(admin), "reasonAdd", "reason", "访友");
        api(token(admin), "reasonAdd", "reason", "送货");
        List<String> reasonIds = new ArrayList<>();
        for (Object reason : api(token(admin), "reasonList").getJSONObject("data").getJSONArray("reasonList")) {
            reasonIds.add(((JSONObject) reason).getString("id"));
        }
        api(token(admin), "districtReasonsUpdate", "ids", String.join(",", reasonIds));
        // Each record below differs from 乙 in one way only: 甲 has left, the car is not a
        // pedestrian, 丁 came to deliver goods, 戊 went to another address, and 己 is marked. All six
        // must show before filtering.
        String here = "1号楼1单元101";
        released(admin, "乙", "2", "访友", here);
        api(token(admin), "registryOut", "id", released(admin, "甲", "2", "访友", here));
        released(admin, "粤B12345", "1", "访友", here);
        released(admin, "丁", "2", "送货", here);
        released(admin, "戊", "2", "访友", "2号楼1单元101");
        api(token(admin), "registryTag", "id", released(admin, "己", "2", "访友", here), "content", "虚假登记");
        HomeActivity home = home(admin);
        View tab = tab(home);
        RecyclerView list = tab.findViewById(R.id.rv_home_list);
        assertEquals(6, rows(list).size());

        tap(tab.findViewById(R.id.tv_screen_view));
        Dialog filter = ShadowDialog.getLatestDialog();
        // The location picker is submitted with its first choice; the assertion below shows that
        // choice is here.
        tap(filter.findViewById(R.id.tv_visit_location));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        tap(filter.findViewById(R.id.tv_visit_cause));
        tapRow(R.id.rv_general, "访友");
        tap(filter.findViewById(R.id.tv_visit_gate));
        tapRow(R.id.rv_general, "大门");
        tap(filter.findViewById(R.id.tv_visit_time));
        // 当天 keeps all six, since they were released during this test.
        tapRow(R.id.rv_general, "当天");
        // Pedestrians only, not yet left, not marked.
        tap(filter.findViewById(R.id.rb_visitor_type_pedestrian));
        tap(filter.findViewById(R.id.rb_appearance_off));
        tap(filter.findViewById(R.id.rb_mark_off));
        assertEquals(here, ((TextView) filter.findViewById(R.id.tv_visit_location).findViewById(R.id.tv_screen_right)).getText().toString());
        tap(filter.findViewById(R.id.tv_screen_show));
        // Of the six, only 乙 meets every criterion.
        assertEquals(Arrays.asList("乙"), texts(list, R.id.tv_release_name));

        tap(tab.findViewById(R.id.tv_screen_view));
        // The same dialog object comes back on reopening; resetting it clears every criterion, so
        // all six rows return.
        tap(filter.findViewById(R.id.tv_screen_reset));
        assertEquals(6, rows(list).size());
    }
}
