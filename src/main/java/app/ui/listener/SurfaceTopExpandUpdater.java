/*
 * Grows the ornament list frame by frame during its expand, setting its height to the animated
 * value times listMaxHeight as the value runs from 0 to 1.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.valrato.water.fun.activity.SurfaceActivity;

public final class SurfaceTopExpandUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SurfaceActivity activity;

    public SurfaceTopExpandUpdater(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator va) {
        float floatValue = (Float) va.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.ornamentList.getLayoutParams();
        if (layoutParams != null) {
            // Setting the params again is what requests a new layout; for example, a value of 0.5
            // with listMaxHeight 800 gives 400 pixels.
            layoutParams.height = (int) (activity.listMaxHeight * floatValue);
            activity.ornamentList.setLayoutParams(layoutParams);
        }
    }
}
