/*
 * Tests the pending and released registration detail screens and the history of a visitor's
 * visits, each reached the way a user gets there. A pending detail is opened by tapping its row in
 * the home list. The released screens are opened from the "我的" tab, or directly after setting
 * ParamConstant.RegisterID, which picks the record they load. Each action is confirmed by reading
 * the backend record. Role and status checks test which buttons show, which are disabled and which
 * toast a refused tap gives.
 */
package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The detail screens of a pending and of a released registration, and a visitor's history. */
public class RegistrationDetailsTest extends RegistrationTestBase {

    /** Opens the pending detail of the named row from the home list, as a tap on the row does. */
    private static RegistrationDetailsUndoneActivity pendingDetail(HomeActivity home, String name) {
        // The row tap climbs to the row's clickable view, which starts the detail screen.
        tap(home.findViewById(R.id.rv_home_list), name);
        // Fails unless the started screen is the pending detail, then opens it with the row's
        // extras.
        return follow(home, RegistrationDetailsUndoneActivity.class);
    }

    @Test
    public void pendingDetailRejectsReleasesAndApproves() {
        JSONObject admin = newAdmin("1");
        String gate = gate(admin, "东门");
        // Sets the district's review rule so the visitor registration below waits for approval.
        api(token(admin), "visitorRegistryManage", "manualReview", "1", "conditons", "4", "noReviewTime", "0");
        String rejected = register(admin, "驳回者", "13800002001", "2");
        String released = register(admin, "放行者", "13800002002", "2");
        String approved = visitorRegisters(admin, gate, "审核者", "13800002003", "2");
        HomeActivity home = home(admin);

        RegistrationDetailsUndoneActivity detail = pendingDetail(home, "驳回者");
        tap(detail.findViewById(R.id.tv_details_reject));
        assertTrue(detail.isFinishing());
        // Rejecting closes the screen and sets status 3.
        assertEquals(3, record(admin, rejected).getIntValue("status"));

        detail = pendingDetail(home, "放行者");
        tap(detail.findViewById(R.id.tv_undone_permit_through));
        assertTrue(detail.isFinishing());
        // Releasing closes the screen and sets status 1.
        assertEquals(1, record(admin, released).getIntValue("status"));

        detail = pendingDetail(home, "审核者");
        // A registration under review offers no reject, and its main button approves instead of
        // releasing.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_details_reject).getVisibility());
        assertEquals("审核通过", ((TextView) detail.findViewById(R.id.tv_undone_permit_through)).getText().toString());
        tap(detail.findViewById(R.id.tv_undone_permit_through));
        assertTrue(detail.isFinishing());
        // Status 0 after approval, so it now waits for release.
        assertEquals(0, record(admin, approved).getIntValue("status"));
    }

    @Test
    public void releasedDetailShowsCallsMarksWithPhotosAndLetsTheVisitorLeave() throws Exception {
        JSONObject admin = newAdmin("1");
        String id = register(admin, "粤B20001", "13800002004", "1");
        api(token(admin), "registryRelease", "id", id);
        JSONObject guard = newMember(admin, 1);
        api(token(guard), "adminChangeStatus", "isPost", "1");
        HomeActivity home = home(fresh(guard));
        tap(home.findViewById(R.id.tv_home_mine));
        // The released registration is listed in the tab whose fragment is tagged "我的".
        tap(home.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.rv_home_list), "粤B20001");
        RegistrationDetailsCompletedActivity detail = follow(home, RegistrationDetailsCompletedActivity.class);
        assertTrue(find(detail.findViewById(android.R.id.content), "13800002004") != null);

        tap(detail.findViewById(R.id.tv_contact_visitor));
        // Calling the visitor starts the dialler with the registration's number.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800002004", dial.getDataString());

        tap(detail.findViewById(R.id.tv_release_discharged));
        tapInDialog("虚假登记");
        // The first cell of the mark dialog's image list opens the picker that pickPhoto answers.
        tapFirst(detail.bottomDialog.findViewById(R.id.rv_image));
        pickPhoto(detail);
        tapInDialog("确定");
        // The photo is uploaded in the background, so the test waits until the record holds an
        // image.
        waitUntil(() -> !record(admin, id).getString("images").isEmpty());
        settle();
        JSONObject marked = record(admin, id);
        assertEquals("虚假登记", marked.getString("tag"));
        // The stored image is a server address, not the local file path.
        assertTrue(marked.getString("images").startsWith(SERVER));
        assertEquals("已标记", ((TextView) detail.findViewById(R.id.tv_release_discharged)).getText().toString());

        // Tapping a photo of the mark opens the full photo list, here with the one upload.
        tapFirst(detail.findViewById(R.id.rv_images));
        PhotosListShowActivity photos = follow(detail, PhotosListShowActivity.class);
        assertEquals(1, rows(photos.findViewById(android.R.id.content), R.id.rv_photos_show));

