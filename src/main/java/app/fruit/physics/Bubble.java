package app.fruit.physics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One bubble rising through the liquid. The surface views drop it once currentY less targetY
 * reaches the surface line, so each bubble bursts a little way under the surface.
 */
public class Bubble {
    public static final Random random = new Random();

    public int frameIndex;     // the bubble frame it draws
    public float currentX;
    public float currentY;     // where it is now
    public float targetY;      // how far under the surface line it bursts
    public float speed;        // how far it rises per frame

    /**
     * A bubble at a random point of the area.
     */
    public Bubble(int frameCount, float left, float top, float right, float bottom) {
        this(frameCount, left, right, top + random.nextFloat() * (bottom - top));
    }

    /**
     * A bubble at a random x on the line y.
     */
    public Bubble(int frameCount, float left, float right, float y) {
        frameIndex = random.nextInt(frameCount);
        currentX = left + random.nextFloat() * (right - left);
        currentY = y;
        targetY = random.nextFloat() * 40f * VolumeScale.scaleY;
        speed = (4f + random.nextFloat() * 10f) * VolumeScale.scaleY;
    }

    /**
     * Draws the bubble with the frame given, then moves it up.
     */
    public void draw(Canvas canvas, Bitmap frame, Paint paint) {
        if (frame != null && !frame.isRecycled()) {
            canvas.drawBitmap(frame, currentX, currentY, paint);
        }
        currentY -= speed;
    }
}
