/*
 * Closes the drink chooser screen when its close control is tapped, playing the shared click sound
 * first and then finishing the activity it was given.
 */
package app.ui.listener;

import android.view.View;

import com.valrato.water.fun.activity.ChooseDrinkActivity;

import c.d.a.a.ui.SoundEffectPlayer;

public final class ChooseDrinkCloseListener implements View.OnClickListener {
    public final ChooseDrinkActivity activity;

    public ChooseDrinkCloseListener(ChooseDrinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundEffectPlayer.Holder.INSTANCE.playClickSound(activity);
        activity.finish();
    }
}
