/*
 * Draws a tilting drink glass on a transparent SurfaceView and runs its fill and pour simulation.
 * A draw thread paints each frame: the background, then the glass contents with everything above a
 * liquid line cleared, the line rotated by the device tilt, then fruit, a tiled foam strip, rising
 * bubbles and a foreground image. Each frame also advances the liquid level: while filling,
 * liquidHeight grows until totalRise reaches maxHeight, and after that a tilt past a computed
 * spill angle lowers it until the glass is drained. surfaceCreated sizes the glass, decodes the
 * frames and builds fruitLayer, surfaceChanged starts the sensors and the thread, and
 * surfaceDestroyed stops them. LOCK keeps drawing, fruit queueing and teardown from overlapping.
 */
package com.valrato.water.fun.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import app.common.util.ScreenUtils;
import c.d.a.a.ui.BitmapCache;
import app.fruit.physics.Bubble;
import app.fruit.physics.FruitWorld;
import app.fruit.physics.MusicPlayer;
import app.fruit.physics.VolumeScale;
import app.splash.listeners.OrientationListener;
import app.splash.listeners.ShakeCallback;
import c.d.a.a.sensor.ShakeDetector;
import app.ui.listener.SurfaceHideRunnable;
import app.ui.listener.SurfaceShowRunnable;
import com.valrato.water.fun.activity.SurfaceActivity;
import com.valrato.water.fun.cn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class WaterSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Shared monitor. The draw thread holds it for each frame, queued fruit additions hold it, and
     * surfaceDestroyed holds it, so bitmaps and fruitLayer are never released in the middle of a
     * frame.
     */
    public static final Object LOCK = new Object();
    public static final int[] FOAM_IDS = {
            R.drawable.foam_1, R.drawable.foam_2, R.drawable.foam_3, R.drawable.foam_4,
            R.drawable.foam_5, R.drawable.foam_6, R.drawable.foam_7, R.drawable.foam_8,
            R.drawable.foam_9, R.drawable.foam_10, R.drawable.foam_11, R.drawable.foam_12,
            R.drawable.foam_13, R.drawable.foam_14, R.drawable.foam_15, R.drawable.foam_16,
            R.drawable.foam_17, R.drawable.foam_18, R.drawable.foam_19, R.drawable.foam_20,
            R.drawable.foam_21, R.drawable.foam_22, R.drawable.foam_23, R.drawable.foam_24,
            R.drawable.foam_25, R.drawable.foam_26, R.drawable.foam_27, R.drawable.foam_28,
            R.drawable.foam_29, R.drawable.foam_30, R.drawable.foam_31, R.drawable.foam_32,
            R.drawable.foam_33, R.drawable.foam_34, R.drawable.foam_35, R.drawable.foam_36,
            R.drawable.foam_37, R.drawable.foam_38, R.drawable.foam_39, R.drawable.foam_40,
            R.drawable.foam_41
    };
    /**
     * 41 / 2 = 20 by integer division. After the first full sweep, the foam animation turns back
     * at this index instead of at the last frame.
     */
    public static final int FOAM_HALF_COUNT = FOAM_IDS.length / 2;
    public static final int[] BUBBLE_IDS = {R.drawable.bubble1, R.drawable.bubble2, R.drawable.bubble3, R.drawable.bubble4,
            R.drawable.bubble5, R.drawable.bubble6, R.drawable.bubble7, R.drawable.bubble8};

    public DrawThread drawThread; //绘制线程
    public FruitWorld fruitLayer;      //水果图层
    public boolean surfaceReady = false;       //表面已就绪

    //待显示水果
    public Queue<Integer> pendingFruits = new LinkedList<>();

    public boolean filling;                //装填中

    public boolean reachedTop;             //到达顶端
    public int bgiId;                      //背景图片
    public Bitmap backgroundBitmap;        //背景图像
    public Bitmap scaledBackground;        //缩放图像
    public Bitmap foregroundBitmap;        //前景图像
    public Bitmap[] foamFrames;            //泡沫帧图
    public int foamIndex = 0;              //泡沫图片索引
    public boolean ascending;
    public int foamStep;                   //泡沫步进
    public int frameCounter = 0;           //帧计数器

    public Bitmap[] bubbleFrames;
    public ArrayList<Bubble> bubbles;      //气泡集合
    /**
     * Limit checked by addFruit. The draw thread lowers it to the current drop count after
     * sustained low frame rates and restores it to 18 when the frame rate recovers.
     */
    public int maxFruit = 18;              //水果数量上限
    /**
     * Set in surfaceCreated to 82% of the view height. Filling stops once totalRise reaches it.
     */
    public float maxHeight;                //最大装载高度
    public float riseStep;                 //上升步长
    /**
     * Base amount liquidHeight drops per frame while pouring, before it is multiplied by the
     * tilt-dependent outSpeed.
     */
    public float riseSpeed;                //下降步长
    /**
     * Counts only what filling added, so pouring during the fill does not lengthen it. The fill
     * ends after about 1 / 0.009 ≈ 112 frames.
     */
    public float totalRise;                //累计上升

    /**
     * Tilt in degrees. Each frame rotates the canvas by its negative around the view centre.
     */
    public float tiltAngle = 0;                        //倾斜角度
    public boolean drained;                            //已经排干
    public float liquidHeight;                         //液体高度
    public boolean drainSoundPlayed;                   //排干时声音播放
    /**
     * Set on the canvas before each foam tile so the scaled and mirrored tiles are anti-aliased
     * and filtered.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);  //过滤器
    public Paint paint = new Paint();                  //画笔

    public UiShakeListener uiShakeListener;
    public MusicPlayer soundPlayer;                    //音乐播放器
    public BitmapCache bitmapCache;
    public int addSoundRes;
    public int drinkType;
    public OrientationEventListener tiltListener;
    public ShakeDetector shakeDetector;

    /**
     * Empty marker type. drawFrame casts the registered listener to SurfaceActivity to reach
     * shakeContainer, so the listener must be that activity.
     */
    public interface UiShakeListener {
    }

    /**
     * The context is cast to Activity to read the DRINK_TYPE extra, so the view must be inflated
     * by an Activity.
     */
    public WaterSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        soundPlayer = MusicPlayer.getInstance();
        int drinkType = ((Activity) getContext()).getIntent().getIntExtra("DRINK_TYPE", 0);
        this.drinkType = drinkType;
        // Maps the drink type to a pouring-in sound: 0 gives add_cocktail, 1 gives add_cola, 2
        // gives add_juice, and any other value gives 0.
        this.addSoundRes = drinkType != 0 ? drinkType != 1 ? drinkType != 2 ? 0 : R.raw.add_juice : R.raw.add_cola : R.raw.add_cocktail;
        bitmapCache = new BitmapCache();
        tiltListener = new OrientationListener(this, getContext(), 35000);
        shakeDetector = new ShakeDetector(getContext());
        shakeDetector.listener = new ShakeCallback(this);
        // The initial background goes through bitmapCache, so later loadBackground calls with the
        // same id reuse the decoded bitmap.
        loadBackground(R.drawable.bg_icon_1_bg);
    }

    /**
     * Renders one frame and advances the liquid simulation. It is called only from DrawThread
     * while LOCK is held, and does nothing if lockCanvas returns null.
     */
    public static void drawFrame(WaterSurfaceView waterView) {
        // 锁定Canvas
        Canvas canvas = waterView.getHolder().lockCanvas();
        if (canvas != null) {
            // 方形Surface背景
            waterView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(waterView.paint);

            // 背景
            if (waterView.backgroundBitmap != null && !waterView.backgroundBitmap.isRecycled()) {
                waterView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                canvas.drawBitmap(waterView.backgroundBitmap, null, new RectF(0, 0, waterView.getWidth(), waterView.getHeight()), waterView.paint);
            } else if (waterView.backgroundBitmap == null) {
                waterView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            }

            // 离屏图层
            int sc = canvas.saveLayerAlpha(new RectF(0, 0, waterView.getWidth(), waterView.getHeight()), 255);

            // 缩放背景图
            if (waterView.scaledBackground != null && !waterView.scaledBackground.isRecycled()) {
                int w = waterView.getWidth();
                int h = waterView.getHeight();
                canvas.drawBitmap(waterView.scaledBackground, null, new Rect(0, 0, w, h), waterView.paint);
            }

            // 按倾斜角度清除液面以上区域
            canvas.save();
            float incline = waterView.tiltAngle;
            // Rotating against the tilt keeps the liquid surface level while the glass tilts.
            canvas.rotate(-incline, waterView.getWidth() / 2f, waterView.getHeight() / 2f);

            // 计算液面位置
            float degree = Math.abs(incline);
            if (degree > 90f && degree <= 180f) {
                degree = 180f - degree;
            }
            // The line rises with liquidHeight and moves by an extra (H−W)/4·sin(tilt). For
            // example, with H=1600, W=900, liquidHeight=400 and a 30° tilt: 1600−400−175·0.5 =
            // 1112.5. At 0° the line is at 1200.
            float baseLine = (float) (waterView.getHeight() - waterView.liquidHeight - (waterView.getHeight() - waterView.getWidth()) / 4f * Math.sin(Math.toRadians(degree)));
            // The rectangle is widened to the view diagonal on both sides so its ends stay beyond
            // the view edges after rotation. With W=900 and H=1600 the diagonal is about 1835.8,
            // which gives left ≈ −467.9 and right ≈ 1367.9.
            float angLen = (float) Math.sqrt(Math.pow(waterView.getHeight(), 2) + Math.pow(waterView.getWidth(), 2));
            float left = -(angLen - waterView.getWidth()) / 2f;
            float right = waterView.getWidth() + (angLen - waterView.getWidth()) / 2f;
            float top = -waterView.getWidth() / 4f;
            waterView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(new RectF(left, top, right, baseLine), waterView.paint);
            canvas.restore();

            // 恢复正常混合模式
            waterView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            // 水果更新和绘制
            waterView.fruitLayer.step(incline, baseLine - 30);
            waterView.fruitLayer.draw(waterView.getContext(), canvas, waterView.paint, incline);

            // 泡沫绘制
            canvas.save();
            canvas.rotate(-incline, waterView.getWidth() / 2f, waterView.getHeight() / 2f);
            Bitmap foam = waterView.foamFrames[waterView.foamIndex];
            float bottom = 0;
            if (foam != null && foam.getWidth() > 0 && foam.getHeight() > 0) {
                float midY = baseLine;
                // The foam strip is centred vertically on the liquid line. Both axes are scaled by
                // scaleY, so the tiles keep their aspect ratio.
                float top1 = midY - foam.getHeight() * VolumeScale.scaleY / 2f;
                float bottom1 = midY + foam.getHeight() * VolumeScale.scaleY / 2f;

                float foamWidth = 1f * foam.getWidth() * VolumeScale.scaleY;
                float paddingW = foamWidth / 2f;
                int count = 0;
                // Tiles start half a tile left of the widened rectangle and continue past its
                // right end. Each step is foamWidth−1, so neighbours overlap by one pixel. Odd
                // tiles are flipped horizontally, translated by x+foamWidth and scaled by a
                // negative factor, so they mirror within their own span. For example, a 200px
                // frame with scaleY 1.5 gives 300px tiles placed every 299px.
                for (float x = left - paddingW; x - paddingW < right; x += foamWidth - 1) {
                    Matrix matrix = new Matrix();
                    if (count % 2 == 1) {
                        matrix.preTranslate(x + foamWidth, top1);
                        matrix.preScale(-1f * VolumeScale.scaleY, (bottom1 - top1) / foam.getHeight());
                    } else {
                        matrix.preTranslate(x, top1);
                        matrix.preScale(1f * VolumeScale.scaleY, (bottom1 - top1) / foam.getHeight());
                    }
                    canvas.setDrawFilter(waterView.drawFilter);
                    if (!foam.isRecycled()) {
                        canvas.drawBitmap(foam, matrix, waterView.paint);
                    }
                    count++;
                }
                // Bubbles are removed at this height. If the foam frame is null or empty, bottom
                // stays 0.
                bottom = bottom1 - 30;
            }
            // 泡沫帧
            int nowIndex = waterView.foamIndex;
            // foamFrames is stored in reverse order. The index first climbs 0→40, then falls back
            // to 0, which clears ascending. From then on it bounces between 0 and FOAM_HALF_COUNT
            // (20).
            if (nowIndex == 0 && waterView.foamStep == -1) {
                waterView.ascending = false;
            }
            if (waterView.ascending && nowIndex == waterView.foamFrames.length - 1 ||
                    !waterView.ascending && nowIndex == FOAM_HALF_COUNT) {
                waterView.foamStep = -1;
            } else if (nowIndex == 0) {
                waterView.foamStep = 1;
            }
            // The frame index moves only on every second drawn frame, which halves the foam
            // animation speed.
            if (waterView.frameCounter++ % 2 == 0) waterView.foamIndex += waterView.foamStep;
            // 气泡绘制
            if (!waterView.drained && waterView.liquidHeight > 0) {
                // The size check runs once per frame before six bubbles are added, so the list can
                // reach 105. The first three span the liquid column; the other three are given a
                // lower bound W/4 below the liquid bottom.
                if (waterView.bubbles.size() < 100) {
                    // 气泡产生
                    for (int i = 0; i < 3; i++) {
                        waterView.bubbles.add(new Bubble(waterView.bubbleFrames.length, left, baseLine, right, baseLine + waterView.liquidHeight));
                    }
                    for (int i = 0; i < 3; i++) {
                        waterView.bubbles.add(new Bubble(waterView.bubbleFrames.length, left, right, baseLine + waterView.liquidHeight + waterView.getWidth() / 4f));
                    }
                }
                Iterator<Bubble> bubbleItr = waterView.bubbles.iterator();
                while (bubbleItr.hasNext()) {
                    Bubble bubble = bubbleItr.next();
                    bubble.draw(canvas, waterView.bubbleFrames[bubble.frameIndex], waterView.paint);
                    // A bubble is dropped once currentY minus targetY reaches the foam's lower
                    // edge.
                    if (bubble.currentY - bubble.targetY <= bottom) bubbleItr.remove();
                }
            }
            canvas.restore();

            // Composites the offscreen layer onto the canvas. The foreground is drawn afterwards,
            // so the CLEAR rectangle never touches it and it sits on top of everything.
            canvas.restoreToCount(sc);

            if (waterView.foregroundBitmap != null && !waterView.foregroundBitmap.isRecycled()) {
                int w = waterView.getWidth();
                int h = waterView.getHeight();
                canvas.drawBitmap(waterView.foregroundBitmap, null, new Rect(0, 0, w, h), waterView.paint);
            }

            // 喝完后显示控件
            if (waterView.drained && waterView.uiShakeListener != null) {
                // View visibility must change on the UI thread, so showing the shake controls once
                // drained is posted with runOnUiThread instead of being done on the draw thread.
                LinearLayout shakeContainer = ((SurfaceActivity) waterView.uiShakeListener).shakeContainer;
                if (shakeContainer != null) {
                    if (shakeContainer.getVisibility() == View.GONE) {
                        ((SurfaceActivity) waterView.uiShakeListener).runOnUiThread(new SurfaceShowRunnable(((SurfaceActivity) waterView.uiShakeListener)));
                    }
                }
            }

            // 装水
            if (waterView.filling) {
                // Both counters grow by the same step. liquidHeight can later be reduced by
                // pouring, but totalRise cannot.
                waterView.liquidHeight += waterView.riseStep;
                waterView.totalRise += waterView.riseStep;
                if (waterView.liquidHeight >= waterView.maxHeight && !waterView.reachedTop) {
                    waterView.reachedTop = true;
                }

                if (waterView.uiShakeListener != null) {
                    // While filling, any visible shake controls are hidden through the UI thread,
                    // the reverse of the drained case above.
                    LinearLayout shakeContainer = ((SurfaceActivity) waterView.uiShakeListener).shakeContainer;
                    if (shakeContainer != null) {
                        if (shakeContainer.getVisibility() == View.VISIBLE) {
                            ((SurfaceActivity) waterView.uiShakeListener).runOnUiThread(new SurfaceHideRunnable(((SurfaceActivity) waterView.uiShakeListener)));
                        }
                    }
                }
            }

            // 判断是否倒出
            boolean outOfLiquid;
            // At 90° or more the glass always pours. Below that, a spill angle is derived from the
            // current level, with a different formula for each band. For example, with H=1600,
            // W=900 and scaleX 1: a level of 1100 gives atan((1600−1100−350)/450) ≈ 18.4°, and a
            // level of 300 gives atan(1600²/(1800·300)) ≈ 78.1°.
            if (Math.abs(incline) >= 90) {
                outOfLiquid = true;
            } else {
                double outAngle;
                if (waterView.liquidHeight >= waterView.getHeight() * 0.65f) {
                    outAngle = (waterView.getHeight() - waterView.liquidHeight - (350f * VolumeScale.scaleX)) / (waterView.getWidth() / 2f);
                } else if (waterView.liquidHeight >= waterView.getHeight() * 0.6f) {
                    outAngle = (waterView.getHeight() - waterView.liquidHeight - (400f * VolumeScale.scaleX)) / (waterView.getWidth() / 2f);
                } else if (waterView.liquidHeight >= waterView.getHeight() * 0.5f) {
                    outAngle = (waterView.getHeight() - waterView.liquidHeight - (500f * VolumeScale.scaleX)) / (waterView.getWidth() / 2f);
                } else if (waterView.liquidHeight >= waterView.getHeight() * 0.4f) {
                    outAngle = Math.pow(waterView.getHeight(), 2) / (2 * waterView.getWidth() * (waterView.liquidHeight + (600f * VolumeScale.scaleX)));
                } else if (waterView.liquidHeight >= waterView.getHeight() * 0.25f) {
                    outAngle = Math.pow(waterView.getHeight(), 2) / (2 * waterView.getWidth() * (waterView.liquidHeight + (300f * VolumeScale.scaleX)));
                } else {
                    // At a level of exactly 0 this divides by zero, giving Infinity, and atan
                    // gives 90°, so an empty glass below 90° of tilt is never treated as pouring.
                    outAngle = Math.pow(waterView.getHeight(), 2) / (2 * waterView.getWidth() * waterView.liquidHeight);
                }
                outAngle = Math.atan(outAngle);
                outAngle = Math.toDegrees(outAngle);
                outOfLiquid = Math.abs((float) outAngle) <= Math.abs(incline);
            }

            // 倒出
            if (outOfLiquid) {
                float outSpeed;
                incline = Math.abs(incline);
                // Below 90° the factor runs from 1 to 1.5; for example, 30° gives 1.25. From 90°
                // to 180° it runs from 2 to 3, so pouring is faster once the glass is past
                // horizontal.
                if (incline < 90f) {
                    outSpeed = (float) (1 + Math.sin(Math.toRadians(incline)) / 2);
                } else {
                    outSpeed = (float) (3 - Math.sin(Math.toRadians(incline)));
                }
                waterView.liquidHeight -= waterView.riseSpeed * outSpeed;
                // The pouring sound plays only after filling, before draining, when nothing is
                // playing and the end sound has not been used. When the glass is not pouring and
                // not filling, the sound is stopped.
                if (!waterView.filling && !waterView.drained) {
                    if (!waterView.soundPlayer.isPlaying() && !waterView.drainSoundPlayed)
                        waterView.soundPlayer.play(waterView.getContext(), R.raw.drink_mix);
                }
            } else if (!waterView.filling) waterView.soundPlayer.stop();

            // 喝完
            if (waterView.liquidHeight <= 0 && !waterView.filling) {
                waterView.drained = true;
                if (!waterView.drainSoundPlayed) {
                    waterView.soundPlayer.stop();
                    waterView.soundPlayer.play(waterView.getContext(), R.raw.drink_end);
                    waterView.drainSoundPlayed = true;
                }
            } else if (waterView.totalRise >= waterView.maxHeight) {
                waterView.filling = false;
                waterView.drained = false;
            }
            // 释放画布
            try {
                waterView.getHolder().unlockCanvasAndPost(canvas);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Sensors are re-enabled on every surface change. A thread is created only when none
        // exists, so a resize does not start a second one.
        tiltListener.enable();
        shakeDetector.start();
        surfaceReady = true;
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Fill geometry scales with the view height. For example, H=1600 gives maxHeight 1312,
        // riseStep ≈ 11.81 and riseSpeed ≈ 8.53 per frame.
        maxHeight = getHeight() * 0.82f;
        riseStep = 0.009f * maxHeight;
        riseSpeed = 0.0065f * maxHeight;
        bubbles = new ArrayList<>();

        // 主背景缩放适配
        int maxBgWidth = Math.max(ScreenUtils.dpToPx(getContext(), 360), 540);
        int maxBgHeight = Math.max(ScreenUtils.dpToPx(getContext(), 640), 960);

        // bgiId is read only here, so setBgiId must be called before the surface is created for it
        // to apply.
        scaledBackground = ScreenUtils.decodeSampledBitmap(getResources(), bgiId, maxBgWidth, maxBgHeight);

        foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fgi);

        int bubFrameCount = BUBBLE_IDS.length;
        bubbleFrames = new Bitmap[bubFrameCount];
        for (int i = 0; i < bubFrameCount; i++) {
            bubbleFrames[i] = BitmapFactory.decodeResource(getResources(), BUBBLE_IDS[i]);
        }

        int foamFrameCount = FOAM_IDS.length;
        foamFrames = new Bitmap[foamFrameCount];
        for (int i = 0; i < foamFrameCount; i++) {
            Bitmap frame = BitmapFactory.decodeResource(getResources(), FOAM_IDS[i]);
            // Stored reversed: foamFrames[0] holds foam_41 and foamFrames[40] holds foam_1.
            foamFrames[foamFrameCount - 1 - i] = frame;
        }

        // resetState calls bubbles.clear(), so the list must be created first. It also sets
        // filling and plays the add sound, starting a new fill.
        resetState();
        // drawFrame dereferences fruitLayer on every frame, so it must exist before the first
        // frame.
        fruitLayer = new FruitWorld(getContext(), new RectF(0, 0, getWidth(), getHeight()));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Teardown runs under LOCK so any frame in progress finishes before sensors stop and
        // bitmaps are recycled. Setting running false ends the loop after the current iteration,
        // and nulling drawThread lets the next surfaceChanged start a new thread.
        surfaceReady = false;
        synchronized (LOCK) {
            tiltListener.disable();
            shakeDetector.sensorManager.unregisterListener(shakeDetector);
            if (drawThread != null) {
                drawThread.running = false;
                drawThread = null;
            }
            soundPlayer.release();
            releaseBitmaps();
            fruitLayer.dispose();
        }
    }

    /**
     * 添加水果
     *
     * @param fruitType 水果类型
     */
    public void addFruit(int fruitType) {
        // Refuses a fruit only when the count is at least maxFruit and above 3. Four fruits are
        // always accepted even if the draw thread lowered maxFruit; for example, with maxFruit 2
        // and count 3 the fruit is still queued.
        int count = fruitLayer.getDropCount();
        if (count >= maxFruit && count > 3) {
            Context context = getContext();
            if (context != null)
                Toast.makeText(context, context.getString(R.string.maximum_fruit), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Fruits are queued here under LOCK and spawned by the draw thread under LOCK
                // before its next frame.
                ScreenUtils.uiHandler.post(() -> {
                    synchronized (LOCK) {
                        pendingFruits.add(fruitType);
                    }
                });
            } catch (NullPointerException e) {
                addFruit(fruitType);
            }
        }
    }

    /**
     * 加载背景
     *
     * @param resId 资源ID
     */
    public void loadBackground(int resId) {
        // Decodes only on a cache miss with a positive id. A non-positive id with no cached entry
        // leaves backgroundBitmap null, and drawFrame then skips the background.
        Bitmap back = bitmapCache.get(resId);
        if (back == null && resId > 0) {
            int maxWidth = Math.max(ScreenUtils.dpToPx(getContext(), 360), 540);
            int maxHeight = Math.max(ScreenUtils.dpToPx(getContext(), 640), 960);
            back = ScreenUtils.decodeSampledBitmap(getResources(), resId, maxWidth, maxHeight);
            bitmapCache.put(resId, back);
        }
        backgroundBitmap = back;
    }

    /**
     * 释放Bitmap资源
     */
    public final void releaseBitmaps() {
        // Recycles only the bitmaps decoded in surfaceCreated; backgroundBitmap stays in
        // bitmapCache. Both arrays keep their length but hold nulls, so surfaceCreated must have
        // run before this is called.
        recycleBitmap(scaledBackground);
        scaledBackground = null;
        recycleBitmap(foregroundBitmap);
        foregroundBitmap = null;
        for (Bitmap frame : bubbleFrames) {
            recycleBitmap(frame);
        }
        Arrays.fill(bubbleFrames, null);
        for (Bitmap frame : foamFrames) {
            recycleBitmap(frame);
        }
        Arrays.fill(foamFrames, null);
        System.gc();
    }

    /**
     * 释放单个Bitmap
     */
    public void recycleBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so releasing the same bitmap twice does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Restores the start-of-fill state: filling from zero, the foam sweep ascending from step 1,
     * and the drain flags cleared, so the end sound can play again after this fill.
     */
    public final void resetState() {
        filling = true;
        reachedTop = false;
        ascending = true;
        foamStep = 1;
        drained = false;
        drainSoundPlayed = false;
        liquidHeight = 0f;
        totalRise = 0f;
        bubbles.clear();
        soundPlayer.play(getContext(), addSoundRes);
    }

    public void setBgiId(int bgiId) {
        this.bgiId = bgiId;
    }

    public void setUiShakeListener(UiShakeListener listener) {
        uiShakeListener = listener;
    }

    /**
     * 绘制线程
     */
    public class DrawThread extends Thread {
        /**
         * Checked at the top of each loop pass. surfaceDestroyed sets it to false.
         */
        public boolean running = true;
        public long lastLowFpsTime = 0;    //上一低帧数的时间
        public boolean adaptive = true;    //运用自适应

        /**
         * Each pass first spawns the queued fruit and then draws, both under LOCK, and then sleeps
         * to fill a 35 ms frame. For example, a 10 ms frame sleeps 25 ms and counts as 28 fps
         * (about 1000/35), while a 50 ms frame measures 1000/50 = 20 fps.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run() {
            super.run();
            while (running) {
                if (running) {
                    final long beginTime = System.currentTimeMillis();
                    synchronized (LOCK) {
                        while (pendingFruits.size() > 0) {
                            // The loop condition guarantees the queue is non-empty, so poll never
                            // returns null here.
                            int fruit = pendingFruits.poll();
                            fruitLayer.spawnDrop(fruit);
                        }
                        drawFrame(WaterSurfaceView.this);
                    }
                    final long endTime = System.currentTimeMillis();

                    final int frameInterval = 35, averageInterval = 28;
                    long sleepTime = frameInterval - (endTime - beginTime);
                    long currentFps;
                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        currentFps = averageInterval;
                    } else {
                        // This branch runs only when a frame took at least 35 ms, so the divisor
                        // is never zero.
                        currentFps = 1000L / (endTime - beginTime);
                    }

                    if (adaptive) {
                        final long delayTime = 500, lowFps = 12;
                        final int falseMax = 18;
                        // The first frame below 12 fps only records the time. If frames stay below
                        // 12 fps for more than 500 ms, maxFruit is frozen at the current drop
                        // count. Any faster frame restores the limit to 18 and clears the
                        // timestamp.
                        if (currentFps < lowFps) {
                            long beginLowTime = lastLowFpsTime;
                            long nowTime = System.currentTimeMillis();
                            if (beginLowTime <= 0) {
                                lastLowFpsTime = nowTime;
                                continue;
                            }
                            if (nowTime - lastLowFpsTime > delayTime) {
                                maxFruit = fruitLayer.getDropCount();
                            }
                        } else {
                            maxFruit = falseMax;
                            if (lastLowFpsTime > 0) {
                                lastLowFpsTime = 0;
                            }
                        }
                    }
                }
            }
        }


    }
}
