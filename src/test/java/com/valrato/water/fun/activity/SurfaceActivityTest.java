/*
 * Drives the drink screen through its water view: filling, pouring when tilted, refilling on a
 * shake, fruit that falls and floats, background and camera choices, the menu lists and the life
 * of the draw thread. setUp builds the activity with a backdrop and a drink type and attaches a
 * bitmap-backed holder sized 360x640. It then pauses the controller, which ends the draw thread.
 * From then on each test advances the scene itself with frames(), so results do not depend on
 * thread timing. Sounds.record counts each raw sound started, so assertions can check that a sound
 * played exactly once. Tests that need the draw thread resume the controller and pause it again
 * before reading the results.
 */
package com.valrato.water.fun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.AutoFitCameraView;
import app.model.PhysicsItem;
import app.resource.ResourceTables;
import c.d.a.a.file.FileUtils;
import com.valrato.water.fun.view.AutoDismissLayout;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * With mdpi one dp is one pixel, so the 360x640 dp screen matches the 360x640 surface given to the
 * view. Native graphics mode lets bitmaps be decoded, drawn and compared pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceActivityTest {
    /**
     * controller pauses and resumes the activity during a test; view is the activity's water view,
     * which frames() and tilt() act on.
     */
    ActivityController<SurfaceActivity> controller;
    SurfaceActivity activity;
    WaterSurfaceView view;

    @Before
    public void setUp() throws InterruptedException {
        Host.install();
        Sounds.record();
        // The extras choose the backdrop drawable and the drink; with drink type 1 the fill plays
        // add_cola, as the first test checks.
        Intent intent = new Intent().putExtra("BGI_ID", R.drawable.bgi3).putExtra("DRINK_TYPE", 1);
        controller = Robolectric.buildActivity(SurfaceActivity.class, intent).setup();
        activity = controller.get();
        view = activity.surfaceView;
        // create lays the view out at 360x640 and calls surfaceCreated and surfaceChanged on the
        // callbacks the view had already registered.
        BitmapSurface.attach(view).create(360, 640);
        // the frames are drawn here, one at a time, instead of on the draw thread
        WaterSurfaceView.DrawThread thread = view.drawThread;
        controller.pause();
        thread.join();
    }

    /**
     * Each call draws a frame with the static drawFrame on the test thread. Idling the main looper
     * afterwards runs the work those frames post, such as sounds, toasts and visibility changes.
     */
    void frames(int count) {
        for (int i = 0; i < count; i++) {
            WaterSurfaceView.drawFrame(view);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Orientation readings until the liquid's tilt settles near the angle. */
    void tilt(int degrees) {
        // One reading does not reach the angle; forty get tilt(80) past the 70 degrees the first
        // test needs.
        for (int i = 0; i < 40; i++) {
            view.tiltListener.onOrientationChanged(degrees);
        }
    }


    @Test
    public void glassFillsPoursWhenTiltedAndRefillsOnShake() throws InterruptedException {
        // The fill sound has already started during setup, before any frame is drawn here.
        assertEquals(1, Sounds.count(R.raw.add_cola));
        // 150 frames are enough for the fill to reach maxHeight and stop.
        frames(150);
        assertFalse(view.filling);
        assertTrue(view.liquidHeight >= view.maxHeight);

        // At 80 degrees a full glass loses liquid on the very next frame, and the pouring sound
        // starts once.
        tilt(80);
        assertTrue(view.tiltAngle > 70);
        float level = view.liquidHeight;
        frames(1);
        assertTrue(view.liquidHeight < level);
        assertEquals(1, Sounds.count(R.raw.drink_mix));

        // upside down it empties whatever is left
        tilt(150);
        frames(200);
        assertTrue(view.drained);
        assertEquals(1, Sounds.count(R.raw.drink_end));
        assertEquals(View.VISIBLE, activity.shakeContainer.getVisibility());
        frames(20);
        assertEquals(1, Sounds.count(R.raw.drink_end));

        // A shake after draining starts filling again and replays the fill sound; the hint is
        // hidden after the next frame.
        Host.shake();
        assertTrue(view.filling);
        assertEquals(2, Sounds.count(R.raw.add_cola));
        frames(1);
        assertEquals(View.GONE, activity.shakeContainer.getVisibility());
    }

    @Test
    public void shakeBeforeTheGlassIsEmptyDoesNothing() throws InterruptedException {
        // A shake on a full glass leaves the level exactly as it was and plays no second fill
        // sound.
        frames(150);
        float level = view.liquidHeight;
        Host.shake();
        assertFalse(view.filling);
        assertEquals(level, view.liquidHeight, 0f);
        assertEquals(1, Sounds.count(R.raw.add_cola));
    }

    @Test
    public void fullerGlassPoursAtASmallerTilt() {
        frames(150);
        // The tilt is set directly, skipping the easing. At 45 degrees a full glass pours, but at
        // 30% of the view height the same tilt loses nothing (within 0.001), while 70 degrees does
        // pour.
        view.tiltAngle = 45;
        float full = view.liquidHeight;
        frames(1);
        assertTrue(view.liquidHeight < full);

        view.liquidHeight = view.getHeight() * 0.3f;
        frames(1);
        assertEquals(view.getHeight() * 0.3f, view.liquidHeight, 0.001f);
        view.tiltAngle = 70;
        frames(1);
        assertTrue(view.liquidHeight < view.getHeight() * 0.3f);
    }

    @Test
    public void tappedFruitFallsIntoTheLiquidAndFloats() throws InterruptedException {
        frames(150);
        // openList opens the fruit list and lays it out so that view holders exist for the
        // positions clicked.
        RecyclerView fruits = openList(R.id.iv_expand, activity.ornamentList);
        // a box-shaped fruit, lighter than the liquid
        fruits.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ibtn_ornament).performClick();
        ShadowLooper.idleMainLooper();
        // The tap only queues index 3; no body exists until a frame is drawn on the draw thread.
        assertEquals(Integer.valueOf(3), view.pendingFruits.peek());

        // the draw thread spawns the fruit
        controller.resume();
        WaterSurfaceView.DrawThread thread = view.drawThread;
        // Polls every 10 ms, for about 5 s at most, until the draw thread has taken the fruit from
        // the queue. Pausing and joining afterwards gives the test sole use of the view again.
        for (int i = 0; i < 500 && !view.pendingFruits.isEmpty(); i++) {
            Thread.sleep(10);
        }
        controller.pause();
        thread.join();
        assertEquals(1, view.fruitLayer.getDropCount());
        PhysicsItem fruit = view.fruitLayer.drops.get(0);
        // A newly spawned fruit starts above the top of the world, so its y is negative.
        assertTrue(fruit.body.getPosition().y < 0);

        frames(300);
        // the line the fruit floats on lies 30 px above the drawn surface
        float surface = view.getHeight() - view.liquidHeight - 30;
        // Body positions are multiplied by 120 to compare them with pixels. Example: with
        // liquidHeight 400 in a 640 px view, the line is 640 - 400 - 30 = 210, and a body at y =
        // 1.75 (210 px) lies exactly on it.
        float y = fruit.body.getPosition().y * 120f;
        assertTrue(fruit.inAirflow);
        assertTrue("floats on the surface line " + surface + ": " + y, Math.abs(y - surface) < fruit.height);
        // Waits up to about 5 s for the splash sound to be counted; the 50 further frames then
        // check that it stays at one.
        for (int i = 0; i < 500 && Sounds.count(R.raw.intowater) == 0; i++) {
            Thread.sleep(10);
        }
        frames(50);
        assertEquals(1, Sounds.count(R.raw.intowater));
    }

    @Test
    public void everyFloatingBoxFruitTurnsBackByTheTilt() {
        frames(150);
        // With the tilt fixed at 10 degrees, two box-shaped fruits spawned directly must both
        // float with rotationOffset exactly 10.
        view.tiltAngle = 10;
        view.fruitLayer.spawnDrop(3);
        view.fruitLayer.spawnDrop(3);
        frames(300);
        for (PhysicsItem fruit : view.fruitLayer.drops) {
            assertTrue(fruit.inAirflow);
            assertEquals(10f, fruit.rotationOffset, 0f);
        }
    }

    @Test
    public void pastTheLimitAToastSaysSo() {
        frames(1);
        // Fills the scene to maxFruit directly, cycling through indices 0 to 13, so addFruit(2)
        // finds no room. It queues nothing and posts the maximum_fruit toast, which the looper
        // idle shows.
        for (int i = 0; i < view.maxFruit; i++) {
            view.fruitLayer.spawnDrop(i % 14);
        }
        view.addFruit(2);
        ShadowLooper.idleMainLooper();
        assertTrue(view.pendingFruits.isEmpty());
        assertEquals(activity.getString(R.string.maximum_fruit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundTapChangesTheDrinkBackdropAndPreview() {
        frames(1);
        RecyclerView backgrounds = openList(R.id.bg_expand, activity.bgList);
        // Choosing position 2 must make the view's background match bg_icon_2_bg pixel for pixel,
        // and the menu's preview match bg_icon_2.
        backgrounds.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ibtn_ornament).performClick();
        Bitmap backdrop = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_icon_2_bg);
        assertTrue(backdrop.sameAs(view.backgroundBitmap));
        Bitmap preview = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_icon_2);
        assertTrue(preview.sameAs(((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap()));
    }

    @Test
    public void cameraEntryAsksForTheCameraThenShowsIt() {
        RecyclerView backgrounds = openList(R.id.bg_expand, activity.bgList);
        // Position 0 of the background list is the camera entry. Without the permission, a tap
        // only requests it with code 10086 and keeps the camera container hidden.
        View camera = backgrounds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_ornament);
        camera.performClick();
        assertEquals(10086, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, activity.cameraContainer.getVisibility());

        // The result is delivered by hand. The grant is made first so the permission check matches
        // the result passed in.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(10086, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, activity.cameraContainer.getVisibility());
        AutoFitCameraView preview = (AutoFitCameraView) activity.cameraContainer.getChildAt(0);
        assertTrue(preview == activity.overlayView);
        // available hands the preview a texture and fires onSurfaceTextureAvailable. Idling the
        // looper then lets the camera open on camera "0", the back camera Host.install added.
        available(preview);
        ShadowLooper.idleMainLooper();
        assertEquals("0", preview.cameraId);
        assertNotNull(preview.cameraDevice);

        // a later background closes it
        camera.performClick();
        backgrounds.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ibtn_ornament).performClick();
        assertEquals(View.GONE, activity.cameraContainer.getVisibility());
        assertEquals(0, activity.cameraContainer.getChildCount());
        assertNull(activity.overlayView);
    }

    @Test
    public void cameraSurfaceThatComesBackKeepsItsSizeAndOneGoneWhileOpeningClosesTheCamera() throws Exception {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = cameras.getCameraCharacteristics("0");
        // a sensor mounted a quarter turn from the portrait screen, its sizes listed landscape
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // Three landscape sizes are offered: 320x240 is 4:3, while 640x360 and 480x270 are both
        // 16:9, the shape of the 360x640 screen turned a quarter.
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(320, 240)).addOutputSize(new Size(640, 360)).addOutputSize(new Size(480, 270)).build());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView backgrounds = openList(R.id.bg_expand, activity.bgList);
        View camera = backgrounds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_ornament);
        View other = backgrounds.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ibtn_ornament);
        camera.performClick();
        AutoFitCameraView preview = activity.overlayView;
        preview.layout(0, 0, 360, 640);
        SurfaceTexture first = available(preview);
        ShadowLooper.idleMainLooper();
        // the smallest size of the screen's shape that fits
        Size size = preview.previewSize;
        // Areas are compared so either stored orientation passes: 480 * 270 = 129600 is picked
        // over the larger 16:9 size 640 * 360 = 230400.
        assertEquals(480 * 270, size.getWidth() * size.getHeight());

        // Destroying the texture and offering a new one must keep the chosen preview size and
        // leave the camera device open.
        preview.getSurfaceTextureListener().onSurfaceTextureDestroyed(first);
        available(preview);
        ShadowLooper.idleMainLooper();
        assertEquals(size, preview.previewSize);
        assertNotNull(preview.cameraDevice);

        // Leaving and reselecting the camera makes a new preview. Choosing another background
        // right after its texture is available, before the looper runs the opening, must still
        // leave no camera device and no capture session.
        other.performClick();
        camera.performClick();
        preview = activity.overlayView;
        available(preview);
        other.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(preview.cameraDevice);
        assertNull(preview.captureSession);
    }

    @Test
    public void deniedCameraShowsTheToastOnlyWhenAskingNoLonger() {
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A denial while a rationale can still be shown gives no toast. Once the system would no
        // longer ask, a denial shows the allow_privacy_camera toast and the container stays
        // hidden.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(10086, camera, denied);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.onRequestPermissionsResult(10086, camera, denied);
        assertEquals(activity.getString(R.string.allow_privacy_camera), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.cameraContainer.getVisibility());
    }

    @Test
    public void listsOpenAndCloseOneAnimationAtATime() {
        // The list toggles live in menuDialog. ornamentExpanded changes on the tap itself, but
        // ornamentVisible turns true only after the 600 ms of looper time.
        View fruitToggle = activity.menuDialog.findViewById(R.id.iv_expand);
        fruitToggle.performClick();
        assertFalse(activity.ornamentVisible);
        // a tap during the animation is ignored
        fruitToggle.performClick();
        // Had the second tap counted, ornamentExpanded would already be false again.
        assertTrue(activity.ornamentExpanded);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(activity.ornamentVisible);
        assertEquals(View.VISIBLE, activity.ornamentList.getVisibility());
        // Once open, the list is exactly listMaxHeight tall.
        assertEquals(activity.listMaxHeight, activity.ornamentList.getLayoutParams().height);

        // the background list opens on its own while the fruit list stays open
        activity.menuDialog.findViewById(R.id.bg_expand).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.bgList.getVisibility());
        // Closing the fruit list leaves the background list open.
        fruitToggle.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(activity.ornamentExpanded);
        assertEquals(View.GONE, activity.ornamentList.getVisibility());
        assertEquals(View.VISIBLE, activity.bgList.getVisibility());
    }

    @Test
    public void tapOnTheFreeAreaHidesThenShowsTheControlsAndBackLeavesOnce() {
        AutoDismissLayout layout = activity.autoDismissLayout;
        // A bare ACTION_UP at (10, 10), with no DOWN before it, is enough. The first one hides
        // every child of the layout; the second shows the controls again with both lists closed.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
        layout.onTouchEvent(up);
        for (int i = 0; i < layout.getChildCount(); i++) {
            assertEquals(View.GONE, layout.getChildAt(i).getVisibility());
        }
        layout.onTouchEvent(up);
        assertEquals(View.VISIBLE, activity.menuDialog.findViewById(R.id.iv_expand).getVisibility());
        assertEquals(View.VISIBLE, activity.backgroundImage.getVisibility());
        assertEquals(View.GONE, activity.ornamentList.getVisibility());
        assertEquals(View.GONE, activity.bgList.getVisibility());

        // Two back presses through the dialog finish the activity, yet menu_click plays only once.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.menuDialog.dispatchKeyEvent(back);
        activity.menuDialog.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
        assertEquals(1, Sounds.count(R.raw.menu_click));
    }

    @Test
    public void pauseStopsTheDrawThreadAndResumeStartsANewOne() throws InterruptedException {
        // setUp's pause left no draw thread. Each resume starts a new thread, and each pause stops
        // it and clears the field within the 1 s join allowed here.
        assertNull(view.drawThread);
        controller.resume();
        WaterSurfaceView.DrawThread thread = view.drawThread;
        assertTrue(thread.isAlive());
        controller.pause();
        thread.join(1000);
        assertFalse(thread.isAlive());
        assertNull(view.drawThread);
        controller.resume();
        assertTrue(view.drawThread != thread && view.drawThread.isAlive());
        controller.pause();
    }

    @Test
    public void lockListsComeFromTheDataFolderTheApplicationFilled() {
        // The application has already written its lock files under FileUtils.baseDir. Clearing the
        // static tables makes a newly created activity read them again: no unlocked or recent ids,
        // 14 favorites, and 13 at index 13 of purchasedIds.
        assertTrue(new File(FileUtils.baseDir, "bg_unlock").isFile());
        ResourceTables.unlockedIds = null;
        ResourceTables.favoriteIds = null;
        ResourceTables.recentIds = null;
        ResourceTables.purchasedIds = null;
        Robolectric.buildActivity(SurfaceActivity.class).create();
        assertEquals(Collections.emptyList(), ResourceTables.unlockedIds);
        assertEquals(14, ResourceTables.favoriteIds.size());
        assertEquals(Collections.emptyList(), ResourceTables.recentIds);
        assertEquals(Integer.valueOf(13), ResourceTables.purchasedIds.get(13));
    }

    /** Opens a menu list with its toggle and lays it out, as the screen does when it shows it. */
    RecyclerView openList(int toggle, RecyclerView list) {
        // Idling 600 ms lets the open animation finish. The list is then measured and laid out at
        // 200x2000 so that view holders for the first positions are bound.
        activity.menuDialog.findViewById(toggle).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 2000);
        return list;
    }

    /** The host makes the preview's texture available. */
    static SurfaceTexture available(AutoFitCameraView preview) {
        // The 360x640 size passed to the listener matches the screen the view was laid out on.
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 360, 640);
        return texture;
    }
}
