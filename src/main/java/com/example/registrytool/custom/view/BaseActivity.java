/*
 * Abstract base for the app's activities that sets up shared window state when each one is created
 * and offers helpers for subclasses. onCreate registers the activity in a static set and with the
 * screen manager, records it as the static current instance, creates a main-thread handler,
 * applies the white status-bar style and keeps the screen on. The static exit method later walks
 * that set to finish every recorded activity. Other helpers cover navigation with request codes,
 * view lookup, click debouncing, double-press exit, keyboard hiding on touch and permission
 * checks.
 */
package com.example.registrytool.custom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.registrytool.R;
import com.example.registrytool.custom.ActivityManager;
import com.example.registrytool.custom.KeyboardUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.Utils;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;

public abstract class BaseActivity extends AppCompatActivity {

    protected final static String TAG = "BaseActivity";
    // 上一次点击的时间
    private long lastClick = 0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Overwritten by each onCreate, so it refers to the most recently created activity; nothing in
     * this class clears it.
     */
    private static BaseActivity mInstance;
    protected BottomDialogCenter bottomDialogCenter;
    protected BottomDialogBottom bottomDialogBottom;
    /**
     * Replaced with a new main-looper handler every time any subclass is created.
     */
    public static Handler sHandler;

    public static BaseActivity getInstance() {
        return mInstance;
    }

    @SuppressLint("ResourceType")
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // Window features must be requested before content is added, so subclasses should call
        // setContentView only after super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(mContext);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The activity is registered both here and in ParamConstant.hashSet below; exit() walks
        // only the latter.
        ActivityManager.getScreenManager().addActivity(this);
        bottomDialogCenter = new BottomDialogCenter();
        bottomDialogBottom = new BottomDialogBottom();
        Utils.init(this);
        mInstance = this;
        sHandler = new Handler(getMainLooper());
        // Every activity starts with the white status bar; a subclass may call onTheFirstLayout
        // again with another key to change it.
        onTheFirstLayout("white");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //记录Activity以便统一退出
        addActivity(this);
        //屏幕适配
        ScreenMatcher.fix(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }

    /**
     * 增加Activity
     */
    public void addActivity(Activity activity) {
        try {
            // Any exception while adding is printed and swallowed, so a registration failure
            // doesn't abort onCreate.
            ParamConstant.hashSet.add(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否默认拨号软件
     */
    public boolean isDefaultPhoneCallApp() {
        // Below API 23, or when the telecom service or its default dialer package is null, the
        // result is false; otherwise the dialer package is compared with this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager tm = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
            if (tm != null) {
                String name = tm.getDefaultDialerPackage();
                if (name != null) {
                    return name.equals(getPackageName());
                }
            }
        }
        return false;
    }

    public static void exit() {
        try {
            // Null entries are skipped; an exception stops the loop, so later activities in the
            // set would stay open.
            for (Activity aty : ParamConstant.hashSet) {
                if (aty != null) {
                    aty.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 判断APP不同界面状态
    @SuppressLint("ResourceAsColor")
    protected void onTheFirstLayout(String key) {
        // The key checks are independent: an unknown key changes nothing, and a null key throws on
        // key.equals.
        if (key.equals("white")) {
            StatusBarUtil.setColor((Activity) mContext,
                    getResources().getColor(R.color.colorFF), 0);
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Lays content under a transparent status bar while keeping stable insets; below API 21
        // this key does nothing.
        if (key.equals("activity")&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(
                    Color.TRANSPARENT);
        }
        // Same transparent, full-screen layout as "activity", but with dark status-bar icons and
        // without the draws-system-bar-backgrounds flag.
        if (key.equals("login")&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(
                    Color.TRANSPARENT);
        }
        // The solid-colour keys reset the system UI flags to visible, which drops the dark icons
        // that "white" turned on.
        if (key.equals("color0e")) {
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(
                    R.color.color0E), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        if (key.equals("color00")) {
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(
                    R.color.colorBlack), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        if (key.equals("colorF4")){
            StatusBarUtil.setColor((Activity) mContext, getResources().getColor(
                    R.color.colorF4F4F4), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status-bar dimension; if it is missing the id is 0 and the method
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void enterActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }


    protected void enterActivityForResult(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Request code 1 is shared with the bundle overload below; the B variant uses 2 so
        // onActivityResult can tell them apart.
        startActivityForResult(intent, 1);
    }

    protected void enterActivityForResult(Bundle bundle, Class<?> cls) {
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        // The bundle is passed twice: as intent extras and as the launch-options argument.
        startActivityForResult(intent, 1, bundle);
    }
    protected void enterActivityForResultB(Bundle bundle, Class<?> cls) {
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2, bundle);
    }
    protected void enterActivity(Bundle bundle, Class<?> cls) {
        if (bundle == null) {
            throw new NullPointerException("param bundle is null");
        }
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 根据id查找View
     *
     * @return View
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        return (T) findViewById(id);
    }

    /**
     * 检查是否存在快速点击事件
     */
    protected boolean isFastClick() {
        // Returns false and records the time only when at least 500 ms have passed since the last
        // accepted click; blocked taps don't move lastClick. Example: accepted at 1000, a tap at
        // 1300 returns true, and a tap at 1500 returns false and sets lastClick to 1500.
        boolean flag = true;
        long currentClick = System.currentTimeMillis();
        if (currentClick - lastClick >= 500L) {
            flag = false;
            lastClick = currentClick;
        }
        return flag;
    }

    /**
     * 调用退出程序
     */
    protected void exitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000L) {
            // A press more than 2000 ms after the last toast shows the toast again; a press within
            // that window exits. Example: toast at 10000, a press at 11500 exits, while a press at
            // 12500 shows the toast again.
            Toast.makeText(getApplicationContext(),
                    "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            //结束当前界面并退出进程
            finish();
            // System.exit(0) then ends the whole process, including any other activities that are
            // still open.
            System.exit(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard helper receives the event and current focus before
        // normal dispatch; the super result is still returned, so the touch reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(ev, getCurrentFocus(),
                    this);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean checkSelfPermission(String[] permission) {
        boolean flag = true;
        // True only if every permission is granted; the loop stops at the first denied one, and an
        // empty array yields true.
        for (String permissionstr : permission) {
            if (ContextCompat.checkSelfPermission(mContext, permissionstr)
                    != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        return flag;
    }

}
