/*
 * The camera, the worker executor and the recognising flag are the state the methods share.
 * onPreviewFrame sets the flag and hands a frame to the executor, and the worker clears the flag
 * when it finishes. Releasing the camera happens both when the surface is destroyed and when the
 * view is detached. Shutting down the worker happens only on detach.
 */
package com.example.registrytool.custom.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.Plate;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Back-camera preview for plate scanning. Preview frames go, one at a time, to HyperLPR3 on a
 * worker thread, and every non-empty result is posted as Plate[] for CameraActivity. The camera is
 * opened with the surface and released when the surface goes.
 */
public class CameraPreviews extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null whenever no camera is held; releaseCamera resets it, so a second release does nothing.
     */
    private Camera camera;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set in onPreviewFrame and cleared on the worker thread; volatile makes each thread see the
     * other's write.
     */
    private volatile boolean recognising = false;

    public CameraPreviews(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera. If it is busy or setup throws, the catch
            // releases whatever was already set up.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // The activity is portrait and the sensor landscape.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous picture focus is requested only where it is listed as supported, so an
            // unsupported mode is never passed to setParameters.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The callback is registered before startPreview, so the first preview frame already
            // reaches onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
        executor.shutdown();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while one is being read are dropped.
        if (recognising || data == null) {
            return;
        }
        recognising = true;
        // The preview size is read here, before the hand-off, so the worker needs only the byte
        // array and these two ints.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        executor.execute(() -> {
            try {
                Plate[] plates = HyperLPR3.getInstance().plateRecognition(toUprightBitmap(data, width, height), 0, 3);
                if (plates != null && plates.length > 0) {
                    EventBus.getDefault().post(plates);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so that a failed recognition still lets the next frame
                // through.
                recognising = false;
            }
        });
    }

    /**
     * NV21 preview frame to a bitmap turned upright like the preview on screen.
     */
    private static Bitmap toUprightBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The NV21 frame is compressed to JPEG at quality 90 over the whole frame and decoded
        // back, giving the Bitmap the recognizer takes.
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Matrix matrix = new Matrix();
        // The same 90° turn as setDisplayOrientation, so a 1280x720 frame becomes a 720x1280
        // upright bitmap.
        matrix.postRotate(90);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
