/*
 * Covers the older-device version of the drink screen the same way as SurfaceActivityTest. setUp
 * builds it with backdrop bgi5 and drink type 2, attaches a bitmap holder sized 360x640 and pauses
 * to end the draw thread. Each test then draws frames on the test thread. One long test walks
 * through filling, pouring, the shake hint, refilling, the fruit list and back; the other checks
 * how one orientation reading moves the tilt.
 */
package com.valrato.water.fun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrato.water.fun.cn.R;
import com.valrato.water.fun.host.BitmapSurface;
import com.valrato.water.fun.host.Host;
import com.valrato.water.fun.host.Sounds;
import com.valrato.water.fun.view.WaterSurfaceV19View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceV19ActivityTest {
    ActivityController<SurfaceV19Activity> controller;
    SurfaceV19Activity activity;
    WaterSurfaceV19View view;
    BitmapSurface surface;

    @Before
    public void setUp() throws InterruptedException {
        Host.install();
        Sounds.record();
        Intent intent = new Intent().putExtra("BGI_ID", R.drawable.bgi5).putExtra("DRINK_TYPE", 2);
        controller = Robolectric.buildActivity(SurfaceV19Activity.class, intent).setup();
        activity = controller.get();
        view = activity.surfaceView;
        // The holder is kept so the test can search the last drawn frame for pixels.
        surface = BitmapSurface.attach(view);
        surface.create(360, 640);
        // the frames are drawn here, one at a time, instead of on the draw thread
        WaterSurfaceV19View.DrawThread thread = view.drawThread;
        controller.pause();
        thread.join();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            WaterSurfaceV19View.drawFrame(view);
        }
        ShadowLooper.idleMainLooper();
    }

    void tilt(int degrees) {
        for (int i = 0; i < 40; i++) {
            view.orientationListener.onOrientationChanged(degrees);
        }
    }


    @Test
    public void olderDeviceScreenFillsPoursRefillsTakesFruitAndGoesBack() throws InterruptedException {
        frames(150);
        // Drink type 2 fills with add_juice, once, during setup.
        assertEquals(1, Sounds.count(R.raw.add_juice));
        assertFalse(view.filling);
        assertTrue(view.level >= view.maxLevel);

        // At 150 degrees the tilt passes 140, and 200 frames drain the glass. The mix and end
        // sounds each play once, and the hint appears in the drawn frame.
        tilt(150);
        assertTrue(view.tiltAngle > 140);
        frames(200);
        assertTrue(view.showShakeHint);
        assertEquals(1, Sounds.count(R.raw.drink_mix));
        assertEquals(1, Sounds.count(R.raw.drink_end));
        assertTrue("the hint is drawn in grey", hasPixel(surface.frame, Color.GRAY));

        // a shake refills it
        Host.shake();
        assertTrue(view.filling);
        assertEquals(2, Sounds.count(R.raw.add_juice));

        // the fruit list opens, drops the fruit tapped and closes
        View toggle = activity.findViewById(R.id.iv_expand);
        toggle.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView fruits = activity.ornamentList;
        assertEquals(View.VISIBLE, fruits.getVisibility());
        fruits.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        fruits.layout(0, 0, 200, 2000);
        // The tap on position 6 only queues that index in pendingDrops. The second toggle tap
        // closes the list after 600 ms of looper time.
        fruits.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.ibtn_ornament).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(6), view.pendingDrops.peek());
        toggle.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, fruits.getVisibility());

        int clicks = Sounds.count(R.raw.menu_click);
        // Back plays exactly one more menu_click and finishes the activity.
        activity.onBackPressed();
        assertEquals(clicks + 1, Sounds.count(R.raw.menu_click));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tiltCrossesTheSeamAt180TheShortWay() {
        // Worked number: from 170, a reading of 190 is 20 degrees away across 180, so the tilt
        // moves a sixth of the gap to 173.33 instead of turning back through 0. From -170, a
        // reading of 170 is 20 degrees the other way, giving -173.33.
        view.tiltAngle = 170;
        view.orientationListener.onOrientationChanged(190);
        assertEquals(170 + 20 / 6f, view.tiltAngle, 0.001f);

        view.tiltAngle = -170;
        view.orientationListener.onOrientationChanged(170);
        assertEquals(-170 - 20 / 6f, view.tiltAngle, 0.001f);

        // gaps under 5 degrees are ignored
        view.tiltAngle = 178;
        view.orientationListener.onOrientationChanged(182);
        // From 178 to 182 the gap is 4 degrees, so the tilt stays exactly at 178.
        assertEquals(178, view.tiltAngle, 0f);
    }

    /**
     * Scans row by row and stops at the first exact match, so a grey that is only blended into
     * other colors is not found.
     */
    static boolean hasPixel(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
