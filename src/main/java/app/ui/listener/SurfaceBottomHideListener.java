/*
 * Ends the background list's collapse. Once the animation finishes, the list is removed from
 * layout and bgVisible is set back to true, so the toggle accepts clicks again.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrato.water.fun.activity.SurfaceActivity;

public class SurfaceBottomHideListener extends AnimatorListenerAdapter {
    public final SurfaceActivity activity;

    public SurfaceBottomHideListener(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.bgList.setVisibility(View.GONE);
        activity.bgVisible = true;
    }
}
