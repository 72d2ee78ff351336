/*
 * Stand-in for com.youth.banner.loader.ImageLoader of the youth Banner library: the base of the
 * loader that draws one slide's image (path is whatever was given to Banner.setImages).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
