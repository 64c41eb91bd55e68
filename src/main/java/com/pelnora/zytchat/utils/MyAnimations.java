/*
 * Builds view animations; here, a rotation.
 */
package com.pelnora.zytchat.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 动画
 */
public class MyAnimations {

    /**
     * 绕中心旋转，停在结束角度
     */
    public static Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis) {
        // The pivot sits at half the view's own width and height, so the view turns around its
        // center.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        // Keeps the end angle after the animation finishes.
        rotate.setFillAfter(true);
        return rotate;
    }
}
