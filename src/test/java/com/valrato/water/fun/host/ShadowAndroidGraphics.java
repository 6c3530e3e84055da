package com.valrato.water.fun.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in for the GPU under Robolectric (test side only), registered in robolectric.properties with
 *   instrumentedPackages=com.badlogic.gdx.backends.android.AndroidGraphics
 *   shadows=com.valrato.water.fun.host.ShadowAndroidGraphics
 * checkGL20(): the real one asks EGL, which Robolectric cannot load (UnsatisfiedLinkError in EGLImpl).
 * destroy(): libGDX 1.12.1 waits forever for a GL frame when an activity finishes; no frame comes here,
 * so the destroy flag is handled at once (disposes the ApplicationListener). Everything else is real.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
  @RealObject private AndroidGraphics real;

  @Implementation
  protected boolean checkGL20() {
    return true;
  }

  @Implementation
  protected void destroy() {
    ReflectionHelpers.setField(real, "running", false);
    ReflectionHelpers.setField(real, "destroy", true);
    real.onDrawFrame(null);
  }
}
