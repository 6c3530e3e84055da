package com.valrato.water.fun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valrato.water.fun.cn.R;
import com.valrato.water.fun.host.Host;
import com.valrato.water.fun.host.BitmapSurface;
import com.valrato.water.fun.host.Sounds;
import com.valrato.water.fun.view.WaterSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceActivityTest {
    ActivityController<SurfaceActivity> controller;
    SurfaceActivity activity;
    WaterSurfaceView view;

    @Before
    public void setUp() throws InterruptedException {
        Host.install();
        Sounds.record();
        Intent intent = new Intent().putExtra("BGI_ID", R.drawable.bgi3).putExtra("DRINK_TYPE", 1);
        controller = Robolectric.buildActivity(SurfaceActivity.class, intent).setup();
        activity = controller.get();
        view = activity.surfaceView;
        BitmapSurface.attach(view).create(360, 640);
        // the frames are drawn here, one at a time, instead of on the draw thread
        WaterSurfaceView.DrawThread thread = view.drawThread;
        controller.pause();
        thread.join();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            WaterSurfaceView.drawFrame(view);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Orientation readings until the liquid's tilt settles near the angle. */
    void tilt(int degrees) {
        for (int i = 0; i < 40; i++) {
            view.tiltListener.onOrientationChanged(degrees);
        }
    }

    int timesPlayed(int sound) {
        return Collections.frequency(Sounds.played(), sound);
    }

    @Test
    public void glassFillsPoursWhenTiltedAndRefillsOnShake() {
        assertEquals(1, timesPlayed(R.raw.add_cola));
        frames(150);
        assertFalse(view.filling);
        assertTrue(view.liquidHeight >= view.maxHeight);

        tilt(80);
        assertTrue(view.tiltAngle > 70);
        float level = view.liquidHeight;
        frames(1);
        assertTrue(view.liquidHeight < level);
        assertEquals(1, timesPlayed(R.raw.drink_mix));

        // upside down it empties whatever is left
        tilt(150);
        frames(200);
        assertTrue(view.drained);
        assertEquals(1, timesPlayed(R.raw.drink_end));
        assertEquals(View.VISIBLE, activity.shakeContainer.getVisibility());
    }
}
