// Stand-in for the lcw image picker's ImageLoader (the picker is not served): how the picker
// loads the thumbnails it lists, supplied by the app (GlideLoader).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
