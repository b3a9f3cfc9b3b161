/*
 * Runs SplashActivity through its first-start branches in one sequence whose order matters:
 * consent refused, consent given with no network, a later start where consent is not asked again,
 * and saved logins in different states. The network info captured before going offline is put back
 * so the retry can proceed. refuse turns System.exit into an exception, so the refusal can be
 * observed inside the test JVM.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.JobTestBase;
import com.example.registrytool.R;
import com.example.registrytool.SplashActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The first start beyond LauncherTest's consent → login: refusing, no network, saved logins. */
public class FirstStartTest extends JobTestBase {

    @Test
    public void refusingEndsTheAppNoNetworkWaitsAndASavedLoginIsRouted() {
        SplashActivity splash = open(SplashActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Refusing exits with status 0 and starts nothing.
        assertEquals(0, refuse(consent));
        assertNull(next(splash));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored below.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        splash = open(SplashActivity.class, null);
        // This time consent is given, and the no-network dialog follows it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_accompany_consent).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        // Retrying while offline only shows a toast; nothing is started.
        offline.findViewById(R.id.tv_refresh_network).performClick();
        assertEquals("当前暂无网络连接，请检查您的网络环境!", ShadowToast.getTextOfLatestToast());
        assertNull(next(splash));

        // Consent is kept: the next start asks no more, and with the network back the retry logs in.
        splash = open(SplashActivity.class, null);
        shadowOf(network).setActiveNetworkInfo(online);
        // The dialog shown at this start is the network dialog, so its refresh button is tapped
        // directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh_network).performClick();
        assertEquals(LoginWeChatActivity.class.getName(), next(splash));

        JSONObject admin = newAdmin("1");
        saveLogin(admin);
        splash = open(SplashActivity.class, null);
        // A saved admin with a district goes straight to home, and the splash finishes.
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // A saved login without a district, or waiting for approval, or refused, is routed as login routes it.
        JSONObject account = newAccount();
        saveLogin(account);
        assertEquals(RegisteredIdentityActivity.class.getName(), next(open(SplashActivity.class, null)));
        api(token(account), "adminUserAddVerify", "id", admin.getJSONObject("admin").getString("districtId"),
                "name", "员工", "mobile", account.getJSONObject("admin").getString("mobile"));
        // The login is saved again from getAdminInfo after each server change, so the saved data
        // reflects it.
        saveLogin(api(token(account), "getAdminInfo").getJSONObject("data"));
        assertEquals(QueryAuditJoinActivity.class.getName(), next(open(SplashActivity.class, null)));
        api(token(admin), "adminUserVerify", "status", "2", "reason", "非本小区人员", "type", "1",
                "id", account.getJSONObject("admin").getString("id"));
        saveLogin(api(token(account), "getAdminInfo").getJSONObject("data"));
        Intent refused = shadowOf(open(SplashActivity.class, null)).getNextStartedActivity();
        assertEquals(QueryAuditRefuseActivity.class.getName(), refused.getComponent().getClassName());
        // A refusal is routed with its reason in the reason extra.
        assertEquals("非本小区人员", refused.getExtras().getString("reason"));
    }

    /** Taps "refuse" on the consent dialog and returns the status the app exits with. */
    private static int refuse(Dialog consent) {
        // A one-element array lets the anonymous class store the code.
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every permission check is allowed, so installing and later restoring the manager
            // still works; only exit is intercepted.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // Records the exit code and throws instead of ending the JVM, which unwinds the
                // click.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            consent.findViewById(R.id.tv_accompany_oppose).performClick();
            // Reached only when the click returns without calling exit; the AssertionError is not
            // caught below.
            fail("the app went on after refusing");
        } catch (SecurityException exited) {
            // the process would end here
        } finally {
            // Restored in every case, so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
