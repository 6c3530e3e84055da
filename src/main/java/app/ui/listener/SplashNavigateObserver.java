/*
 * Leaves the splash screen for the main screen when the observed value changes. It stops the crab
 * frame animation, clears and cancels the crab view's property animator, then starts MainActivity
 * and finishes the splash activity.
 */
package app.ui.listener;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewPropertyAnimator;

import androidx.lifecycle.Observer;

import com.valrato.water.fun.activity.MainActivity;
import com.valrato.water.fun.activity.SplashActivity;

public final class SplashNavigateObserver implements Observer<Object> {
    public final SplashActivity activity;

    public SplashNavigateObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        AnimationDrawable crabAnimation = activity.crabAnimation;
        if (crabAnimation != null) {
            crabAnimation.stop();
        }
        // Clearing the listener before cancel keeps any end or cancel callback from running while
        // the crab's walk is torn down.
        ViewPropertyAnimator animator = activity.crabView.animate();
        if (animator != null) {
            animator.setListener(null);
            animator.cancel();
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(-1, -1);
        activity.finish();
    }
}
