/*
 * Video view that ignores the video's aspect ratio and takes whatever size its parent's measure
 * specs give.
 */
package com.valrato.water.fun.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.VideoView;

public class SplashVideoView extends VideoView {

    public static final int DEFAULT_SIZE = 0;

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //重写这个方法，测量时直接使用父布局给出的宽高
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 here when the spec
        // is UNSPECIFIED.
        int width = getDefaultSize(DEFAULT_SIZE, widthMeasureSpec);
        int height = getDefaultSize(DEFAULT_SIZE, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public interface SplashCallback {

    }
}
