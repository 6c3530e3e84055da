/*
 * Resizes the background list on each frame of the expand animation, scaling the activity's
 * listMaxHeight by the animated value as it runs from 0 to 1.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.valrato.water.fun.activity.SurfaceActivity;

public final class SurfaceBottomExpandUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SurfaceActivity activity;

    public SurfaceBottomExpandUpdater(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = (Float) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.bgList.getLayoutParams();
        // The layout params are changed in place and then set again, so the new height triggers a
        // layout; without params, the frame is skipped.
        if (layoutParams != null) {
            layoutParams.height = (int) (activity.listMaxHeight * floatValue);
            activity.bgList.setLayoutParams(layoutParams);
        }
    }
}
