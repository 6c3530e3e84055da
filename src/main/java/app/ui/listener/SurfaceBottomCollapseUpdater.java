/*
 * Resizes the background list on each frame of the collapse animation, setting its height to the
 * animated fraction of the activity's listMaxHeight.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.valrato.water.fun.activity.SurfaceActivity;

public final class SurfaceBottomCollapseUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SurfaceActivity activity;

    public SurfaceBottomCollapseUpdater(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue = (Float) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.bgList.getLayoutParams();
        if (layoutParams != null) {
            // The cast to int truncates: with listMaxHeight 1000 and the final value 0.065, the
            // list ends at 65 pixels, not zero.
            layoutParams.height = (int) (activity.listMaxHeight * floatValue);
            activity.bgList.setLayoutParams(layoutParams);
        }
    }
}
