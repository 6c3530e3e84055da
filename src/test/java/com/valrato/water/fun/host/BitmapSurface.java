package com.valrato.water.fun.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in for the display under Robolectric (test side only): Robolectric's surface holder
 * returns no Canvas from lockCanvas, so nothing would be drawn. This holder hands out a Canvas over
 * a Bitmap of the view's size and keeps the frame drawn.
 */
public class BitmapSurface extends ShadowSurfaceView.FakeSurfaceHolder {
    private final SurfaceView view;
    public Bitmap frame;

    private BitmapSurface(SurfaceView view) {
        this.view = view;
    }

    /** Gives the view this holder in place of Robolectric's, with the callbacks it added. */
    public static BitmapSurface attach(SurfaceView view) {
        ShadowSurfaceView shadow = shadowOf(view);
        BitmapSurface surface = new BitmapSurface(view);
        for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
            surface.addCallback(callback);
        }
        ReflectionHelpers.setField(shadow, "fakeSurfaceHolder", surface);
        return surface;
    }

    @Override
    public Canvas lockCanvas() {
        if (frame == null || frame.getWidth() != view.getWidth() || frame.getHeight() != view.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        }
        return new Canvas(frame);
    }

    /** Lays the view out at the size given, then creates and sizes its surface, as the device does. */
    public void create(int width, int height) {
        view.layout(0, 0, width, height);
        for (Callback callback : getCallbacks()) {
            callback.surfaceCreated(this);
        }
        emitSurfaceChanged(0, width, height);
    }
}
