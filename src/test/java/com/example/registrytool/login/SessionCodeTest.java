package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 501, 601 and 602 from a request of a logged-in screen, and 601 told after logging in again. */
public class SessionCodeTest extends OnboardingTestBase {

    @Test
    public void anUnknownTokenARemovalAndADisbandingEachSendTheUserOn() {
        JSONObject owner = newAdmin("1");
        String district = owner.getJSONObject("admin").getString("districtName");

        // 501: the session is not known (any more): back to login, with nothing kept.
        saveLogin(owner);
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "TOKEN", "expired" + newPhone());
        HomeActivity home = open(HomeActivity.class, null);
        Dialog expired = dialog();
        assertEquals("登录已失效，请重新登录", text(expired, R.id.tv_bottom_dialog_content));
        assertEquals("", SPUtil.getData(home, "TOKEN", ""));
        assertEquals("", SPUtil.getData(home, "loginBean", ""));
        confirm(expired);
        assertEquals(LoginWeChatActivity.class.getName(), next(home));

        // 601: an admin took this member out of the district.
        JSONObject member = newMember(owner, 3);
        api(token(owner), "adminUserDelete", "id", member.getJSONObject("admin").getString("id"));
        saveLogin(member);
        home = open(HomeActivity.class, null);
        Dialog removed = dialog();
        assertEquals("您已从" + district + "小区离开", text(removed, R.id.tv_bottom_dialog_content));
        confirm(removed);
        assertEquals(RegisteredIdentityActivity.class.getName(), next(home));

        // 601 seen first at the next login: the identity choice tells it, naming the district.
        JSONObject other = newMember(owner, 3);
        api(token(owner), "adminUserDelete", "id", other.getJSONObject("admin").getString("id"));
        LoginPhoneActivity login = loginByPhone(other.getJSONObject("admin").getString("mobile"), "pw123456");
        follow(login, RegisteredIdentityActivity.class);
        assertEquals("您已从" + district + "小区离开", text(dialog(), R.id.tv_bottom_dialog_content));

        // 602: the district was disbanded: its name is shown, then the identity choice.
        JSONObject staff = newMember(owner, 3);
        api(token(owner), "districtInfoDelete", "id", owner.getJSONObject("admin").getString("districtId"));
        saveLogin(staff);
        home = open(HomeActivity.class, null);
        DisbandCommunityActivity disband = follow(home, DisbandCommunityActivity.class);
        assertEquals(district, ((TextView) disband.findViewById(R.id.tv_disband_name)).getText().toString());
        tap(disband, R.id.tv_resident_confirm);
        assertEquals(RegisteredIdentityActivity.class.getName(), next(disband));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
