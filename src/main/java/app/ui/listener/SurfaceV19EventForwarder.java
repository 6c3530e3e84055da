package app.ui.listener;

import com.valrato.water.fun.activity.SurfaceV19Activity;

import c.d.a.a.sensor.OrnamentListener;

/**
 * Passes the tapped ornament's mode on to the V19 surface view.
 */
public final class SurfaceV19EventForwarder implements OrnamentListener {
    public final SurfaceV19Activity activity;

    public SurfaceV19EventForwarder(SurfaceV19Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int mode, boolean isUseFruits, String skin) {
        activity.surfaceView.queueDrop(mode);
    }
}
