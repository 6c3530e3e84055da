/*
 * On each shake, resets the water view only while its drained flag is set; other shakes are
 * ignored.
 */
package app.splash.listeners;

import com.valrato.water.fun.view.WaterSurfaceView;

import c.d.a.a.sensor.ShakeDetector;

public class ShakeCallback implements ShakeDetector.OnShakeListener {
    private final WaterSurfaceView view;
    public ShakeCallback(WaterSurfaceView view) {
        this.view = view;
    }

    @Override public void onShake() {
        if (view.drained) {
            view.resetState();
        }
    }
}
