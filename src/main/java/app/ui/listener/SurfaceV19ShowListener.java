/*
 * Brackets the V19 ornament list's expand animation. The list is made visible at the start so its
 * growth is seen, and bgVisible, the V19 toggle's lock, is restored at the end.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrato.water.fun.activity.SurfaceV19Activity;

public class SurfaceV19ShowListener extends AnimatorListenerAdapter {
    public final SurfaceV19Activity activity;

    public SurfaceV19ShowListener(SurfaceV19Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.ornamentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // toggling is allowed again once the animation has finished
        activity.bgVisible = true;
    }
}
