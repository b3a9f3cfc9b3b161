/*
 * Connects Glide to the image picker library's ImageLoader interface so the picker can display
 * thumbnails and previews. It also offers start, which opens the picker screen from a fragment.
 */
package com.example.registrytool.custom.view;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * 图片加载器
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The request is tied to the ImageView's context and follows its lifecycle. Preview
        // loading below uses the identical request.
        Glide.with(imageView.getContext())
                .load(imagePath)
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }

    /**
     * The picker's result comes back to this fragment's onActivityResult under the given
     * requestCode.
     */
    public void start(Fragment fragment, int requestCode) {
        Intent i = new Intent(fragment.getContext(), ImagePickerActivity.class);
        fragment.startActivityForResult(i, requestCode);
    }
}