        tap(detail.findViewById(R.id.tv_visitor_leave));
        tapInDialog("确认出场");
        // Letting the visitor leave stores an out time.
        assertFalse(record(admin, id).getString("outTime").isEmpty());
        assertEquals("已出场", ((TextView) detail.findViewById(R.id.tv_visitor_leave)).getText().toString());
    }

    @Test
    public void visitHistoryMarksAndLetsLeaveFromTheListAndItsDetail() {
        JSONObject admin = newAdmin("1");
        String first = register(admin, "粤B30001", "13800003001", "1");
        api(token(admin), "registryRelease", "id", first);
        // The same plate and number registered and released twice gives the visitor two visits.
        String second = register(admin, "粤B30001", "13800003001", "1");
        api(token(admin), "registryRelease", "id", second);
        saveLogin(newMember(admin, 1));
        // The detail screen loads the registration named by this static id, so no extras are
        // passed.
        ParamConstant.RegisterID = second;
        RegistrationDetailsCompletedActivity detail = open(RegistrationDetailsCompletedActivity.class, null);
        tap(detail.findViewById(R.id.tv_undone_historical_visit));
        RegisterMoreActivity history = follow(detail, RegisterMoreActivity.class);
        assertEquals(2, rows(history.findViewById(android.R.id.content), R.id.rv_search));

        // The first matching row belongs to the second, newer visit, as the record check below
        // shows.
        tap(history.findViewById(R.id.rv_search), "标记访客");
        tapInDialog("跟车入场");
        tapInDialog("确定");
        assertEquals("跟车入场", record(admin, second).getString("tag"));
        tap(history.findViewById(R.id.rv_search), "访客出场");
        tapInDialog("确认出场");
        assertFalse(record(admin, second).getString("outTime").isEmpty());

        // Taps the second row, the older visit.
        tap(((androidx.recyclerview.widget.RecyclerView) history.findViewById(R.id.rv_search)).getChildAt(1)
                .findViewById(R.id.ll_release_item));
        // Tapping a history row points RegisterID at that visit before its detail opens.
        assertEquals(first, ParamConstant.RegisterID);
        RegistrationDetailsMoreActivity older = follow(history, RegistrationDetailsMoreActivity.class);
        tap(older.findViewById(R.id.tv_release_discharged));
        tapInDialog("其他违规");
        tapInDialog("确定");
        assertEquals("其他违规", record(admin, first).getString("tag"));
        tap(older.findViewById(R.id.tv_visitor_leave));
        tapInDialog("确认出场");
        assertFalse(record(admin, first).getString("outTime").isEmpty());
        assertEquals("已出场", ((TextView) older.findViewById(R.id.tv_visitor_leave)).getText().toString());
    }

    @Test
    public void detailButtonsFollowTheStatusAndTheRole() {
        JSONObject admin = newAdmin("1");
        String gate = gate(admin, "东门");
        api(token(admin), "visitorRegistryManage", "manualReview", "1", "conditons", "4", "noReviewTime", "0");
        String waiting = register(admin, "待放行者", "13800004001", "2");
        visitorRegisters(admin, gate, "待审核者", "13800004002", "2");

        // Pending: a butler may not release, a guard may not approve.
        JSONObject butler = newMember(admin, 2);
        api(token(butler), "adminChangeStatus", "isPost", "1");
        RegistrationDetailsUndoneActivity detail = pendingDetail(home(fresh(butler)), "待放行者");
        // A butler's pending detail hides reject, and tapping release gives a toast, leaves the
        // screen open and keeps status 0.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_details_reject).getVisibility());
        tap(detail.findViewById(R.id.tv_undone_permit_through));
        assertEquals("无法操作", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(0, record(admin, waiting).getIntValue("status"));
        JSONObject guard = newMember(admin, 1);
        api(token(guard), "adminChangeStatus", "isPost", "1");
        detail = pendingDetail(home(fresh(guard)), "待审核者");
        // A guard viewing a registration under review sees a plain label instead of an approve
        // button.
        assertEquals("待审核", ((TextView) detail.findViewById(R.id.tv_undone_permit_through)).getText().toString());

        // Released: once marked or gone it says so and can't be done again; only guards let visitors leave.
        api(token(admin), "registryRelease", "id", waiting);
        api(token(admin), "registryTag", "id", waiting, "content", "虚假登记", "images", "");
        saveLogin(admin);
        ParamConstant.RegisterID = waiting;
        RegistrationDetailsCompletedActivity released = open(RegistrationDetailsCompletedActivity.class, null);
        assertEquals("已标记", ((TextView) released.findViewById(R.id.tv_release_discharged)).getText().toString());
        // Once marked, the mark button is disabled.
        assertFalse(released.findViewById(R.id.tv_release_discharged).isEnabled());
        tap(released.findViewById(R.id.tv_visitor_leave));
        // The administrator may not let a visitor leave.
        assertEquals("您无权操作", ShadowToast.getTextOfLatestToast());
        api(token(guard), "registryOut", "id", waiting);
        // Reopened so the screen loads the out time the guard's backend call stored.
        released = open(RegistrationDetailsCompletedActivity.class, null);
        assertEquals("已出场", ((TextView) released.findViewById(R.id.tv_visitor_leave)).getText().toString());
        assertFalse(released.findViewById(R.id.tv_visitor_leave).isEnabled());
    }
}
