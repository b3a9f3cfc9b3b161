package com.example.registrytool.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.example.registrytool.JobTestBase;
import com.example.registrytool.R;
import com.example.registrytool.Start;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.mine.MineInstallActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * What the management tests share: the settings hub opened as a saved login, the screens it
 * starts followed as Android starts them, and views found by the text the user sees.
 */
abstract class ManageTestBase extends JobTestBase {

    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new HashMap<>();

    @After
    public void forgetScreens() {
        SCREENS.clear();
    }

    /** The settings hub of the login (its onResume reads the role from the backend). */
    static MineInstallActivity hub(JSONObject login) {
        saveLogin(login);
        return launch(new Intent(RuntimeEnvironment.getApplication(), MineInstallActivity.class));
    }

    /** Opens the hub as the login, taps its row and follows to the screen it opens. */
    static <T extends Activity> T fromHub(JSONObject login, int row, Class<T> screen) {
        MineInstallActivity hub = hub(login);
        tap(hub, row);
        return follow(hub, screen);
    }

    /** Back on the list, deletes the row showing the text with its delete button, confirmed in the dialog. */
    static void deleteRow(Activity list, String shown, int deleteButton) {
        back(list);
        tap(row(list, shown).findViewById(deleteButton));
        inDialog(R.id.tv_bottom_dialog_confirm);
        assertEquals("删除成功", toast());
    }

    /** Starts the screen the activity started last, with the intent it gave, and checks its class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            SCREENS.put(controller.get(), controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Comes back to a screen (paused and resumed, as when the screen over it closes). */
    static void back(Activity screen) {
        SCREENS.get(screen).pause().resume();
        settle();
    }

    /** Taps the view, lets the app answer, and destroys the screens that finished, as Android does. */
    static void tap(View view) {
        view.performClick();
        settle();
        SCREENS.entrySet().removeIf(screen -> {
            if (screen.getKey().isFinishing()) {
                screen.getValue().pause().stop().destroy();
            }
            return screen.getKey().isFinishing();
        });
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** The shown text view under root with exactly this text. */
    static TextView text(View root, String text) {
        TextView found = (TextView) Start.Screen.find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    static TextView text(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView item) that shows the text. */
    static View row(View root, String text) {
        View view = text(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Taps the row of the dialog in front that shows the text. */
    static void pick(String shown) {
        tap(row(dialog().getWindow().getDecorView(), shown));
    }

    /** Taps a view of the dialog in front. */
    static void inDialog(int id) {
        tap(dialog().findViewById(id));
    }

    /** Types the text into the form field (a CustomEditView) with the id. */
    static void type(Activity screen, int id, String text) {
        ((CustomEditView) screen.findViewById(id)).setRightEditText(text);
    }

    /** Turns the wheels of the selector in front to the positions and confirms. */
    static void wheels(int... positions) {
        int[] ids = {R.id.options1, R.id.options2, R.id.options3, R.id.options4};
        for (int i = 0; i < positions.length; i++) {
            ((WheelView) dialog().findViewById(ids[i])).setCurrentItem(positions[i]);
        }
        inDialog(R.id.btnSubmit);
    }

    /** Types into the input dialog in front and confirms. */
    static void enter(String text) {
        ((EditText) dialog().findViewById(R.id.et_input_box)).setText(text);
        inDialog(R.id.tv_bottom_dialog_confirm);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A list the backend holds for the login, e.g. rows("buildingList", admin). */
    static JSONArray rows(String list, JSONObject login) {
        return api(token(login), list).getJSONObject("data").getJSONArray(list);
    }
}
