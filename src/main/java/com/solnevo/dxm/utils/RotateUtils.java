/*
 * Turns an ImageView half a turn about its center over 300 ms and holds the final angle; isOpen
 * chooses 180 to 360, otherwise 0 to 180.
 */
package com.solnevo.dxm.utils;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 旋转箭头
 */

public class RotateUtils {

    public static void rotateArrow(ImageView imageView ,boolean isOpen) {
        // Uses the current size, so a view not yet laid out (0×0) pivots at its top-left corner.
        float pivotX = imageView.getWidth() / 2f;
        float pivotY = imageView.getHeight() / 2f;

        float fromDegrees = isOpen ? 180f : 0f;
        float toDegrees = isOpen ? 360f : 180f;
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(300);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }
}
