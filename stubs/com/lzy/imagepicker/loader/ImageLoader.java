/*
 * Stand-in for com.lzy.imagepicker.loader.ImageLoader of the lzy ImagePicker library: how the
 * picker screens draw an image file into an ImageView (the app gives a Glide one).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
