package com.example.registrytool.mine;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.JobTestBase;
import com.example.registrytool.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** What the tests of the tab "我的" and the settings screens share: records, the tab, rows and taps. */
abstract class MineTestBase extends JobTestBase {

    /** A registration of the admin's district, released at once: its id. */
    static String released(JSONObject admin, String name, String userType, String reason, String address) {
        String id = api(token(admin), "registryAdd", "name", name, "mobile", "13800001111", "userType", userType,
                "reason", reason, "address", address).getJSONObject("data").getJSONObject("registry").getString("id");
        api(token(admin), "registryRelease", "id", id);
        return id;
    }

    /** The released record as the backend holds it. */
    static JSONObject record(JSONObject admin, String id) {
        return api(token(admin), "releaseDetail", "id", id).getJSONObject("data").getJSONObject("releaseDetail");
    }

    /** Starts the home screen logged in as the account and switches to the tab "我的". */
    static HomeActivity home(JSONObject login) {
        saveLogin(login);
        HomeActivity home = open(HomeActivity.class, null);
        tap(home.findViewById(R.id.tv_home_mine));
        return home;
    }

    /** Writes a small JPEG photo where a camera, picker or crop would. */
    static File photo(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Reads an address the backend gave out (an uploaded image): its bytes. */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static View tab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    static void tap(View view) {
        view.performClick();
        settle();
    }

    /** The rows of the list, laid out as on a phone screen. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the row of the latest dialog's list that shows the text. */
    static void tapRow(int listId, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View row : rows(dialog.findViewById(listId))) {
            if (shows(row, text)) {
                tap(row);
                return;
            }
        }
        fail("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
