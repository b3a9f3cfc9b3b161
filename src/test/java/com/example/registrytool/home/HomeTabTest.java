/*
 * Drives the home screen's registration tab through Robolectric against the test backend, checking
 * what the pending list shows and what each role can do from it. Each test creates a fresh
 * district admin and sets up gates, rules and registrations with backend calls. It then logs in,
 * opens HomeActivity and taps views the way a user would. Results are read back from the backend
 * record, the rows, toasts and dialogs, and the saved login data.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The registration tab (HomeFragment in HomeActivity): the pending list and what is done from it. */
public class HomeTabTest extends RegistrationTestBase {

    @Test
    public void pendingListRefreshesFiltersAndShowsWhenEmpty() {
        JSONObject admin = newAdmin("1");
        HomeActivity home = home(admin);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty_data).getVisibility());
        // An empty first load shows both the empty placeholder and this toast.
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());

        // These registrations are made after the screen opened, so they only appear once the list
        // is reloaded.
        register(admin, "粤B12345", "13800001111", "1");
        register(admin, "李四", "13900002222", "2");
        // Tapping the empty placeholder reloads the list.
        tap(home.findViewById(R.id.ll_empty_data));
        assertEquals(2, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty_data).getVisibility());

        tap(home.findViewById(R.id.ll_search_view));
        EditText search = home.findViewById(R.id.et_search);
        // "2222" matches only the tail of 13900002222, so the filter keeps one of the two rows.
        search.setText("2222");
        settle();
        assertEquals(1, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));
        assertTrue(find(home.findViewById(R.id.rv_home_list), "李四") != null);
        // "12345" matches only the plate 粤B12345, so the filter again keeps one row.
        search.setText("12345");
        settle();
        assertTrue(find(home.findViewById(R.id.rv_home_list), "粤B12345") != null);
        assertEquals(1, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));
        // Cancelling the search brings back the unfiltered list of two.
        tap(home.findViewById(R.id.iv_search_cancel));
        assertEquals(2, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));

        register(admin, "王五", "13700003333", "2");
        ((SmartRefreshLayout) home.findViewById(R.id.swipe_refresh_layout)).autoRefresh(0);
        // Advances the paused main looper's clock so the refresh layout's timed callbacks run
        // before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(3, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));
    }

    @Test
    public void approveThenReleaseFromTheList() {
        JSONObject admin = newAdmin("1");
        String gate = gate(admin, "东门");
        // Sets the district's review rule so visitor self-registrations wait for approval before
        // release.
        api(token(admin), "visitorRegistryManage", "manualReview", "1", "conditons", "4", "noReviewTime", "0");
        // Registered through the visitor endpoint without a token, so it lands on the review path.
        String id = visitorRegisters(admin, gate, "王五", "13700003333", "2");
        HomeActivity home = home(admin);

        tap(home.findViewById(R.id.rv_home_list), "审核");
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // Status 0 after approval means it now waits for release.
        assertEquals(0, record(admin, id).getIntValue("status"));
        tap(home.findViewById(R.id.rv_home_list), "放行");
        assertEquals(1, record(admin, id).getIntValue("status"));
        // A released registration leaves the pending list, so the list ends empty.
        assertEquals(0, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));
    }

    @Test
    public void carReleaseChecksTheDistrictCarLimit() {
        JSONObject admin = newAdmin("1");
        String gate = gate(admin, "东门");
        // Allows one visitor car inside the district.
        api(token(admin), "districtMaxCarSet", "maxCar", "1");
        String inside = visitorRegisters(admin, gate, "粤B11111", "", "1");
        // Releasing the first car fills the limit: one car inside of one allowed.
        api(token(admin), "registryRelease", "id", inside);
        String over = visitorRegisters(admin, gate, "粤B22222", "", "1");
        // Uses login data fetched after the limit was set.
        HomeActivity home = home(fresh(admin));

        // One car inside of one allowed: asked first, released on "继续放行".
        tap(home.findViewById(R.id.rv_home_list), "放行");
        assertEquals("场内访客车辆已超限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_content)).getText());
        // The release has not happened yet; it waits for the dialog's answer.
        assertEquals(0, record(admin, over).getIntValue("status"));
        tapInDialog("继续放行");
        assertEquals(1, record(admin, over).getIntValue("status"));

        // Below the limit it goes through without asking; staff registrations are not counted against it.
        api(token(admin), "registryOut", "id", inside);
        // Both cars leave, so no visitor car is inside.
        api(token(admin), "registryOut", "id", over);
        String under = visitorRegisters(admin, gate, "粤B33333", "", "1");
        // Reloads the list so the new row shows.
        tap(home.findViewById(R.id.ll_empty_data));
        // Kept so the end of the test can show that neither release below opened a prompt.
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        tap(home.findViewById(R.id.rv_home_list), "放行");
        assertEquals(1, record(admin, under).getIntValue("status"));
        // Made through the staff-side endpoint, unlike the visitor rows above.
        String staff = register(admin, "粤B44444", "", "1");
        // A second staff-side car is released; it would exceed the limit if staff cars were
        // counted.
        api(token(admin), "registryRelease", "id", register(admin, "粤B55555", "", "1"));
        tap(home.findViewById(R.id.ll_empty_data));
        // Goes through without a prompt even though "under" already fills the limit of one.
        tap(home.findViewById(R.id.rv_home_list), "放行");
        assertEquals(1, record(admin, staff).getIntValue("status"));
        assertTrue(asked == ShadowDialog.getLatestDialog());
    }

    @Test
    public void guardGoesOnDutyAtAChosenGateAndOff() {
        JSONObject admin = newAdmin("1");
        gate(admin, "东门");
        String west = gate(admin, "西门");
        register(admin, "赵六", "13600004444", "2");
        JSONObject guard = newMember(admin, 1);
        HomeActivity home = home(guard);
        // A guard starts off duty, so the placeholder shows instead of the list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_go_on_duty_empty).getVisibility());

        tap(home.findViewById(R.id.civ_head_portrait));
        tapInDialog("上岗");
        // Picks the second gate, not the first.
        tapInDialog("西门");
        tapInDialog("确认上岗");
        // The login data saved on the device is updated along with the backend.
        JSONObject saved = JSONObject.parseObject((String) SPUtil.getData(RuntimeEnvironment.getApplication(), "loginBean", ""));
        assertEquals(1, saved.getJSONObject("admin").getIntValue("isPost"));
        assertEquals(west, saved.getJSONObject("admin").getString("gateId"));
        assertEquals(1, fresh(guard).getJSONObject("admin").getIntValue("isPost"));
        assertEquals("西门", fresh(guard).getJSONObject("admin").getString("gateName"));
        assertEquals("西门", ((TextView) home.findViewById(R.id.tv_location)).getText());
        assertEquals(View.GONE, home.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        // The registration made before the guard went on duty now shows.
        assertEquals(1, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));

        tap(home.findViewById(R.id.civ_head_portrait));
        tapInDialog("离岗");
        // Re-read because going off duty rewrote the saved login data.
        saved = JSONObject.parseObject((String) SPUtil.getData(RuntimeEnvironment.getApplication(), "loginBean", ""));
        assertEquals(0, saved.getJSONObject("admin").getIntValue("isPost"));
        assertEquals(0, fresh(guard).getJSONObject("admin").getIntValue("isPost"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
    }

    @Test
    public void whatEachRoleMayDoFromTheList() {
        JSONObject admin = newAdmin("1");
        String gate = gate(admin, "东门");
        api(token(admin), "visitorRegistryManage", "manualReview", "1", "conditons", "4", "noReviewTime", "0");
        // Staff-side registration, so it waits only for release.
        String waiting = register(admin, "等待放行", "13500005555", "2");
        // Visitor self-registration, so under the review rule it waits for approval.
        String review = visitorRegisters(admin, gate, "等待审核", "13500006666", "2");

        // A guard off duty sees nothing and is told so when searching.
        JSONObject guard = newMember(admin, 1);
        HomeActivity home = home(guard);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_go_on_duty_empty).getVisibility());
        assertEquals(0, rows(home.findViewById(android.R.id.content), R.id.rv_home_list));
        tap(home.findViewById(R.id.ll_search_view));
        assertEquals("当前为离岗状态不可搜索信息，可点击右上角头像选择上岗", ShadowToast.getTextOfLatestToast());

        // On duty a guard releases but may not approve.
        api(token(guard), "adminChangeStatus", "isPost", "1");
        home = home(fresh(guard));
        // A guard sees the review row's label instead of an approve button, and tapping it changes
        // nothing.
        tap(home.findViewById(R.id.rv_home_list), "待审核");
        assertEquals("无法操作", ShadowToast.getTextOfLatestToast());
        assertEquals(2, record(admin, review).getIntValue("status"));
        assertTrue(find(home.findViewById(R.id.rv_home_list), "放行") != null);

        // A butler approves but may not release.
        JSONObject butler = newMember(admin, 2);
        api(token(butler), "adminChangeStatus", "isPost", "1");
        home = home(fresh(butler));
        // A butler sees the release row's label instead of a release button.
        tap(home.findViewById(R.id.rv_home_list), "待放行");
        assertEquals("无法操作", ShadowToast.getTextOfLatestToast());
        assertEquals(0, record(admin, waiting).getIntValue("status"));
        assertTrue(find(home.findViewById(R.id.rv_home_list), "审核") != null);

        // The administrator has no duty: no duty mark and no duty dialog.
        home = home(admin);
        assertEquals(View.GONE, home.findViewById(R.id.iv_is_post).getVisibility());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(home.findViewById(R.id.civ_head_portrait));
        // The same latest dialog means tapping the portrait opened nothing.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void inviteOpensTheRegistrationMiniProgram() throws Exception {
        // Installs the fake WeChat that records each call into WeChat.asked.
        installWeChat();
        JSONObject admin = newAdmin("1");
        HomeActivity home = home(admin);
        tap(home.findViewById(R.id.tv_home_establish));
        tapInDialog("邀约登记入口");
        // The first recorded call's first element is the path and its fourth element is the mini
        // program page with its query.
        assertEquals("/launchWXMiniprogram", WeChat.asked.get(0).get(0));
        assertEquals("pages/ShareRegistration2/ShareRegistration2?districtId=" + admin.getJSONObject("admin").getString("districtId")
                + "&districtName=幸福小区&imageUrl=", WeChat.asked.get(0).get(3));
    }
}
