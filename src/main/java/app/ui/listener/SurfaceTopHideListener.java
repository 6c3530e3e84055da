/*
 * Finishes the ornament list's collapse. At the end of the animation the list is set GONE and
 * ornamentVisible returns to true, so the fruit toggle accepts clicks again.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrato.water.fun.activity.SurfaceActivity;

public class SurfaceTopHideListener extends AnimatorListenerAdapter {
    public final SurfaceActivity activity;

    public SurfaceTopHideListener(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.ornamentList.setVisibility(View.GONE);
        activity.ornamentVisible = true;
    }
}
