package app.ui.listener;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Observer;

import com.valrato.water.fun.activity.SplashActivity;
import com.valrato.water.fun.cn.R;

/**
 * Starts the splash crab animation and arms the splash timeout.
 */
public final class SplashCrabObserver implements Observer<Object> {
    public final SplashActivity activity;

    public SplashCrabObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // The timeout fires 3000 ms after this change, whatever the crab animation is doing.
        activity.handler.postDelayed(activity.timeoutRunnable, 3000L);
        activity.crabView = activity.findViewById(R.id.crab_animation);
        activity.crabView.setImageResource(R.drawable.splash_crab_animation);
        // The drawable must be an AnimationDrawable, or this cast throws.
        activity.crabAnimation = (AnimationDrawable) activity.crabView.getDrawable();
        activity.crabAnimation.start();
        // The crab starts fully transparent before it is made visible, so it fades in to 0.75
        // instead of appearing at once.
        activity.crabView.setAlpha(0.0F);
        activity.crabView.setVisibility(View.VISIBLE);
        // animate() returns the view's shared animator, so any earlier listener is cleared here.
        // The fade starts now, so the 5000 ms set next applies only to the walk.
        activity.crabView.animate().alpha(0.75F).setDuration(200L).setListener(null).start();
        activity.crabView.animate().translationX(600.0F).setDuration(5000L).setInterpolator(new LinearInterpolator())
                .setListener(null);
    }
}
