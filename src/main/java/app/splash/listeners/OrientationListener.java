/*
 * Eases the water view's tiltAngle toward the device orientation on each event: the gap is cut to
 * a sixth, capped at 15 degrees, and skipped under 5 degrees. Angles are kept in -180..180, and
 * two branches cross the ±180 seam the short way.
 */
package app.splash.listeners;

import android.content.Context;
import android.view.OrientationEventListener;

import com.valrato.water.fun.view.WaterSurfaceView;

public class OrientationListener extends OrientationEventListener {
    private final WaterSurfaceView view;
    public OrientationListener(WaterSurfaceView view,Context context, int rate) {
        super(context, rate);
        this.view = view;
    }

    @Override public void onOrientationChanged(int i) {
        // The device lies flat. It is skipped.
        if (i == ORIENTATION_UNKNOWN) {
            return;
        }
        // Maps 0..359 to -180..179, e.g. 270 becomes -90.
        if (i >= 180) {
            i -= 360;
        }
        float f;
        if (view.tiltAngle >= 180) {
            view.tiltAngle -= 360;
        } else if (view.tiltAngle < -180) {
            view.tiltAngle += 360;
        }
        // Near +180 with a negative target, the gap is measured to tilt-360: tilt 170 and i -170
        // give 20, so tilt rises by about 3.33 to 173.33.
        if ((view.tiltAngle >= 100 && view.tiltAngle <= 180) && i < 0) {
            f = Math.abs(i - (view.tiltAngle - 360));
            if (f >= 5.0f) {
                f /= 6.0f;
                if (f > 15.0f) {
                    f = 15.0f;
                }
                view.tiltAngle += f;
            }
        } else if ((!(view.tiltAngle <= -100) || !(view.tiltAngle >= -180)) || i <= 0) {
            float f2 = Math.abs(i - view.tiltAngle);
            if (f2 >= 5.0f) {
                f2 /= 6.0f;
                if (f2 > 15.0f) {
                    f2 = 15.0f;
                }
                view.tiltAngle = i >= view.tiltAngle ? view.tiltAngle + f2 : view.tiltAngle - f2;
            }
        } else {
            // Near -180 with a positive target, i-360 is used: tilt -170 and i 170 give 20, so
            // tilt falls to about -173.33.
            f = Math.abs(i - 360 - view.tiltAngle);
            if (f >= 5.0f) {
                f /= 6.0f;
                if (f > 15.0f) {
                    f = 15.0f;
                }
                view.tiltAngle -= f;
            }
        }
    }
}
