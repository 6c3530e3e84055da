/*
 * Runs the app screen by screen with no assertions. The launcher intent is followed through each
 * next started activity until none is started. Every screen, and its latest dialog if that is
 * showing, is drawn into a PNG. save measures and lays out each root at the display's pixel size
 * before drawing it.
 */
package com.valrato.water.fun.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): Robolectric as the device. It launches the manifest's launcher activity at a
 * phone's screen size, lets the app's scheduled work run, starts each activity the app starts in
 * its turn and saves a picture of each screen under target/screens. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.install();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when an activity starts nothing within 4 s of looper time. The counter
        // prefixes each file name so the files sort in the order the screens appeared.
        for (int screen = 1; intent != null; screen++) {
            // The class is loaded by name from the intent's component, so any activity the app
            // starts can be built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 4 s covers timed moves such as the splash's start of the next screen after about
            // three seconds.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            String name = screen + "-" + type.getSimpleName();
            save(activity.getWindow().getDecorView(), name);
            // The latest dialog can be one already closed; the isShowing check keeps it out of the
            // pictures.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), name + "-dialog");
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    static void save(View root, String name) throws IOException {
        // Worked number: at xhdpi the 360x640 dp screen is 720x1280 pixels, the size of each
        // picture.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory of the test run; mkdirs creates the folder
        // on first use.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compression throws. PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
