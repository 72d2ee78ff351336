/*
 * Stand-in for com.lzy.imagepicker.bean.ImageItem of the lzy ImagePicker library: one picked
 * image, passed between screens in Serializable ArrayList extras.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Absolute path of the image file. */
    public String path;
}
