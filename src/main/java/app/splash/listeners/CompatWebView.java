package app.splash.listeners;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

// Below API 23 the WebView is created with a context that has a fresh configuration
public class CompatWebView extends WebView{

    public CompatWebView(Context context) {
        // Below API 23 (M), the WebView is given a context built from an empty Configuration, not
        // the caller's context.
        super(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context);
    }
}
