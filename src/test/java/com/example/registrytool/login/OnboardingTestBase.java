package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.registrytool.JobTestBase;
import com.example.registrytool.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the start, login and onboarding job tests. */
abstract class OnboardingTestBase extends JobTestBase {

    /** Opens the screen the activity started last, as Android would, and checks it is the one expected. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The dialog in front, if one is showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the dialog's confirm button. */
    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        settle();
    }

    /** The phone login screen, reached from the login screen, with the phone and password typed in. */
    static LoginPhoneActivity phoneLogin(String phone, String password) {
        LoginWeChatActivity start = open(LoginWeChatActivity.class, null);
        tap(start, R.id.iv_phone_register);
        LoginPhoneActivity login = follow(start, LoginPhoneActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_phone_password, password);
        return login;
    }

    /** The phone login screen after logging in there with the agreement ticked. */
    static LoginPhoneActivity loginByPhone(String phone, String password) {
        LoginPhoneActivity login = phoneLogin(phone, password);
        tap(login, R.id.hook_login_checkbox);
        tap(login, R.id.tv_login_phone);
        return login;
    }
}
