package app.ui.listener;

import com.valrato.water.fun.activity.SurfaceActivity;

import c.d.a.a.sensor.OrnamentListener;

/**
 * Passes the tapped ornament's mode on to the surface view.
 */
public final class SurfaceEventForwarder implements OrnamentListener {
    public final SurfaceActivity activity;

    public SurfaceEventForwarder(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int mode, boolean isUseFruits, String skin) {
        activity.surfaceView.addFruit(mode);
    }
}
