/*
 * Holds the splash activity so it can be passed where a splash video callback is expected; it adds
 * no callback methods itself.
 */
package app.ui.listener;

import com.valrato.water.fun.activity.SplashActivity;
import com.valrato.water.fun.view.SplashVideoView;

public class SplashVideoCallbackHolder implements SplashVideoView.SplashCallback {
    public final SplashActivity host;

    public SplashVideoCallbackHolder(SplashActivity activity) {
        this.host = activity;
    }
}
