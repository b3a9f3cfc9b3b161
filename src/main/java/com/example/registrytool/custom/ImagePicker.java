/*
 * Collects picker options through chained setters on one shared instance, then builds an Intent
 * from them and launches the library's ImagePickerActivity for a result. The instance lives for
 * the whole process, so options set by one caller stay in place for the next unless they are set
 * again. The image loader does not travel in the Intent; it is handed to ImagePickerActivity
 * statically just before launch.
 */
package com.example.registrytool.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * 图片选择器：设置相册页的标题、拍照按钮、图片/视频、最多张数和图片加载器后打开相册页，
 * 选中的图片路径在 onActivityResult 里以 "selectItems" 取回。
 */
public class ImagePicker {
    /**
     * Built lazily by getInstance, which is synchronized so two threads cannot each create one.
     */
    private static ImagePicker instance;

    private String title;
    private boolean showCamera;
    /**
     * Defaults when no setter is called: images shown, at most one item, and camera, video and
     * single type all off.
     */
    private boolean showImage = true;
    private boolean showVideo;
    private int maxCount = 1;
    private boolean singleType;
    private ImageLoader imageLoader;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * Each setter returns this so calls can be chained before start.
     */
    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 图片和视频不能同时选择
     */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    /**
     * 结果回到该 Fragment 的 onActivityResult
     */
    public void start(Fragment fragment, int requestCode) {
        // Call only while the fragment is attached, since its context is used to build the Intent.
        fragment.startActivityForResult(getIntent(fragment.getContext()), requestCode);
    }

    private Intent getIntent(Context context) {
        // The loader is set on the activity class instead of in the Intent, so it must be in place
        // before the activity starts; whatever value was last set, null included, is passed on.
        ImagePickerActivity.setImageLoader(imageLoader);
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_IMAGE, showImage);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_VIDEO, showVideo);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(ImagePickerActivity.EXTRA_SINGLE_TYPE, singleType);
        return intent;
    }
}
