/*
 * Resets the WaterSurfaceV19View on a shake, but only while its showShakeHint flag is set.
 */
package app.splash.listeners;

import com.valrato.water.fun.view.WaterSurfaceV19View;

import c.d.a.a.sensor.ShakeDetector;

public final class WaterSurfaceV19ShakeListener implements ShakeDetector.OnShakeListener {

	private final WaterSurfaceV19View view;

	public WaterSurfaceV19ShakeListener(WaterSurfaceV19View view) {
		this.view = view;
	}

	@Override public final void onShake() {
		if (view.showShakeHint) {
			view.reset();
		}
	}

}
