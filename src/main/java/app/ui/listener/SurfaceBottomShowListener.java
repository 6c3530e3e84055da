/*
 * Brackets the background list's expand animation. The list is made visible as the animation
 * starts, so it can be seen growing from zero height, and the toggle is unlocked when the
 * animation ends.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrato.water.fun.activity.SurfaceActivity;

public class SurfaceBottomShowListener extends AnimatorListenerAdapter {
    public final SurfaceActivity activity;

    public SurfaceBottomShowListener(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.bgList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // toggling is allowed again once the animation has finished
        activity.bgVisible = true;
    }
}
