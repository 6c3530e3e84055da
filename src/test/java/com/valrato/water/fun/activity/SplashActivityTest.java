/*
 * Checks the splash screen: the crab animation runs once it starts, it moves to the main screen
 * after about three seconds of main-looper time, a prepared video is widened to fill the height,
 * and a failed video shows the fallback view. Each test builds its own activity after setUp has
 * installed the host devices and emptied the static event bus map.
 */
package com.valrato.water.fun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.valrato.water.fun.host.Host;

import c.d.a.a.bus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        Host.install();
        // the bus is static and Robolectric keeps statics between tests: drop earlier splashes' events
        EventBus.SingletonHolder.instance.liveDataMap.clear();
    }

    @Test
    public void splashPlaysCrabThenOpensMain() {
        // created, started and resumed; the window is not shown, so the clock stays put
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        assertTrue(splash.crabAnimation.isRunning());
        assertEquals(View.VISIBLE, splash.crabView.getVisibility());

        // The move is due between 2900 and 3100 ms of looper time: nothing has started after 2900
        // ms, and 200 ms more brings the MainActivity intent.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starting MainActivity also finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void preparedVideoIsWidenedToFillTheHeight() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        splash.videoView.layout(0, 0, 1080, 2340);
        // The shadow player's video size is set by reflection because MediaPlayer has no setter
        // for it.
        MediaPlayer player = new MediaPlayer();
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 1080);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 1920);
        shadowOf(splash.videoView).getOnPreparedListener().onPrepared(player);
        // Worked number: in a 1080x2340 view, a 1080x1920 video kept at its aspect ratio and
        // stretched to the full 2340 height needs 1080 * 2340 / 1920 = 1316.25, stored as a width
        // of 1316.
        assertEquals(1316, splash.videoView.getLayoutParams().width);
    }

    @Test
    public void videoErrorShowsFallbackAndStillMovesOn() {
        // setup() also makes the window visible, unlike the create-start-resume chain in the other
        // tests.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The error listener is called directly with an unknown-error code; only the visibility
        // switch is checked, not what onError returns.
        shadowOf(splash.videoView).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.GONE, splash.videoLayout.getVisibility());
        assertEquals(View.VISIBLE, splash.fallbackView.getVisibility());
        // Even after the video error, the timed move to MainActivity fires within 3 s of looper
        // time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
