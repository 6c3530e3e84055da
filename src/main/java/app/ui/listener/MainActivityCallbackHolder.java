/*
 * Holds the main activity so it can be handed over as a policy dialog callback; no callback
 * methods are declared here.
 */
package app.ui.listener;

import com.valrato.water.fun.activity.MainActivity;

import c.d.a.a.ui.PolicyDialog;

public class MainActivityCallbackHolder implements PolicyDialog.Callback {
    public final MainActivity activity;

    public MainActivityCallbackHolder(MainActivity activity) {
        this.activity = activity;
    }
}
