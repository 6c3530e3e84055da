/*
 * Runnable that hides the shake container by setting it GONE, which removes it from layout rather
 * than leaving an empty gap.
 */
package app.ui.listener;

import android.view.View;

import com.valrato.water.fun.activity.SurfaceActivity;

public final class SurfaceHideRunnable implements Runnable {
    public final SurfaceActivity activity;

    public SurfaceHideRunnable(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.shakeContainer.setVisibility(View.GONE);
    }
}
