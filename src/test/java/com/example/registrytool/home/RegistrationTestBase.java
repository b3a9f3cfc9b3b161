package com.example.registrytool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.JobTestBase;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Set-up and taps shared by the tests of the registration tab and the registration screens, on a
 * screen tall enough to show every row of their lists.
 */
@Config(qualifiers = "h2000dp")
abstract class RegistrationTestBase extends JobTestBase {

    /** A registration made through the backend as EstablishRegisterActivity sends it; its id. */
    static String register(JSONObject login, String name, String mobile, String userType) {
        return api(token(login), "registryAdd", "name", name, "mobile", mobile, "userType", userType,
                "type", "本日单次").getJSONObject("data").getJSONObject("registry").getString("id");
    }

    /** A visitor's own registration at the district's gate; its id. */
    static String visitorRegisters(JSONObject admin, String gateId, String name, String mobile, String userType) {
        return api(null, "user/registryAdd", "districtId", admin.getJSONObject("admin").getString("districtId"), "gateId", gateId,
                "name", name, "mobile", mobile, "userType", userType, "type", "本日单次")
                .getJSONObject("data").getJSONObject("registry").getString("id");
    }

    /** A new gate of the admin's district; its id. */
    static String gate(JSONObject admin, String name) {
        api(token(admin), "gateAdd", "name", name, "registeType", "4", "keeper", "", "buildingIds", "");
        return api(token(admin), "gateList").getJSONObject("data").getJSONArray("gateList").getJSONObject(0).getString("id");
    }

    /** The backend's record of the registration. */
    static JSONObject record(JSONObject login, String id) {
        return api(token(login), "releaseDetail", "id", id).getJSONObject("data").getJSONObject("releaseDetail");
    }

    /** The login data as the backend now gives it (after a rule change). */
    static JSONObject fresh(JSONObject login) {
        return api(token(login), "getAdminInfo").getJSONObject("data");
    }

    /** Logs in as the login's account and starts the home screen as the login screens do. */
    static HomeActivity home(JSONObject login) {
        saveLogin(login);
        return open(HomeActivity.class, null);
    }

    /** Opens the screen the activity started last, with the extras it gave, after checking it is that screen. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return open(screen, intent.getExtras());
    }

    /** Answers the image picker the screen opened last with one photo from the gallery. */
    static void pickPhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File photo = new File(screen.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
        settle();
    }

    static void tap(View view) {
        view.performClick();
        settle();
    }

    /** Taps the visible view showing the text in the root: a list row as the user taps it, or the view itself. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the first row of the list. */
    static void tapFirst(View list) {
        tap(((RecyclerView) list).getChildAt(0));
    }

    /** Taps the text in the dialog in front. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** The visible view in the root whose text is the given text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The number of rows the list shows. */
    static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
