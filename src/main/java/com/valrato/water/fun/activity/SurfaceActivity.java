/*
 * Hosts a full-screen water surface with a libGDX view behind it and a transparent menu dialog
 * that holds an ornament list and a background list. onCreate loads four id lists from JSON files
 * into static ResourceTables fields, sets window flags and VolumeScale, builds the dialog with its
 * adapters and toggle listeners, then binds the surface view to the BGI_ID extra. The surface's
 * DrawThread is stopped in onPause and rebuilt in onResume, which also refreshes both lists,
 * resumes music and recreates a closed camera view. A background choice goes through
 * updateCameraState, where -1 shows a camera preview instead of an image, and a granted camera
 * permission (request 10086) calls it with -1.
 */
package com.valrato.water.fun.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.AutoFitCameraView;
import app.common.util.ScreenUtils;
import c.d.a.a.file.FileUtils;
import app.ui.listener.SurfaceBackKeyListener;
import app.ui.listener.SurfaceActivityHolder;
import app.ui.listener.SurfaceEventForwarder;
import app.ui.listener.SurfaceBottomToggleListener;
import app.ui.listener.SurfaceFruitToggleListener;
import app.model.GridSlot;
import app.model.ParcelablePair;
import app.resource.IntListTokenA;
import app.resource.IntListTokenB;
import app.resource.IntListTokenC;
import app.resource.IntListTokenD;
import app.resource.ResourceTables;
import app.fruit.physics.DefaultSoundConfig;
import app.fruit.physics.VolumeScale;
import c.d.a.a.ui.BackgroundMusic;
import c.d.a.a.ui.UserPrefs;
import com.badlogic.gdx.ApplicationAdapter;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.valrato.water.fun.adapter.RecyclerBgAdapter;
import com.valrato.water.fun.adapter.RecyclerOrnamentAdapter;
import com.valrato.water.fun.cn.R;
import com.valrato.water.fun.view.AutoDismissLayout;
import com.valrato.water.fun.view.GridDividerItemDecoration;
import com.valrato.water.fun.view.WaterSurfaceView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements UiShakeListener so the surface view can call back into this activity; the listener is
 * set at the end of onCreate and cleared in onDestroy.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SurfaceActivity extends AndroidApplication implements CancelAdapt, WaterSurfaceView.UiShakeListener {

    public WaterSurfaceView surfaceView;
    /**
     * Camera preview placed inside cameraContainer. It is set to null when a non -1 background
     * hides the camera, and replaced in onResume when its cameraClosed flag is set.
     */
    public AutoFitCameraView overlayView;
    public FrameLayout cameraContainer;

    public ImageView backgroundImage;

    public RecyclerView bgList;

    public RecyclerView ornamentList;
    public boolean cameraActive = false;
    public boolean exiting;
    public boolean ornamentVisible = true;
    public boolean ornamentExpanded;
    public boolean bgVisible = true;
    public boolean bgExpanded;
    public int listMaxHeight;
    public AutoDismissLayout autoDismissLayout;
    public LinearLayout shakeContainer;
    /**
     * Holds both lists and the expand buttons; built and shown in onCreate, dismissed in
     * onDestroy.
     */
    public Dialog menuDialog;

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When FileUtils.baseDir is empty, the lists are read from a "data" folder under the
        // app's files directory.
        String dir = FileUtils.baseDir;
        if(TextUtils.isEmpty(dir)){
            dir = getFilesDir() + "/data";
        }
        // The locked lists reload when null or empty. The unlock lists reload only when null, so
        // an empty unlock list that is already loaded is kept.
        if (ResourceTables.unlockedIds == null || ResourceTables.unlockedIds.size() == 0) {
            // Each file fills one field: fruit_locked to unlockedIds, fruit_unlock to favoriteIds,
            // bg_locked to recentIds and bg_unlock to purchasedIds.
            String unlocked = ScreenUtils.readFile(new File(dir, "fruit_locked"));
            ResourceTables.unlockedIds = new Gson().fromJson(unlocked, new IntListTokenA().getType());
        }

        if (ResourceTables.favoriteIds == null) {
            String unlock = ScreenUtils.readFile(new File(dir, "fruit_unlock"));
            ResourceTables.favoriteIds = new Gson().fromJson(unlock, new IntListTokenB().getType());
        }

        if (ResourceTables.recentIds == null || ResourceTables.recentIds.size() == 0) {
            String recent = ScreenUtils.readFile(new File(dir, "bg_locked"));
            ResourceTables.recentIds = new Gson().fromJson(recent, new IntListTokenC().getType());
        }

        if (ResourceTables.purchasedIds == null) {
            String purchased = ScreenUtils.readFile(new File(dir, "bg_unlock"));
            ResourceTables.purchasedIds = new Gson().fromJson(purchased, new IntListTokenD().getType());
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//  去掉信息栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Both factors divide the screen width (index 0); a width of 1080 gives scaleX 0.75 and
        // scaleY 1.35.
        VolumeScale.scaleX = ScreenUtils.getScreenSize(this)[0] / 1440f;
        VolumeScale.scaleY = ScreenUtils.getScreenSize(this)[0] / 800f;
        // The libGDX view is built before the layout exists and is added to frame_layout after
        // setContentView.
        View view = initializeForView(new ApplicationAdapter() {}, new DefaultSoundConfig());

        // setContentView comes after requestWindowFeature, which Android requires to be called
        // before any content is set.
        setContentView(R.layout.activity_surface);

        FrameLayout container = findViewById(R.id.frame_layout);

        container.addView(view);

        // The container's visibility, GONE or VISIBLE, is the camera on/off state that
        // updateCameraState and onResume test.
        cameraContainer = findViewById(R.id.camera);

        // 不要背景色
        getWindow().setBackgroundDrawable(null);
        // On a new activity instance the field is always null here, so a dialog is created;
        // dismiss keeps it hidden while its content is set up, until show() at the end of
        // onCreate.
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.Transparent);
        }
        menuDialog.dismiss();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.menu_layout, null);
        menuDialog.setContentView(dialogView);
        // Taps outside do not close the dialog, so the menu stays up until code or a key listener
        // closes it.
        menuDialog.setCanceledOnTouchOutside(false);
        Window window = menuDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible over the
            // surface.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Key events on the dialog, including back, reach SurfaceBackKeyListener first, since the
        // dialog window has focus while it shows.
        menuDialog.setOnKeyListener(new SurfaceBackKeyListener(this));
        shakeContainer = dialogView.findViewById(R.id.shakeContainer);
        autoDismissLayout = dialogView.findViewById(R.id.autoDismiss);

        View imageExpand = dialogView.findViewById(R.id.iv_expand);
        imageExpand.setOnClickListener(new SurfaceFruitToggleListener(this));

        this.ornamentList = dialogView.findViewById(R.id.rv_spinner);
        int[] widthAndHeight = ScreenUtils.getScreenSize(this);
        // listMaxHeight is 66% of the screen height, so a height of 2400 gives 1584. It stays 0
        // when the size array does not have exactly two entries.
        if (widthAndHeight.length == 2) {
            listMaxHeight = (int) (widthAndHeight[1] * 0.66F);
        }

        this.ornamentList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ParcelablePair> pairList = ResourceTables.createFruitItems();
        RecyclerOrnamentAdapter adapter = new RecyclerOrnamentAdapter(this, pairList);
        // Ornament events are forwarded to this activity through SurfaceEventForwarder; set before
        // setAdapter so the adapter has it from the first bind.
        adapter.ornamentListener = new SurfaceEventForwarder(this);
        this.ornamentList.setAdapter(adapter);
        // dpToPx turns the 16dp and 12dp spacings into pixels for this screen before they go to
        // the divider decoration.
        int space12 = ScreenUtils.dpToPx(this, 12f);
        int space16 = ScreenUtils.dpToPx(this, 16f);
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(
                1,
                space16,
                1,
                0,
                0, 0,
                space12,
                false
        );
        this.ornamentList.addItemDecoration(itemDecoration);

        View bgExpand = dialogView.findViewById(R.id.bg_expand);
        bgExpand.setOnClickListener(new SurfaceBottomToggleListener(this));

        bgList = dialogView.findViewById(R.id.bg_spinner);
        backgroundImage = dialogView.findViewById(R.id.bg);

        this.bgList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<GridSlot> gridSlotList = new ArrayList<>();
        // The loop length comes from bgIconBgDrawables, and the same index reads bgIconDrawables
        // and lockIconDrawables, so those arrays must be at least as long.
        for (int i = 0; i < ResourceTables.bgIconBgDrawables.length; i++) {
            // The third argument is a 1-based position: index 0 gives 1, index 4 gives 5.
            gridSlotList.add(new GridSlot(
                    ResourceTables.bgIconDrawables[i],
                    ResourceTables.bgIconBgDrawables[i],
                    i + 1,
                    ResourceTables.lockIconDrawables[i]
            ));
        }

        RecyclerBgAdapter bgAdapter = new RecyclerBgAdapter(this, gridSlotList);
        // The adapter reaches this activity through SurfaceActivityHolder when a background is
        // picked.
        bgAdapter.backgroundSource = new SurfaceActivityHolder(this);
        this.bgList.setAdapter(bgAdapter);
        int im12 = ScreenUtils.dpToPx(this, 12f);
        int im16 = ScreenUtils.dpToPx(this, 16f);
        GridDividerItemDecoration itemDecoration2 = new GridDividerItemDecoration(
                1,
                im16,
                1,
                0,
                0, 0,
                im12,
                false
        );
        this.bgList.addItemDecoration(itemDecoration2);

        // The menu shows as soon as onCreate has built it, before the surface view is looked up.
        menuDialog.show();

        Intent intent = getIntent();
        // Falls back to bgi1 when the starting intent carries no BGI_ID extra.
        int bgiId = intent.getIntExtra("BGI_ID", R.drawable.bgi1);

        surfaceView = findViewById(R.id.surface);
        surfaceView.setBgiId(bgiId);
        surfaceView.setUiShakeListener(this);
    }

    /**
     * A stopped thread cannot be started again. Clearing the reference makes onResume build a new
     * DrawThread.
     */
    @Override public void onPause() {
        super.onPause();
        WaterSurfaceView.DrawThread thread = surfaceView.drawThread;
        if (thread != null) {
            // The thread is not joined; it only sees running set to false and stops on its own
            // schedule while the reference is dropped at once.
            thread.running = false;
            surfaceView.drawThread = null;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // A thread is made only when the surface reports ready and no thread is left from before,
        // so repeated resumes do not start a second one.
        if (surfaceView.surfaceReady && surfaceView.drawThread == null) {
            surfaceView.drawThread = surfaceView.new DrawThread();
            surfaceView.drawThread.start();
        }
        // Rebinds every row of both lists so they show any change made while the activity was
        // paused.
        if (ornamentList != null && ornamentList.getAdapter() != null) {
            ornamentList.getAdapter().notifyDataSetChanged();
        }
        if (bgList != null && bgList.getAdapter() != null) {
            bgList.getAdapter().notifyDataSetChanged();
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Music plays only when enabled in UserPrefs and the phone is idle; if no TelephonyManager
        // is available, the call check is skipped and music plays.
        if(UserPrefs.getInstance().isMusicOpen() && (tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE)){
            BackgroundMusic.Holder.INSTANCE.play();
        }
        // Only a visible container whose preview reports cameraClosed gets a fresh
        // AutoFitCameraView, as in the -1 branch below but with visibility left unchanged.
        if (cameraContainer != null && cameraContainer.getVisibility() == View.VISIBLE) {
            if (overlayView != null) {
                boolean cameraClosed = overlayView.cameraClosed;
                if (cameraClosed) {
                    cameraContainer.removeAllViews();
                    overlayView = new AutoFitCameraView(this);
                    overlayView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    cameraContainer.addView(overlayView);
                }
            }
        }
    }

    /**
     * Background -1 opens the camera, but only when the container is GONE. Any other background
     * hides and drops the camera view. The background image and the surface background are updated
     * in every case, and -1 is also passed to loadBackground.
     */
    public final void updateCameraState(int bgResId, int imageResId) {
        // 如果是-1 开启摄像头
        switch (bgResId) {
            case -1: {
                // Testing for GONE means a second -1 while the camera already shows does not
                // rebuild the preview, and an INVISIBLE container is left as it is.
                if (cameraContainer != null && cameraContainer.getVisibility() == View.GONE) {
                    cameraContainer.removeAllViews();
                    overlayView = new AutoFitCameraView(this);
                    overlayView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    cameraContainer.addView(overlayView);
                    cameraContainer.setVisibility(View.VISIBLE);
                }
            }
            break;
            default: {
                // Only a visible container is cleared; when the camera is already off, this branch
                // changes nothing.
                if (cameraContainer != null && cameraContainer.getVisibility() == View.VISIBLE) {
                    // 关闭摄像头
                    cameraContainer.removeAllViews();
                    cameraContainer.setVisibility(View.GONE);
                    overlayView = null;
                }
            }
            break;
        }

        if (backgroundImage != null) {
            backgroundImage.setImageResource(imageResId);
        }
        surfaceView.loadBackground(bgResId);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if(surfaceView != null){
            // Stops the surface view from calling shake events into a destroyed activity.
            surfaceView.setUiShakeListener(null);
        }
        if (menuDialog != null) {
            // Dismissing here keeps the dialog window from outliving the activity it is attached
            // to.
            menuDialog.dismiss();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        // 10086: 摄像头权限请求
        if (10086 == requestCode && grantResults.length > 0) {
            // Only the first result is checked, as this request asks for the camera alone.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateCameraState(-1, R.drawable.bg_icon_camera);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
                // After a denial, false here means the system will not show the prompt again, so a
                // toast points the user to allow the camera themselves.
                boolean userSelectedDoNotAskAgain =
                        !shouldShowRequestPermissionRationale(permissions[0]);

                if (userSelectedDoNotAskAgain) {
                    Toast.makeText(this, R.string.allow_privacy_camera, Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Music pauses only when the screen is off or another package is on top; stopping while
        // this package stays on top, as when opening another screen of the app, keeps it playing.
        if(!ScreenUtils.isScreenOn(this) || !ScreenUtils.getTopPackageName(this).equals(this.getPackageName())){
            BackgroundMusic.Holder.INSTANCE.pause();
        }
    }

}
