package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.registrytool.HomeActivity;
import com.example.registrytool.JobTestBase;
import com.example.registrytool.R;
import com.example.registrytool.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The first start beyond LauncherTest's consent → login: refusing, no network, a saved login. */
public class FirstStartTest extends JobTestBase {

    @Test
    public void refusingEndsTheAppNoNetworkWaitsAndASavedLoginOpensHome() {
        SplashActivity splash = open(SplashActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(0, refuse(consent));
        assertNull(next(splash));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        splash = open(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_accompany_consent).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        offline.findViewById(R.id.tv_refresh_network).performClick();
        assertEquals("当前暂无网络连接，请检查您的网络环境!", ShadowToast.getTextOfLatestToast());
        assertNull(next(splash));

        // Consent is kept: the next start asks no more, and with the network back the retry logs in.
        splash = open(SplashActivity.class, null);
        shadowOf(network).setActiveNetworkInfo(online);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh_network).performClick();
        assertEquals(LoginWeChatActivity.class.getName(), next(splash));

        saveLogin(newAdmin("1"));
        splash = open(SplashActivity.class, null);
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /** Taps "refuse" on the consent dialog and returns the status the app exits with. */
    private static int refuse(Dialog consent) {
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            consent.findViewById(R.id.tv_accompany_oppose).performClick();
            fail("the app went on after refusing");
        } catch (SecurityException exited) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
