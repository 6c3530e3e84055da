/*
 * Expands or collapses the ornament list of the V19 surface screen on click. bgVisible is the
 * lock: it is cleared here and restored by the V19 show or hide listener when the 500 ms animation
 * ends. ornamentExpanded tracks the direction, and unlike the other toggles, no auto-dismiss
 * layout is told.
 */
package app.ui.listener;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valrato.water.fun.activity.SurfaceV19Activity;

import c.d.a.a.ui.SoundEffectPlayer;

public final class SurfaceV19ToggleListener implements View.OnClickListener {
    public final SurfaceV19Activity activity;

    public SurfaceV19ToggleListener(SurfaceV19Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundEffectPlayer.Holder.INSTANCE.playClickSound(activity);
        // ignore clicks while an animation is still running
        if (activity.bgVisible) {
            activity.bgVisible = false;
            ValueAnimator animator;
            AnimatorListenerAdapter adapter;
            // Flipping before the branch chooses the animation: from collapsed, the list grows
            // from 0 to 1 of listMaxHeight; from expanded, it shrinks from 1 to 0.065.
            activity.ornamentExpanded = !activity.ornamentExpanded;
            if (activity.ornamentExpanded) {
                animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(500L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new SurfaceV19ExpandUpdater(activity));
                adapter = new SurfaceV19ShowListener(activity);
            } else {
                animator = ValueAnimator.ofFloat(1.0F, 0.065F);
                animator.setDuration(500L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new SurfaceV19CollapseUpdater(activity));
                adapter = new SurfaceV19HideListener(activity);
            }
            // The adapter is attached before start, so its start callback makes the list visible
            // on the first frame.
            animator.addListener(adapter);
            animator.start();
        }
    }
}
