/*
 * Covers joining an existing district. A user at a fixed GPS location finds it in the nearby list,
 * asks to join, waits, and enters once the admin approves. A waiting or refused user withdraws and
 * returns to the identity choice. Requests and approvals are made through api with each account's
 * token and checked through applicant, which reads the admin's staff list.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.login.apply.CommunityJoinActivity;
import com.example.registrytool.login.apply.CommunityListActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class JoinTest extends OnboardingTestBase {

    @Test
    public void aUserFindsTheNearbyCommunityAsksToJoinAndGetsInOnceApproved() {
        JSONObject admin = newAdmin("1");
        // The district is renamed with a suffix taken from index 7 of a fresh phone number, so
        // searching for the name should find only this district.
        String name = "翠苑" + newPhone().substring(7);
        api(token(admin), "districtInfoUpdate", "name", name);
        saveLogin(newAccount());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix at 22.5, 113.901 is set as the last known location, with the provider enabled;
        // the list measures distances from it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.901);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        CommunityListActivity list = open(CommunityListActivity.class, null);
        // Advances the main looper clock by 800 ms so delayed work posted by the list runs, then
        // settles the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        settle();
        type(list, R.id.et_community_list_search, name);
        RecyclerView rows = list.findViewById(R.id.rv_community_list);
        // Measuring and laying out the list creates its row views, which findViewById then
        // reaches.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(name, ((TextView) rows.findViewById(R.id.tv_community_name)).getText().toString());
        // The row shows the distance from the fixed location to the district, in whole metres with
        // an m suffix.
        assertEquals("102m", ((TextView) rows.findViewById(R.id.tv_community_distance)).getText().toString());
        rows.findViewById(R.id.tv_community_join).performClick();

        CommunityJoinActivity join = follow(list, CommunityJoinActivity.class);
        String phone = newPhone();
        ((CustomEditView) join.findViewById(R.id.cev_join_name)).getHintRightEditText().setText("赵六");
        ((CustomEditView) join.findViewById(R.id.cev_join_phone)).getHintRightEditText().setText(phone);
        tap(join, R.id.tv_join_confirm);
        QueryAuditJoinActivity wait = follow(join, QueryAuditJoinActivity.class);
        // The request appears on the admin's staff list with the typed name and status 0.
        JSONObject request = applicant(admin, phone);
        assertEquals("赵六", request.getString("name"));
        assertEquals(0, request.getIntValue("status"));

        // Refreshing before approval shows a toast and starts nothing.
        tap(wait, R.id.ll_refresh_state);
        assertEquals("管理员审核中，请耐心等待...", ShadowToast.getTextOfLatestToast());
        assertNull(next(wait));
        // Approval with status 1 lets the next refresh go to home.
        api(token(admin), "adminUserVerify", "status", "1", "reason", "", "type", "1", "id", request.getString("id"));
        tap(wait, R.id.ll_refresh_state);
        assertEquals(HomeActivity.class.getName(), next(wait));
    }

    @Test
    public void aWaitingOrRefusedUserCanWithdrawAndChooseAgain() {
        JSONObject admin = newAdmin("2");
        String district = admin.getJSONObject("admin").getString("districtId");
        JSONObject user = newAccount();
        // The account's own phone is sent with the request, so applicant can find it by that
        // number.
        String phone = user.getJSONObject("admin").getString("mobile");
        api(token(user), "adminUserAddVerify", "id", district, "name", "钱七", "mobile", phone);
        saveLogin(user);

        QueryAuditJoinActivity wait = open(QueryAuditJoinActivity.class, null);
        // Withdrawing asks for confirmation, then returns to the identity choice and removes the
        // request from the staff list.
        tap(wait, R.id.tv_cancel_audit);
        confirm(dialog());
        assertEquals(RegisteredIdentityActivity.class.getName(), next(wait));
        assertNull(applicant(admin, phone));

        // Asked again and refused: refreshing shows the reason, and withdrawing leaves the district.
        api(token(user), "adminUserAddVerify", "id", district, "name", "钱七", "mobile", phone);
        api(token(admin), "adminUserVerify", "status", "2", "reason", "查无此人", "type", "1",
                "id", user.getJSONObject("admin").getString("id"));
        // A fresh waiting screen, refreshed after the refusal, moves to the refusal screen, which
        // shows the reason.
        wait = open(QueryAuditJoinActivity.class, null);
        tap(wait, R.id.ll_refresh_state);
        QueryAuditRefuseActivity refused = follow(wait, QueryAuditRefuseActivity.class);
        assertEquals("查无此人", ((TextView) refused.findViewById(R.id.tv_refuse_cause)).getText().toString());
        tap(refused, R.id.tv_cancel_audit);
        assertEquals(RegisteredIdentityActivity.class.getName(), next(refused));
        assertNull(applicant(admin, phone));
        // Withdrawing after refusal also leaves the account with districtId 0, read through the
        // token the screen saved.
        assertEquals(0, api((String) SPUtil.getData(refused, "TOKEN", ""), "getAdminInfo")
                .getJSONObject("data").getJSONObject("admin").getIntValue("districtId"));
    }

    /** The district's staff member with this phone, as the admin's staff list shows it, or null. */
    private static JSONObject applicant(JSONObject admin, String phone) {
        // Returns the first staff entry whose mobile equals phone, or null. phone must not be
        // null, since equals is called on it.
        JSONArray staff = api(token(admin), "adminUserList").getJSONObject("data").getJSONArray("adminUserList");
        for (int k = 0; k < staff.size(); k++) {
            if (phone.equals(staff.getJSONObject(k).getString("mobile"))) {
                return staff.getJSONObject(k);
            }
        }
        return null;
    }
}
