package com.valrato.water.fun.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host stand-in for the display under Robolectric (test side only): Robolectric's holder returns
 * no Canvas from lockCanvas, so nothing would be drawn. This holder hands out a Canvas over a Bitmap
 * of the view's size and keeps the last frame posted. VideoView takes the same holder, so that its
 * own code opens the video once the surface is created.
 */
@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {
    @RealObject private SurfaceView real;
    private final BitmapHolder holder = new BitmapHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public BitmapHolder getFakeSurfaceHolder() {
        return holder;
    }

    public class BitmapHolder extends FakeSurfaceHolder {
        public Bitmap frame;

        @Override
        public Canvas lockCanvas() {
            frame = Bitmap.createBitmap(Math.max(1, real.getWidth()), Math.max(1, real.getHeight()), Bitmap.Config.ARGB_8888);
            return new Canvas(frame);
        }

        /** Tells the view's callbacks that the surface was created and has the view's size. */
        public void create() {
            for (Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
            }
        }
    }

    @Implements(VideoView.class)
    public static class ForVideoView extends ShadowBitmapSurfaceView {
    }
}
