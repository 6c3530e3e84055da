/*
 * Expands or collapses the surface screen's background list on click. bgVisible works as a lock:
 * it is cleared here and set back by the show or hide listener when the 500 ms animation ends.
 * bgExpanded records which way the list is going and is passed to the auto-dismiss layout.
 */
package app.ui.listener;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valrato.water.fun.activity.SurfaceActivity;
import com.valrato.water.fun.view.AutoDismissLayout;

import c.d.a.a.ui.SoundEffectPlayer;

public final class SurfaceBottomToggleListener implements View.OnClickListener {
    public final SurfaceActivity activity;

    public SurfaceBottomToggleListener(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundEffectPlayer.Holder.INSTANCE.playClickSound(activity);
        // ignore clicks while an animation is still running
        if (activity.bgVisible) {
            activity.bgVisible = false;
            // The flag is flipped before the branch, so a collapsed list expands from 0 to full
            // height, and an expanded one shrinks from full height to 0.065 of it.
            activity.bgExpanded = !activity.bgExpanded;
            boolean expanded = activity.bgExpanded;
            AutoDismissLayout layout = activity.autoDismissLayout;
            if (layout != null) {
                layout.setBgExpand(expanded);
            }
            ValueAnimator animator;
            AnimatorListenerAdapter adapter;
            if (activity.bgExpanded) {
                animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(500L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new SurfaceBottomExpandUpdater(activity));
                // The list is shown at the start of the animation rather than at the end, so it
                // can be seen while it grows.
                adapter = new SurfaceBottomShowListener(activity);
            } else {
                animator = ValueAnimator.ofFloat(1.0F, 0.065F);
                animator.setDuration(500L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new SurfaceBottomCollapseUpdater(activity));
                adapter = new SurfaceBottomHideListener(activity);
            }
            animator.addListener(adapter);
            animator.start();
        }
    }
}
