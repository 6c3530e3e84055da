/*
 * Shrinks the ornament list of the V19 surface screen during collapse, setting its height on each
 * frame to the animated fraction of listMaxHeight.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.valrato.water.fun.activity.SurfaceV19Activity;

public final class SurfaceV19CollapseUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SurfaceV19Activity activity;

    public SurfaceV19CollapseUpdater(SurfaceV19Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = (Float) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.ornamentList.getLayoutParams();
        if (layoutParams != null) {
            // The toggle animates from 1 to 0.065, so with listMaxHeight 600 the height ends at 39
            // pixels after int truncation.
            layoutParams.height = (int) (activity.listMaxHeight * floatValue);
            activity.ornamentList.setLayoutParams(layoutParams);
        }
    }
}
