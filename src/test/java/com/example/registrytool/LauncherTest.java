/*
 * Starts the launcher screen as on a fresh install and checks the first-start flow. A consent
 * dialog appears and no screen opens until its agree button is tapped; then the login screen opens
 * and the launcher finishes. A second start within the same test shows no dialog and goes straight
 * to the login screen.
 */
package com.example.registrytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.example.registrytool.login.LoginWeChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Starts the manifest's launcher activity the way the system does: resolved from a MAIN /
     * LAUNCHER intent.
     */
    private Activity startLauncher() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one activity of this package may answer MAIN/LAUNCHER; otherwise the test fails
        // here.
        assertEquals(1, found.size());
        // The class comes from the resolved name, so the test follows whatever the manifest
        // declares.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, with the launcher intent as
        // getIntent() would return it.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        // Runs work posted to the main looper during start-up before the checks look at the
        // screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void firstRunAsksConsentThenOpensLoginWhenNothingIsSaved() throws Exception {
        // Robolectric resets app state between tests, so nothing is saved at this point.
        Activity activity = startLauncher();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        View agree = consent.findViewById(R.id.tv_accompany_consent);
        assertNotNull(agree);
        // Before consent the launcher must not open any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        agree.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(consent.isShowing());
        // getNextStartedActivity removes the intent it returns, so each call sees only screens
        // started since the last call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginWeChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The consent is kept: the next start goes on without asking again.
        Activity again = startLauncher();
        // assertSame proves no new dialog was created: the latest dialog is still the first one.
        assertSame(consent, ShadowDialog.getLatestDialog());
        Intent nextAgain = shadowOf(again).getNextStartedActivity();
        assertNotNull(nextAgain);
        assertEquals(LoginWeChatActivity.class.getName(), nextAgain.getComponent().getClassName());
    }
}
