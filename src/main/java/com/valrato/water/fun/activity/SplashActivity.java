/*
 * Registers two lifecycle-bound observers on the shared event bus and then posts the crab event.
 * Meanwhile a VideoView plays the splash clip from the app's raw resources, and its prepared, info
 * and error callbacks share one holder. Events are keyed by name, and bus creates each live data
 * on first use, so this activity and any later sender reach the same instance. The navigate event
 * is sent when timeoutRunnable runs.
 */
package com.valrato.water.fun.activity;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ComponentActivity;
import androidx.lifecycle.BusLiveData;

import com.valrato.water.fun.cn.R;
import com.valrato.water.fun.view.SplashVideoView;

import java.util.Map;

import app.splash.listeners.VideoErrorListener;
import app.splash.listeners.VideoInfoListener;
import app.splash.listeners.VideoPreparedListener;
import app.ui.listener.SplashCrabObserver;
import app.ui.listener.SplashNavigateObserver;
import app.ui.listener.SplashVideoCallbackHolder;
import c.d.a.a.bus.EventBus;

/**
 * The launcher: plays the splash video, starts the crab once the splash is up and, 3 s after, opens
 * the main screen, both through the event bus.
 */
public class SplashActivity extends ComponentActivity {
    public static final String EVENT_CRAB = "splash_crab";
    public static final String EVENT_NAVIGATE = "splash_navigate";

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutRunnable = () -> bus(EVENT_NAVIGATE).setValue(true);
    public ImageView crabView;
    public AnimationDrawable crabAnimation;
    public View videoLayout;
    public View fallbackView;
    public SplashVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        videoLayout = findViewById(R.id.video_layout);
        fallbackView = findViewById(R.id.fallback);
        videoView = findViewById(R.id.video_view);

        SplashVideoCallbackHolder holder = new SplashVideoCallbackHolder(this);
        videoView.setOnPreparedListener(new VideoPreparedListener(holder));
        videoView.setOnInfoListener(new VideoInfoListener(holder));
        videoView.setOnErrorListener(new VideoErrorListener(videoView, holder));
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
        videoView.start();

        // The observers come first because BusLiveData hands a new observer only values set after
        // it subscribed, so a crab event posted earlier would be missed. Both observers are bound
        // to this activity and go away when it is destroyed.
        bus(EVENT_CRAB).observe(this, new SplashCrabObserver(this));
        bus(EVENT_NAVIGATE).observe(this, new SplashNavigateObserver(this));
        bus(EVENT_CRAB).setValue(true);
    }

    /**
     * The bus's live data for an event name, made on first use.
     */
    public static BusLiveData<Object> bus(String name) {
        // The map belongs to a static singleton, so a name keeps the same live data for as long as
        // the process lives.
        Map<String, BusLiveData<Object>> map = EventBus.SingletonHolder.instance.liveDataMap;
        if (!map.containsKey(name)) {
            map.put(name, new BusLiveData<>());
        }
        return map.get(name);
    }
}
