/*
 * Runnable that makes the shake container visible again. It reads the activity's field when it
 * runs, so that view must be set by then.
 */
package app.ui.listener;

import android.view.View;

import com.valrato.water.fun.activity.SurfaceActivity;

public final class SurfaceShowRunnable implements Runnable {
    public final SurfaceActivity activity;

    public SurfaceShowRunnable(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.shakeContainer.setVisibility(View.VISIBLE);
    }
}
