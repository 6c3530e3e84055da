/*
 * Renders a drink on a translucent surface that fills, then pours out as the device tilts. Layers
 * are drawn in order: a background, an opaque region rotated by tiltAngle, fruit from FruitWorld,
 * an animated foam strip, rising bubbles, a foreground, and a shake hint once the cup is empty.
 * surfaceCreated sizes the fill and drain steps, decodes bitmaps and builds fruitLayer, and
 * surfaceChanged then starts DrawThread. Each loop of DrawThread drains queued drops and calls
 * drawFrame under drawLock. surfaceDestroyed takes the same lock before stopping the thread,
 * releasing sound and recycling bitmaps. Fill and pour state changes only inside drawFrame and
 * reset().
 */
package com.valrato.water.fun.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.common.util.ScreenUtils;
import app.fruit.physics.Bubble;
import app.fruit.physics.FruitWorld;
import app.fruit.physics.MusicPlayer;
import app.fruit.physics.VolumeScale;
import app.splash.listeners.WaterSurfaceV19ShakeListener;
import app.splash.listeners.V19OrientationListener;
import c.d.a.a.sensor.ShakeDetector;

import com.valrato.water.fun.cn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class WaterSurfaceV19View extends SurfaceView implements SurfaceHolder.Callback {
    public FruitWorld fruitLayer;

    /**
     * Static, so every instance shares it; it serializes frame drawing, pendingDrops access from
     * the UI thread, and teardown in surfaceDestroyed.
     */
    public static final Object drawLock = new Object();

    public static final int[] foamIds = {R.drawable.foam_1, R.drawable.foam_2, R.drawable.foam_3, R.drawable.foam_4, R
            .drawable.foam_5, R.drawable.foam_6, R.drawable.foam_7, R.drawable.foam_8, R.drawable.foam_9, R.drawable
            .foam_10, R.drawable.foam_11, R.drawable.foam_12, R.drawable.foam_13, R.drawable.foam_14, R.drawable
            .foam_15, R.drawable.foam_16, R.drawable.foam_17, R.drawable.foam_18, R.drawable.foam_19, R.drawable
            .foam_20, R.drawable.foam_21, R.drawable.foam_22, R.drawable.foam_23, R.drawable.foam_24, R.drawable
            .foam_25, R.drawable.foam_26, R.drawable.foam_27, R.drawable.foam_28, R.drawable.foam_29, R.drawable
            .foam_30, R.drawable.foam_31, R.drawable.foam_32, R.drawable.foam_33, R.drawable.foam_34, R.drawable
            .foam_35, R.drawable.foam_36, R.drawable.foam_37, R.drawable.foam_38, R.drawable.foam_39, R.drawable
            .foam_40, R.drawable.foam_41};
    /**
     * 41 / 2 = 20; once the first full foam sweep ends, foamIndex swings between 0 and this value.
     */
    public static final int foamHalfCount = foamIds.length / 2;
    public static final int[] bubbleIds = {R.drawable.bubble1, R.drawable.bubble2, R.drawable.bubble3, R.drawable
            .bubble4, R.drawable.bubble5, R.drawable.bubble6, R.drawable.bubble7, R.drawable.bubble8};

    /**
     * Read when surfaceCreated decodes the background, so it must be set before the surface
     * exists.
     */
    public int bgiId;
    /**
     * Degrees; drawFrame rotates the canvas by its negative around the view centre, and a
     * magnitude of 90 or more always pours.
     */
    public float tiltAngle;
    public boolean running = false;

    public DrawThread drawThread;
    public OrientationEventListener orientationListener;
    public ShakeDetector shakeDetector;

    /**
     * Filled on the UI thread by queueDrop and emptied by DrawThread, always under drawLock.
     */
    public Queue<Integer> pendingDrops = new LinkedList<>();

    public Bitmap backgroundBitmap;
    public Bitmap foregroundBitmap;

    public ArrayList<Bubble> bubbles;
    public Bitmap[] bubbleBitmaps;
    public Bitmap[] foamBitmaps;

    /**
     * Index into foamBitmaps, moved by direction (+1 or -1) every second frame; rising stays true
     * until the first sweep returns to 0.
     */
    public int foamIndex = 0;
    public boolean rising;
    public int direction;

    public int frameCounter = 0;
    /**
     * Drop cap checked by queueDrop: 18 normally, frozen at the current drop count when frames
     * stay slow.
     */
    public int maxFruit = 18;

    /**
     * Set when the cup empties; it stops bubble creation and drawing and shows the shake text.
     */
    public boolean showShakeHint;

    public Paint paint;
    public PaintFlagsDrawFilter drawFilter;


    //回调标记变量
    public boolean levelReached;
    //是否在注水
    public boolean filling;
    /**
     * Makes drink_end play once per reset cycle.
     */
    public boolean endSoundPlayed;

    //每帧注水的增量
    public float waveStep;
    //杯里水面的高度
    public float level;
    //倒水距离
    public float distance;
    //杯子的高度
    public float maxLevel;
    /**
     * Base amount removed from level each pouring frame, scaled by the tilt coefficient in
     * drawFrame.
     */
    public float drainRate;

    public int drinkType;
    /**
     * Fill sound chosen from drinkType; a type other than 0, 1 or 2 leaves it 0.
     */
    public int soundResId;
    public MusicPlayer soundPlayer;

    public class DrawThread extends Thread{
        public boolean running = true;

        /**
         * Time the frame rate first fell below 12 fps; 0 means frames are not currently slow.
         */
        public long slowSince = 0;
        public boolean adaptive = true;

        public DrawThread(V19OrientationListener orientationListener) {
            super();
        }

        @Override
        public void run() {
            long elapsed;
            long frameRate;

            super.run();

            while (this.running) {
                if (!this.running)
                    break;

                long begin = System.currentTimeMillis();

                // Holding drawLock makes queued drops join the world before this frame, and keeps
                // teardown from running mid-frame.
                synchronized (drawLock) {
                    //处理待加入的水滴
                    while (pendingDrops.size() > 0) {
                        int index = pendingDrops.poll();
                        fruitLayer.spawnDrop(index);
                    }
                    drawFrame(WaterSurfaceV19View.this);
                }

                // Frame budget of 35 ms. A frame that finishes early sleeps the remainder and
                // counts as 28 fps (1000 / 35 ≈ 28.6). Otherwise elapsed is at least 35, so the
                // division is safe; a 100 ms frame gives 10 fps.
                long sleep = 35L;
                elapsed = System.currentTimeMillis() - begin;
                sleep -= elapsed;

                if (sleep > 0) {
                    try {
                        sleep(sleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    frameRate = 28L;
                } else {
                    frameRate = 1000L / elapsed;
                }

                if (adaptive) {
                    // Below 12 fps the first slow frame only records the time; after 500 ms of
                    // steady slowness maxFruit is pinned to the current drop count, so queueDrop
                    // stops accepting more.
                    if (frameRate < 12L) {
                        long now = System.currentTimeMillis();
                        if (slowSince <= 0L)
                            slowSince = now;
                        else {
                            //持续500ms低帧率时限制水滴数量
                            if (now - slowSince > 500L)
                                maxFruit = fruitLayer.getDropCount();
                            continue;
                        }
                    } else {
                        // Any frame at 12 fps or more lifts the cap back to 18 and restarts the
                        // slow timer.
                        maxFruit = 18;
                        if (slowSince > 0L)
                            slowSince = 0L;

                    }
                }
            }
        }
    }

    /**
     * The context must be an Activity, since its intent is read below. Z order on top with a
     * translucent format lets cleared pixels show what lies beneath.
     */
    public WaterSurfaceV19View(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setZOrderOnTop(true);
        this.setZOrderMediaOverlay(true);

        SurfaceHolder holder = this.getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);

        tiltAngle = 0;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();

        soundPlayer = MusicPlayer.getInstance();

        //不同饮品类型加载不同的音频文件
        drinkType = ((Activity) getContext()).getIntent().getIntExtra("DRINK_TYPE", 0);
        switch (drinkType) {
            case 0:
                soundResId = R.raw.add_cocktail;
                break;
            case 1:
                soundResId = R.raw.add_cola;
                break;
            case 2:
                soundResId = R.raw.add_juice;
                break;
        }
        orientationListener = new V19OrientationListener(this, getContext(), 35000);
        shakeDetector = new ShakeDetector(getContext());
        shakeDetector.listener = new WaterSurfaceV19ShakeListener(this);
    }

    /**
     * Draws one frame and advances all fill, pour, foam and bubble state; it runs only on
     * DrawThread under drawLock.
     */
    public static void drawFrame(WaterSurfaceV19View view) {
        Canvas canvas = view.getHolder().lockCanvas();
        if (canvas == null)
            return;

        // CLEAR wipes the translucent surface so nothing from the last frame stays.
        view.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(view.paint);

        if (view.backgroundBitmap != null && !view.backgroundBitmap.isRecycled()) {
            // SRC copies the background pixels in place of whatever is there.
            view.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            canvas.drawBitmap(view.backgroundBitmap, null, new Rect(0, 0, view.getWidth(), view.getHeight()), view
                    .paint);

        }
        canvas.save();

        view.paint.setAntiAlias(true);
        // The paint still carries the transfer mode set above, so this rectangle replaces the
        // pixels under it rather than blending.
        view.paint.setColor(Color.BLACK);
        float tilt = view.tiltAngle;
        canvas.rotate(-tilt, view.getWidth() / 2f, view.getHeight() / 2f);

        //90~180度垂直翻转
        float angle = Math.abs(tilt);
        // Maps, for example, a tilt of 120 degrees to 60.
        if (angle > 90.0F && angle <= 180.0F)
            angle = 180.0F - angle;

        // Y of the water line in the rotated frame: the view height minus level, raised further by
        // the tilt. For a 1080×1920 view, level 800 and tilt 30: (1920 − 1080) / 4 = 210, sin 30°
        // × 210 = 105, so length = 1920 − 800 − 105 = 1015.
        float length = (float) ((double) (view.getHeight() - view.level) - Math.sin(Math.toRadians(angle))
                * (double) ((view.getHeight() - view.getWidth()) / 4.0F));
        // The screen diagonal; widening the rectangle by (diagonal − width) / 2 on each side keeps
        // it covering the screen at any rotation. At 1080×1920 the diagonal is about 2203, a
        // margin of about 561 px.
        float largeSide = (float) Math.sqrt(Math.pow(view.getHeight(), 2D) + Math.pow(view.getWidth(), 2D));

        RectF rf = new RectF(-(largeSide - (float) view.getWidth()) / 2.0F, -(float)
                view.getWidth() / 4.0F, (largeSide - (float) view.getWidth()) / 2.0F +
                (float) view.getWidth(), length);

        canvas.drawRect(rf, view.paint);

        canvas.restore();
        // Later layers blend normally over what is already drawn.
        view.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Physics uses a surface 30 px above the drawn water line.
        view.fruitLayer.step(tilt, length - 30.0F);

        view.fruitLayer.draw(view.getContext(), canvas, view.paint, tilt);

        canvas.save();
        canvas.rotate(-tilt, view.getWidth() / 2.0F, view.getHeight() / 2.0F);
        // The foam band is centred on the water line and spans the bitmap height times
        // VolumeScale.scaleY.
        Bitmap curBitmap = view.foamBitmaps[view.foamIndex];
        //气泡到达该高度后移除
        float bubbleLimit;

        if (curBitmap != null && curBitmap.getWidth() > 0 && curBitmap.getHeight() > 0) {
            float foamLengthHalf = length - (float) curBitmap.getHeight() * VolumeScale.scaleY / 2.0F;
            float foamLengthFull = length + (float) curBitmap.getHeight() * VolumeScale.scaleY / 2.0F;
            float foamDeltaY = foamLengthFull - foamLengthHalf;

            // Tiles start half a tile past the left edge of the widened rectangle and advance by
            // one tile width less 1 px, so neighbours overlap by a pixel. Odd tiles are flipped
            // horizontally; the flip draws leftward from its origin, so they are translated one
            // tile further.
            float foamLength = (float) curBitmap.getWidth() * 1.0F;
            float foamIncremental = foamLength * VolumeScale.scaleY;

            float startPos = -(largeSide - (float) view.getWidth()) / 2.0F;
            float foamIncrementalHalf = foamIncremental / 2.0F;
            startPos -= foamIncrementalHalf;

            float rightEdge = (largeSide - (float) view.getWidth()) / 2.0F + (float) view.getWidth();

            int count = 0;
            for (; startPos - foamIncrementalHalf < rightEdge; startPos += foamIncremental * 1.0F - 1.0F) {
                Matrix matrix = new Matrix();
                if (count % 2 == 1) {
                    matrix.preTranslate(foamIncremental + startPos, foamLengthHalf);
                    matrix.preScale(-1.0F * VolumeScale.scaleY, foamDeltaY / (float) curBitmap.getHeight());

                } else {
                    matrix.preTranslate(startPos, foamLengthHalf);
                    matrix.preScale(1.0F * VolumeScale.scaleY, foamDeltaY / (float) curBitmap.getHeight());
                }
                canvas.setDrawFilter(view.drawFilter);
                if (!curBitmap.isRecycled())
                    canvas.drawBitmap(curBitmap, matrix, view.paint);

                count++;

            }
            // Bubbles are removed once they reach 30 px above the bottom of the foam band.
            bubbleLimit = foamLengthFull - 30.0F;
        } else {
            // With no usable foam bitmap the limit falls back to 0.
            bubbleLimit = 0.0F;
        }

        // With 41 frames and bitmaps stored in reverse, the first sweep goes 0→40→0. After rising
        // turns false, the bounce point becomes foamHalfCount, so it oscillates 0→20→0.
        if (view.foamIndex == 0 && view.direction == -1)
            view.rising = false;

        if ((view.rising && view.foamIndex == view.foamBitmaps.length - 1) || (!view.rising && view.foamIndex ==
                foamHalfCount)) {
            view.direction = -1;
        } else if (view.foamIndex == 0) {
            view.direction = 1;
        }
        // The post-increment means the index moves on frames 0, 2, 4 and so on.
        if (view.frameCounter++ % 2 == 0) {
            view.foamIndex += view.direction;
        }

        if (!view.showShakeHint && view.level > 0F) {
            // Six bubbles are added per frame while fewer than 100 exist, so the list can reach
            // 105. Both batches span the widened rectangle, and the second batch's last bound lies
            // width / 4 deeper.
            if (view.bubbles.size() < 100) {

                for (int i = 0; i < 3; ++i)
                    view.bubbles.add(new Bubble(view.bubbleBitmaps.length, -(largeSide - (float) view.getWidth()) /
                            2.0F, length, (largeSide - (float) view.getWidth()) / 2.0F +
                            (float) view.getWidth(), length + view.level));

                for (int i = 0; i < 3; ++i)
                    view.bubbles.add(new Bubble(view.bubbleBitmaps.length, -(largeSide - (float) view.getWidth()) /
                            2.0F, (largeSide - (float) view.getWidth()) / 2.0F +
                            (float) view.getWidth(), length + view.level + (float) view.getWidth() / 4.0F));

            }

            Iterator<Bubble> iterator = view.bubbles.iterator();
            while (iterator.hasNext()) {
                Bubble bubble = iterator.next();
                bubble.draw(canvas, view.bubbleBitmaps[bubble.frameIndex], view.paint);

                // Bubbles are removed during the same pass that draws them, through the iterator,
                // which avoids a concurrent modification.
                if (bubble.currentY - bubble.targetY <= bubbleLimit) {
                    iterator.remove();
                }
            }
        }

        canvas.restore();

        // Drawn after restore, so the foreground stays upright while the water tilts.
        if (view.foregroundBitmap != null && !view.foregroundBitmap.isRecycled())
            canvas.drawBitmap(view.foregroundBitmap, null, new Rect(0, 0, view.getWidth(), view.getHeight()),
                    view.paint);

        if (view.showShakeHint) {
            view.paint.setColor(Color.GRAY);
            // 26 sp, converted to pixels and rounded.
            view.paint.setTextSize((int) (26 * view.getContext().getResources().getDisplayMetrics()
                    .scaledDensity + 0.5f));
            view.paint.setTextAlign(Paint.Align.CENTER);
            float shakeShadeX = ScreenUtils.dpToPx(view.getContext(), 147.5F);
            float shakeShadeY = ScreenUtils.dpToPx(view.getContext(), 79.0F);

            canvas.drawText(view.getContext().getString(R.string.shakephone), shakeShadeX, shakeShadeY,
                    view.paint);
        }

        //注水阶段水位上升
        if (view.filling) {
            // waveStep is 0.9% of maxLevel, so filling reaches maxLevel in 112 frames (1 / 0.009 ≈
            // 111.1), about 3.9 s at 35 ms per frame. distance rises alongside level so draining
            // during the fill does not lengthen it.
            view.level = view.level + view.waveStep;
            view.distance += view.waveStep;

            if (view.level >= view.maxLevel && !view.levelReached) {
                view.levelReached = true;
            }
        }

        //强制 90度以上，直接出水
        boolean forcePour;
        if (Math.abs(tilt) >= 90.0F) {
            forcePour = true;
        } else {
            double degree;

            //水杯出水点偏移
            if (view.level >= view.getHeight() * 0.65F) {
                degree = (view.getHeight() - view.level - VolumeScale.scaleX * 350.0F) / (view.getWidth() / 2.0F);

            } else if (view.level >= view.getHeight() * 0.6F) {
                degree = (view.getHeight() - view.level - VolumeScale.scaleX * 400.0F) / (view.getWidth() / 2.0F);

            } else if (view.level >= view.getHeight() * 0.5F) {
                degree = (view.getHeight() - view.level - VolumeScale.scaleX * 500.0F) / (view.getWidth() / 2.0F);

            } else if (view.level >= view.getHeight() * 0.4F) {
                degree = Math.pow(view.getHeight(), 2D) / (double) ((VolumeScale.scaleX * 600.0F + view.level)
                        * (float) (view.getWidth() * 2));

            } else if (view.level >= view.getHeight() * 0.25F) {
                degree = Math.pow(view.getHeight(), 2D) / (double) ((VolumeScale.scaleX * 300.0F + view.level)
                        * (float) (view.getWidth() * 2));

            } else {
                degree = Math.pow(view.getHeight(), 2D) / (double) (view.getWidth() * 2 * view.level);
            }
            double pourDegree = Math.atan(degree);
            //倾斜角度 >= 水杯出水点角度
            forcePour = Math.abs((float) Math.toDegrees(pourDegree)) <= Math.abs(tilt);
        }

        if (forcePour) {
            //角度在0度到90度区间，两边对称
            float pourAngle = Math.abs(tilt);
            //表明水流量增大
            float coef = pourAngle < 90.0F ? (float) (Math.sin(Math.toRadians(pourAngle)) / 2.0D + 1.0D)
                    : (float) (3.0D - Math.sin(Math.toRadians(pourAngle)));
            view.level -= view.drainRate * coef;

            // The mixing sound plays only while draining a non-empty cup after the fill, unless it
            // is already playing or the end sound has fired.
            if (!view.filling && !view.showShakeHint && !view.soundPlayer.isPlaying() && !view.endSoundPlayed) {
                view.soundPlayer.play(view.getContext(), R.raw.drink_mix);
            }

        } else if (!view.filling) {
            view.soundPlayer.stop();
        }

        // level can overshoot below zero. Once the cup is empty after the fill, the hint shows and
        // drink_end plays once. Otherwise, when distance reaches maxLevel, filling stops, which
        // also ends the rise of level.
        if (view.level <= 0.0F && !view.filling) {
            view.showShakeHint = true;
            if (!view.endSoundPlayed) {
                view.soundPlayer.stop();
                view.soundPlayer.play(view.getContext(), R.raw.drink_end);
                view.endSoundPlayed = true;
            }
        } else if (view.distance >= view.maxLevel) {
            view.filling = false;

            view.showShakeHint = false;
        }

        try {
            // The exception is caught and printed, so a frame whose canvas cannot be posted does
            // not stop DrawThread.
            view.getHolder().unlockCanvasAndPost(canvas);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sensors are re-enabled on every size change, but a thread is created only when none exists.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        orientationListener.enable();
        shakeDetector.start();

        this.running = true;
        if (this.drawThread == null) {
            this.drawThread = new DrawThread(null);
            // Android calls surfaceCreated before surfaceChanged, so bitmaps and fruitLayer
            // exist before the first frame. A new thread starts only after surfaceDestroyed has
            // dropped the old one.
            this.drawThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // For a 1920 px view: maxLevel = 1574.4, waveStep ≈ 14.17 and drainRate ≈ 10.23 per frame.
        maxLevel = this.getHeight() * 0.82F;
        //占杯子的0.82
        waveStep = maxLevel * 0.009F;
        drainRate = maxLevel * 0.0065F;

        bubbles = new ArrayList<>();

        //维持在合理的范围内
        int width = Math.max(ScreenUtils.dpToPx(this.getContext(), 360F), 540);
        int height = Math.max(ScreenUtils.dpToPx(this.getContext(), 640F), 960);

        backgroundBitmap = ScreenUtils.decodeSampledBitmap(this.getResources(), bgiId, width, height);
        foregroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.fgi);

        int count = bubbleIds.length;
        bubbleBitmaps = new Bitmap[count];
        int i;
        for (i = 0; i < count; ++i) {
            bubbleBitmaps[i] = BitmapFactory.decodeResource(this.getResources(), bubbleIds[i]);
        }

        count = foamIds.length;
        foamBitmaps = new Bitmap[count];
        for (i = 0; i < count; ++i) {
            Bitmap temp = BitmapFactory.decodeResource(this.getResources(), foamIds[i]);
            // Stored in reverse, so foamBitmaps[0] is foam_41 and foamBitmaps[40] is foam_1.
            foamBitmaps[count - 1 - i] = temp;
        }

        // reset() needs bubbles to exist, so it must come after the list is created; it also
        // starts the fill sound.
        this.reset();

        RectF bounds = new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
        // drawFrame and queueDrop both use fruitLayer, so it must exist before the first frame.
        this.fruitLayer = new FruitWorld(this.getContext(), bounds);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;

        //等待当前线程执行结束
        synchronized (drawLock) {
            orientationListener.disable();
            shakeDetector.sensorManager.unregisterListener(shakeDetector);
            if (this.drawThread != null) {
                this.drawThread.running = false;
                this.drawThread = null;
            }

            soundPlayer.release();

            this.recycleBitmaps();
            this.fruitLayer.dispose();
        }
    }

    //在主线程加入待处理的水滴
    public void queueDrop(int index) {
        int count = this.fruitLayer.getDropCount();
        if (count < this.maxFruit || count <= 3) {
            try {
                ScreenUtils.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops are added here on the UI thread and drained by the draw thread,
                        // both under drawLock.
                        synchronized (drawLock) {
                            pendingDrops.add(index);
                        }
                    }
                });
            } catch (NullPointerException e) {
                queueDrop(index);
            }
        }

    }

    //Bitmap回收
    public final void recycleBitmaps() {
        this.recycleBitmap(this.backgroundBitmap);
        this.backgroundBitmap = null;
        this.recycleBitmap(this.foregroundBitmap);
        this.foregroundBitmap = null;

        Bitmap[] bubbleBitmaps = this.bubbleBitmaps;
        int length = bubbleBitmaps.length;
        for (int i = 0; i < length; ++i) {
            this.recycleBitmap(bubbleBitmaps[i]);
        }
        Arrays.fill(this.bubbleBitmaps, null);

        Bitmap[] foamBitmaps = this.foamBitmaps;
        length = foamBitmaps.length;
        for (int i = 0; i < length; ++i) {
            this.recycleBitmap(foamBitmaps[i]);
        }
        Arrays.fill(this.foamBitmaps, null);
        System.gc();
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Starts a new fill cycle: level and distance at zero, foam rising from index 0, and the
     * drink's fill sound played.
     */
    public final void reset() {
        filling = true;
        levelReached = false;
        rising = true;
        direction = 1;
        showShakeHint = false;
        endSoundPlayed = false;
        level = 0.0F;
        distance = 0.0F;
        bubbles.clear();

        soundPlayer.play(this.getContext(), soundResId);
    }

    /**
     * Must be called before surfaceCreated to take effect.
     */
    public void setBgiId(int bgiId) {
        this.bgiId = bgiId;
    }
}
