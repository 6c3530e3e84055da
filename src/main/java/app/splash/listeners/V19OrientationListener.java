/*
 * Eases the WaterSurfaceV19View's tiltAngle toward the device orientation by the same rule as
 * OrientationListener: a sixth of the gap, at most 15 degrees, and no step for gaps under 5.
 */
package app.splash.listeners;

import android.content.Context;
import android.view.OrientationEventListener;

import com.valrato.water.fun.view.WaterSurfaceV19View;

public class V19OrientationListener extends OrientationEventListener {
    private final WaterSurfaceV19View view;
    public V19OrientationListener(WaterSurfaceV19View view,Context context, int rate) {
        super(context, rate);
        this.view = view;
    }

    @Override public void onOrientationChanged(int orientation) {
        // Reported when the device lies flat. No update is made.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Orientation 0..359 becomes -180..179, matching tiltAngle's range, which is folded into
        // -180..180 just below.
        if (orientation >= 180) {
            orientation -= 360;
        }
        if (view.tiltAngle >= 180) {
            view.tiltAngle -= 360;
        } else if (view.tiltAngle < -180) {
            view.tiltAngle += 360;
        }
        // Tilt in 100..180 with a negative target is measured against tilt-360, e.g. tilt 160 and
        // orientation -160 give 40, a step of 6.67, so tilt becomes 166.67.
        if ((view.tiltAngle >= 100 && view.tiltAngle <= 180) && orientation < 0) {
            float distance = Math.abs(orientation - (view.tiltAngle - 360));
            if (distance >= 5.0f) {
                distance /= 6.0f;
                if (distance > 15.0f) {
                    distance = 15.0f;
                }
                view.tiltAngle += distance;
            }
        } else if ((view.tiltAngle <= -100 && view.tiltAngle >= -180) && orientation > 0) {
            // Tilt in -180..-100 with a positive target: orientation is shifted by -360, e.g. 160
            // becomes -200 against tilt -160, so tilt falls by 6.67.
            orientation -= 360;
            float distance2 = Math.abs(orientation - view.tiltAngle);
            if (distance2 >= 5.0f) {
                distance2 /= 6.0f;
                if (distance2 > 15.0f) {
                    distance2 = 15.0f;
                }
                view.tiltAngle -= distance2;
            }
        } else {
            // Otherwise the tilt steps straight toward the orientation.
            float distance3 = Math.abs(orientation - view.tiltAngle);
            if (distance3 >= 5.0f) {
                distance3 /= 6.0f;
                if (distance3 > 15.0f) {
                    distance3 = 15.0f;
                }
                view.tiltAngle = orientation >= view.tiltAngle ? view.tiltAngle + distance3 : view.tiltAngle - distance3;
            }
        }
    }
}
