/*
 * Brackets the ornament list's expand animation. The list becomes visible as the animation starts,
 * so it is seen growing from zero height, and ornamentVisible is restored at the end to unlock the
 * fruit toggle.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrato.water.fun.activity.SurfaceActivity;

public class SurfaceTopShowListener extends AnimatorListenerAdapter {
    public final SurfaceActivity activity;

    public SurfaceTopShowListener(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.ornamentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // toggling is allowed again once the animation has finished
        activity.ornamentVisible = true;
    }
}
