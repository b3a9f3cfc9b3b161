/*
 * Makes a view blink by looping an alpha animation and stops it by clearing the view's animation;
 * both methods ignore a null view.
 */
package com.example.registrytool.custom.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AlphaAnimationUtil {
    /**
     * 开始闪烁
     */
    public static void startFlick(View targetView) {
        if (targetView == null) {
            return;
        }
        // 定义一个透明度从1到0.5的渐变
        Animation alphaAnimation = new AlphaAnimation(1, 0.5f);
        // 设置动画开始前应用起始状态
        alphaAnimation.setFillBefore(true);
        // 设置300毫秒完成动画
        alphaAnimation.setDuration(300);
        //定义动画变化速率为匀速--避免了在结束之前会逐渐变慢
        alphaAnimation.setInterpolator(new LinearInterpolator());
        //无限重复
        alphaAnimation.setRepeatCount(-1);
        // With REVERSE and infinite repeats, each 300 ms pass alternates 1→0.5 then 0.5→1, so one
        // full blink takes 600 ms.
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        targetView.startAnimation(alphaAnimation);
    }

    /**
     * 停止闪烁
     */
    public static void stopFlick(View targetView) {
        if (targetView == null) {
            return;
        }
        // This removes whatever animation the view is running, not only one started by startFlick.
        targetView.clearAnimation();
    }
}
