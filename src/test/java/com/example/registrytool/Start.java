package com.example.registrytool;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.lzy.okgo.request.base.Request;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app's start: Robolectric stands for Android. It boots the manifest's application class, then
 * the manifest's launcher activity, and follows the screens it opens. Each argument is one user
 * step on the screen in front: {@code name=text} types text into the view with that id,
 * anything else taps the view with that id, or else the visible view showing that text. At the end it saves a PNG of the screen
 * under target/ and prints its path and the screen's visible texts.
 */
public class Start {

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the steps go there as a property.
        System.setProperty("start.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Creates the manifest's content providers, as Android does when the app starts (Robolectric waits for their first use). */
    static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Requests the OkGo stand-in has sent and not yet handed back to the main thread. */
    static int inFlight() {
        try {
            Field client = Request.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {

        private Activity shown;

        @Test
        public void start() throws Exception {
            createProviders();
            // A phone's shared storage, mounted, kept in target/sdcard, with all-files access allowed (the export writes there).
            File storage = ShadowEnvironment.addExternalDir(new File("target/sdcard").getAbsolutePath());
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            shown = Robolectric.buildActivity(
                    Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            settle();
            for (String step : System.getProperty("start.steps", "").split("\n")) {
                if (step.isEmpty()) {
                    continue;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                        : shown.getWindow().getDecorView();
                int eq = step.indexOf('=');
                if (eq > 0) {
                    int id = shown.getResources().getIdentifier(step.substring(0, eq), "id", shown.getPackageName());
                    ((EditText) top.findViewById(id)).setText(step.substring(eq + 1));
                } else {
                    int id = shown.getResources().getIdentifier(step, "id", shown.getPackageName());
                    View view = id != 0 && top.findViewById(id) != null ? top.findViewById(id) : find(top, step);
                    if (view == null) {
                        throw new AssertionError("no visible \"" + step + "\" on " + shown.getClass().getName());
                    }
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                settle();
            }
            save();
        }

        /**
         * Lets the main thread and its delayed tasks run until the app's requests and background
         * tasks are answered and all has been quiet for a second (at most 30 s), and follows a
         * newly started screen.
         */
        private void settle() throws Exception {
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            for (int i = 0, quiet = 0; i < 600 && quiet < 20; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                boolean busy = inFlight() > 0 || tasks.getActiveCount() > 0 || !ShadowLooper.getShadowMainLooper().isIdle();
                quiet = busy ? 0 : quiet + 1;
            }
            Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                settle();
            }
        }

        private void save() throws Exception {
            View decor = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            StringBuilder texts = new StringBuilder();
            collect(decor, texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                canvas.drawColor(Color.argb(96, 0, 0, 0));
                int gravity = dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
                float y = gravity == Gravity.BOTTOM ? bitmap.getHeight() - top.getHeight()
                        : (bitmap.getHeight() - top.getHeight()) / 2f;
                canvas.save();
                canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, y);
                top.draw(canvas);
                canvas.restore();
                texts.append("-- dialog --\n");
                collect(top, texts);
            }
            File out = new File("target/start-screen.png").getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen: " + shown.getClass().getName());
            System.out.println("Screenshot: " + out);
            System.out.print(texts);
        }

        /** The shown text view under view with exactly this text, or null (the management tests use it too). */
        public static View find(View view, String text) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View hit = find(((ViewGroup) view).getChildAt(i), text);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
            return null;
        }

        private static void collect(View view, StringBuilder texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
