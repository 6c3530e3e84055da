package app.ui.listener;

import android.view.View;

import com.valrato.water.fun.activity.ChooseDrinkActivity;

import app.ui.ClickFeedback;

/**
 * Closes the drink chooser.
 */
public final class ChooseDrinkCloseListener implements View.OnClickListener {
    public final ChooseDrinkActivity activity;

    public ChooseDrinkCloseListener(ChooseDrinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Feedback runs before finish() so it is given while the activity is still alive.
        ClickFeedback.Holder.INSTANCE.perform(activity);
        activity.finish();
    }
}
