/*
 * Stand-in for com.lzy.imagepicker.view.CropImageView of the lzy ImagePicker library: only its
 * crop frame shape, which the callers pass to ImagePicker.setStyle.
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
