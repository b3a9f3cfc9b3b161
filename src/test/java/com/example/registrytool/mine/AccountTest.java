/*
 * Drives the account screen through logging out, cancelling the account and opening the policy
 * pages. Each outcome is checked against getAdminInfo and the token stored by SPUtil. Logging out
 * or cancelling clears the stored token and moves to the WeChat login screen, and after
 * cancellation info calls answer with code 501. A district's only admin is refused cancellation
 * until a second admin exists.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.LoginWeChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends MineTestBase {

    /**
     * Reads the stored token, which is empty when none is saved.
     */
    private static String savedToken() {
        return (String) SPUtil.getData(RuntimeEnvironment.getApplication(), "TOKEN", "");
    }

    private static JSONObject info(JSONObject login) {
        return api(token(login), "getAdminInfo");
    }

    /**
     * Confirms whichever bottom dialog opened last.
     */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_confirm));
    }

    @Test
    public void policyPagesThenLogOutOffDutyFirst() {
        JSONObject admin = newAdmin("1");
        api(token(admin), "gateAndBuildingAdd");
        JSONObject guard = newMember(admin, 1);
        // The guard goes on duty, and the login is saved from a fresh info call so that it carries
        // that state.
        api(token(guard), "adminChangeStatus", "isPost", "1");
        saveLogin(info(guard).getJSONObject("data"));
        MineCustomerServiceActivity account = open(MineCustomerServiceActivity.class, null);

        int[] rows = {R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_personal_information_list, R.id.tv_third_party_list};
        String[] titles = {"用户协议", "隐私政策", "个人信息收集清单", "第三方信息共享清单"};
        // Each policy row opens the HTML page with its own title, paired by position across the
        // two arrays.
        for (int i = 0; i < rows.length; i++) {
            tap(account.findViewById(rows[i]));
            Intent page = shadowOf(account).getNextStartedActivity();
            assertEquals(WebViewHtmlActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
        }

        tap(account.findViewById(R.id.stv_terms_service));
        confirm();
        // Logging out also takes the guard off duty on the server, with isPost 0.
        assertEquals(0, info(guard).getJSONObject("data").getJSONObject("admin").getIntValue("isPost"));
        assertEquals("", savedToken());
        assertEquals(LoginWeChatActivity.class.getName(), next(account));
    }

    @Test
    public void cancelledAccountIsGoneFromTheBackend() {
        JSONObject steward = newMember(newAdmin("1"), 2);
        saveLogin(steward);
        MineCustomerServiceActivity account = open(MineCustomerServiceActivity.class, null);

        tap(account.findViewById(R.id.tv_app_bar_right));
        confirm();
        // Once the account is cancelled, an info call with the old token gets code 501.
        assertEquals(501, info(steward).getIntValue("code"));
        assertEquals("", savedToken());
        assertEquals(LoginWeChatActivity.class.getName(), next(account));
    }

    /** The only admin of a district is refused; once it has a second admin, the first may go. */
    @Test
    public void theOnlyAdminCannotCancelTheAccount() {
        JSONObject admin = newAdmin("1");
        saveLogin(admin);
        MineCustomerServiceActivity account = open(MineCustomerServiceActivity.class, null);

        tap(account.findViewById(R.id.tv_app_bar_right));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("您是该小区唯一管理员，无法注销",
                ((TextView) refused.findViewById(R.id.tv_bottom_dialog_content)).getText().toString());
        // The refusal leaves the account working and the token still stored.
        assertEquals(0, info(admin).getIntValue("code"));
        assertEquals(token(admin), savedToken());

        // A type 3 member is a second admin, after which the same tap goes on to confirmation.
        newMember(admin, 3);
        tap(account.findViewById(R.id.tv_app_bar_right));
        confirm();
        assertEquals(501, info(admin).getIntValue("code"));
        assertEquals(LoginWeChatActivity.class.getName(), next(account));
    }
}
