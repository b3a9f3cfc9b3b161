/*
 * Walks from the plate field of the new-registration form to the camera screen, then into the
 * gallery picker and back. The permissions and storage state are set up first. The plate
 * keyboard's recognise key starts CameraActivity, whose album button asks ImagePickerActivity for
 * a result. The test stops the camera while the picker is in front, delivers a blank picture as
 * the result and resumes the camera. It then checks the no-plate toast, that the camera stays
 * open, and that the preview frame still holds one view.
 */
package com.example.registrytool.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;

import com.example.registrytool.JobTestBase;
import com.example.registrytool.R;
import com.example.registrytool.custom.ocr.CameraActivity;
import com.example.registrytool.custom.ocr.CameraPreviews;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.home.EstablishRegisterActivity;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Plate recognition from the new-registration screen, with a recogniser that finds no plate. */
public class PlateRecognitionTest extends JobTestBase {

    @Test
    public void aPickedPictureGoesToTheRecogniser() throws Exception {
        saveLogin(newAdmin("1"));
        // The phone has shared storage, and the app may use the camera and all files there.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Marks all-files access allowed for this app's uid, which shared-storage permissions
        // alone do not grant.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.example.registrytool", AppOpsManager.MODE_ALLOWED);
        EstablishRegisterActivity form = open(EstablishRegisterActivity.class, null);
        // The plate keyboard's recognise key.
        ((CustomEditView) form.findViewById(R.id.cet_register_plate_number)).getHintRightEditText().performClick();
        ArrayList<View> key = new ArrayList<>();
        // The recognise key lives in the popup the plate field opened, found by its text.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(key, "识别", View.FIND_VIEWS_WITH_TEXT);
        key.get(0).performClick();
        settle();
        assertEquals(CameraActivity.class.getName(), next(form));

        // setup() creates, starts and resumes the camera, so its preview is already in the frame.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        FrameLayout preview = camera.findViewById(R.id.preview_fl);
        assertTrue(preview.getChildAt(0) instanceof CameraPreviews);
        camera.findViewById(R.id.iv_photo_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The gallery is in front while the user picks a picture of a car.
        controller.pause().stop();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 320×240 PNG: there is no plate in it for the recogniser to find.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result carries the chosen paths as a string list under "selectItems".
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(List.of(picture.getPath()))));
        // Restart then resume is the way back from the gallery; the last assertion checks that
        // this second pass leaves only one preview in the frame.
        controller.restart().resume();

        assertEquals("未检测到车牌信息，请重新选择", ShadowToast.getTextOfLatestToast());
        // Failing to find a plate keeps the camera open for another pick.
        assertFalse(camera.isFinishing());
        assertEquals("one preview after coming back", 1, preview.getChildCount());
    }
}
