/*
 * Older-device variant of the water surface screen: it makes the same full-screen libGDX setup and
 * VolumeScale factors and builds the ornament list, but the list lives in the activity layout
 * rather than a dialog, and there is no background list, camera or shake callback. The surface's
 * DrawThread is stopped in onPause and rebuilt in onResume when the view's running flag is set,
 * and music follows the same play and pause rules as the newer screen.
 */
package com.valrato.water.fun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ScreenUtils;
import app.ui.listener.SurfaceV19EventForwarder;
import app.ui.listener.SurfaceV19ToggleListener;
import app.model.ParcelablePair;
import app.resource.ResourceTables;
import app.fruit.physics.DefaultSoundConfig;
import app.fruit.physics.VolumeScale;
import c.d.a.a.ui.BackgroundMusic;
import c.d.a.a.ui.SoundEffectPlayer;
import c.d.a.a.ui.UserPrefs;
import com.badlogic.gdx.ApplicationAdapter;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.valrato.water.fun.adapter.RecyclerOrnamentAdapter;
import com.valrato.water.fun.cn.R;
import com.valrato.water.fun.view.GridDividerItemDecoration;
import com.valrato.water.fun.view.WaterSurfaceV19View;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Carries no API-level annotation and no UiShakeListener, so the surface view is bound without a
 * listener.
 */
public class SurfaceV19Activity extends AndroidApplication implements CancelAdapt {

    public WaterSurfaceV19View surfaceView;

    public RecyclerView ornamentList;

    public boolean ornamentExpanded;
    public boolean bgVisible = true;
    /**
     * 66% of the screen height, set in onCreate; stays 0 when the size array lacks two entries.
     */
    public int listMaxHeight;

    @Override
    public void onBackPressed() {
        // The click sound starts before super.onBackPressed, so it plays as the activity closes.
        SoundEffectPlayer.Holder.INSTANCE.playClickSound(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//  去掉信息栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Both factors divide the screen width; a width of 720 gives scaleX 0.5 and scaleY 0.9.
        VolumeScale.scaleX = ScreenUtils.getScreenSize(this)[0] / 1440f;
        VolumeScale.scaleY = ScreenUtils.getScreenSize(this)[0] / 800f;

        View view = initializeForView(new ApplicationAdapter() {}, new DefaultSoundConfig());

        // setContentView follows requestWindowFeature, as Android requires.
        setContentView(R.layout.activity_surface_v_old);

        FrameLayout container = findViewById(R.id.frame_layout);

        container.addView(view);

        // 不要背景色
        getWindow().setBackgroundDrawable(null);


        View imageExpand = findViewById(R.id.iv_expand);
        imageExpand.setOnClickListener(new SurfaceV19ToggleListener(this));

        this.ornamentList = findViewById(R.id.rv_spinner);
        int[] widthAndHeight = ScreenUtils.getScreenSize(this);
        // listMaxHeight is 66% of the screen height. It stays 0 when the size array does not have
        // two entries.
        if (widthAndHeight.length == 2) {
            listMaxHeight = (int) (widthAndHeight[1] * 0.66F);
        }

        this.ornamentList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<ParcelablePair> pairList = ResourceTables.createFruitItems();
        RecyclerOrnamentAdapter adapter = new RecyclerOrnamentAdapter(this, pairList);
        // Ornament events go to this activity through SurfaceV19EventForwarder.
        adapter.ornamentListener = new SurfaceV19EventForwarder(this);
        this.ornamentList.setAdapter(adapter);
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

        Intent intent = getIntent();
        // Falls back to bgi1 when the intent carries no BGI_ID extra.
        int bgiId = intent.getIntExtra("BGI_ID", R.drawable.bgi1);

        surfaceView = findViewById(R.id.surface);
        surfaceView.setBgiId(bgiId);
    }

    @Override public void onPause() {
        super.onPause();
        WaterSurfaceV19View.DrawThread thread = surfaceView.drawThread;
        if (thread != null) {
            // The stopped thread is not joined; dropping the reference lets onResume build a new
            // one, since a finished thread cannot be restarted.
            thread.running = false;
            surfaceView.drawThread = null;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // A new thread, built with a null argument, starts only when the view's running flag is
        // set and no thread remains from before.
        if (surfaceView.running && surfaceView.drawThread == null) {
            surfaceView.drawThread = surfaceView.new DrawThread(null);
            surfaceView.drawThread.start();
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Plays only when music is enabled and the phone is idle, or no TelephonyManager is
        // available.
        if(UserPrefs.getInstance().isMusicOpen() && (tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE)){
            BackgroundMusic.Holder.INSTANCE.play();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses music only when the screen is off or another package is on top.
        if(!ScreenUtils.isScreenOn(this) || !ScreenUtils.getTopPackageName(this).equals(this.getPackageName())){
            BackgroundMusic.Holder.INSTANCE.pause();
        }
    }

}
