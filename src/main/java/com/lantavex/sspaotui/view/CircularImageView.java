package com.lantavex.sspaotui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image (the order's server head), drawn as CircleImg draws head portraits.
 */
public class CircularImageView extends CircleImg {

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
