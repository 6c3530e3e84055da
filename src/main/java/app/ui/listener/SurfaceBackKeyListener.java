/*
 * Dialog key listener that closes the surface activity on a back press. It plays the click sound
 * and uses the activity's exiting flag so that finish runs at most once.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valrato.water.fun.activity.SurfaceActivity;

import c.d.a.a.ui.SoundEffectPlayer;

public final class SurfaceBackKeyListener implements DialogInterface.OnKeyListener {
    public final SurfaceActivity activity;

    public SurfaceBackKeyListener(SurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        // A back press sends a down event and an up event, both with repeat count 0. Both are
        // consumed, but only the first one finishes the activity. Other keys return false, so the
        // dialog handles them normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handled = true;
            // only finish once, even if the key is delivered again
            if (!activity.exiting) {
                activity.exiting = true;
                SoundEffectPlayer.Holder.INSTANCE.playClickSound(activity);
                activity.finish();
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
