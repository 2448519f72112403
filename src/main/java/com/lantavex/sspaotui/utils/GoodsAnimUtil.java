package com.lantavex.sspaotui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Fly-to-cart animation: a copy of the start view is laid over the activity's decor view and
 * moves from the start view to the centre of the end view. When it arrives the copy is removed
 * and the listener set through setOnEndAnimListener is called.
 */
public class GoodsAnimUtil {
    private static final long DURATION = 500;

    private static OnEndAnimListener onEndAnimListener;

    public interface OnEndAnimListener {
        void onEndAnim();
    }

    public static void setOnEndAnimListener(OnEndAnimListener listener) {
        onEndAnimListener = listener;
    }

    public static void setAnim(Activity activity, View startView, View endView) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        int[] decorLocation = new int[2];
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        decorView.getLocationInWindow(decorLocation);
        startView.getLocationInWindow(startLocation);
        endView.getLocationInWindow(endLocation);

        int width = Math.max(1, startView.getWidth());
        int height = Math.max(1, startView.getHeight());

        // The copy shows what the start view shows now.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        startView.draw(new Canvas(bitmap));
        final ImageView copyView = new ImageView(activity);
        copyView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = startLocation[0] - decorLocation[0];
        params.topMargin = startLocation[1] - decorLocation[1];
        decorView.addView(copyView, params);

        // Centre of the copy ends on the centre of the end view.
        int endX = endLocation[0] + endView.getWidth() / 2 - (startLocation[0] + width / 2);
        int endY = endLocation[1] + endView.getHeight() / 2 - (startLocation[1] + height / 2);

        // Straight in x and accelerating in y, so the copy drops along a curve.
        TranslateAnimation translateX = new TranslateAnimation(0, endX, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, endY);
        translateY.setInterpolator(new AccelerateInterpolator());

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(translateX);
        set.addAnimation(translateY);
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed after the current draw pass, not from inside it.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(copyView);
                    }
                });
                if (onEndAnimListener != null) {
                    onEndAnimListener.onEndAnim();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        copyView.startAnimation(set);
    }
}
