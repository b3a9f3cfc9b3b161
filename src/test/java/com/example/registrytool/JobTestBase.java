package com.example.registrytool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import backend.RegistryServer;

/**
 * Shared by the job tests: the local backend, started before any app class reads its address
 * from UrlConstant; waiting for the app's answers; and accounts made through the backend's API,
 * saved as the login screens save them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static final String SERVER = RegistryServer.start(0);
    private static final Random RANDOM = new Random();

    /** Android creates the manifest's content providers as the app starts; Robolectric only on first use. */
    @Before
    public void createProviders() throws Exception {
        Start.createProviders();
    }

    /**
     * A fresh EventBus for each test: screens of earlier tests are never destroyed, so they would
     * still be subscribed to the old one and answer this test's events.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A phone number no account has yet (the backend keeps its data for the whole run). */
    protected static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Runs the main thread until the app's requests have been answered and nothing is left to do. */
    protected static void settle() {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return Start.inFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Runs the main thread until the condition holds; fails after ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts a screen as Android does (created, started, resumed) and lets its first requests finish. */
    protected static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The class name of the screen the activity started last, or null. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Calls the backend directly (test set-up), as the app's request helpers send it: an admin/…
     * endpoint by its name, or a call from outside the app (user/…, device/…) by its path.
     */
    protected static JSONObject api(String token, String name, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "djb/" + (name.contains("/") ? "" : "admin/") + name).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(body);
            }
            return JSON.parseObject(body.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new account, logged in by phone: its login data (no district yet). */
    protected static JSONObject newAccount() {
        return api(null, "LoginPhone", "phone", newPhone(), "password", "pw123456").getJSONObject("data");
    }

    /** A new admin (type 3) of a new district of the given type ("1" community, "2" unit, "3" office). */
    protected static JSONObject newAdmin(String districtType) {
        JSONObject account = newAccount();
        String token = token(account);
        String phone = account.getJSONObject("admin").getString("mobile");
        String msg = api(token, "sendMsg", "phone", phone).getString("msg");
        return api(token, "districtInfoAdd", "adminName", "管理员", "adminMobile", phone, "name", "幸福小区",
                "address", "广东省深圳市南山区", "mobile", "075512345678,", "longitude", "113.9", "latitude", "22.5",
                "coverUrl", "", "notice", "", "province", "粤", "type", districtType,
                "vCode", msg.substring(msg.length() - 6)).getJSONObject("data");
    }

    /** A new approved member of the admin's district with the given post type (1 门卫 … 5 秩序主管). */
    protected static JSONObject newMember(JSONObject admin, int type) {
        JSONObject account = newAccount();
        api(token(account), "adminUserAddVerify", "id", admin.getJSONObject("admin").getString("districtId"),
                "name", "员工" + type, "mobile", account.getJSONObject("admin").getString("mobile"));
        api(token(admin), "adminUserVerify", "status", "1", "reason", "", "type", String.valueOf(type),
                "id", account.getJSONObject("admin").getString("id"));
        return api(token(account), "getAdminInfo").getJSONObject("data");
    }

    protected static String token(JSONObject login) {
        return login.getJSONObject("admin").getString("token");
    }

    /** Saves the login as the login screens do, so the app starts logged in. */
    protected static void saveLogin(JSONObject login) {
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "TOKEN", token(login));
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "loginBean", login.toJSONString());
        ParamConstant.FragmentView = "登记";
    }

    /**
     * Installs WeChat as the served SDK finds it: its package, signed as the SDK checks, at the SDK
     * level the app asks for, and the provider the SDK queries.
     */
    protected static void installWeChat() throws ReflectiveOperationException {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 671090490);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WeChat.asked.clear();
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** WeChat's side of the SDK's provider: it keeps each query as its path followed by its arguments. */
    public static class WeChat extends ContentProvider {
        public static final List<List<String>> asked = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> query = new ArrayList<>();
            query.add(uri.getPath());
            query.addAll(Arrays.asList(args));
            asked.add(query);
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
