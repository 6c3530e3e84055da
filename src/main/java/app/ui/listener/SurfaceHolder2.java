package app.ui.listener;

import com.valrato.water.fun.activity.SurfaceActivity;

/**
 * Only holds the surface activity. It has no other members.
 */
public final class SurfaceHolder2 {
    public final SurfaceActivity activity;

    public SurfaceHolder2(SurfaceActivity activity) {
        this.activity = activity;
    }
}
