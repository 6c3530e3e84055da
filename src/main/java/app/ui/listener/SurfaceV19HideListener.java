/*
 * Ends the V19 ornament list's collapse. Once the animation finishes, the list is set GONE and
 * bgVisible is restored; bgVisible is the flag the V19 toggle checks before starting another
 * animation.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrato.water.fun.activity.SurfaceV19Activity;

public class SurfaceV19HideListener extends AnimatorListenerAdapter {
    public final SurfaceV19Activity activity;

    public SurfaceV19HideListener(SurfaceV19Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.ornamentList.setVisibility(View.GONE);
        // toggling is allowed again once the animation has finished
        activity.bgVisible = true;
    }
}
