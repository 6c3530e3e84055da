/*
 * Shrinks the ornament list frame by frame during its collapse, setting its height to the animated
 * fraction of listMaxHeight as it runs from 1 down to 0.065.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.valrato.water.fun.activity.SurfaceActivity;

public final class SurfaceTopCollapseUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SurfaceActivity activity;

    public SurfaceTopCollapseUpdater(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator va) {
        float floatValue = (Float) va.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.ornamentList.getLayoutParams();
        if (layoutParams != null) {
            // Because of truncation to int, a listMaxHeight of 800 gives 52 pixels at the last
            // frame; missing layout params skip the frame.
            layoutParams.height = (int) (activity.listMaxHeight * floatValue);
            activity.ornamentList.setLayoutParams(layoutParams);
        }
    }
}
