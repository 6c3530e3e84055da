/*
 * Plain wrapper that keeps one surface activity reference and adds no behaviour.
 */
package app.ui.listener;

import com.valrato.water.fun.activity.SurfaceActivity;

public final class SurfaceActivityHolder {
    public final SurfaceActivity activity;

    public SurfaceActivityHolder(SurfaceActivity activity) {
        this.activity = activity;
    }
}
