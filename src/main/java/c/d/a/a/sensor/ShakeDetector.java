/*
 * Detects shakes from accelerometer readings and reports them through OnShakeListener. start()
 * looks up the accelerometer and registers this object for game-rate updates. onSensorChanged then
 * handles at most one sample per 50 ms, compares it with the previous one and calls the listener
 * when the rate of change is high enough. The listener field must be set before a shake occurs,
 * since onSensorChanged calls it directly.
 */
package c.d.a.a.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector
  implements SensorEventListener
{
  public Context context;
  public Sensor accelerometer;  // 加速度传感器
  public OnShakeListener listener;
  /**
   * Holds the time of the last processed sample, not of the last shake. It starts at 0, so the
   * first event passes the 50 ms gate, but the huge gap makes its speed tiny.
   */
  public long lastShakeTime;
  public float lastX;
  public float lastY;
  public float lastZ;
  public SensorManager sensorManager;  // 传感器管理对象

  public ShakeDetector(Context context)
  {
    this.context = context;
  }

  // 传感器精度变化
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  // 传感器数值改变事件
  public void onSensorChanged(SensorEvent event) {
    long currentTime = System.currentTimeMillis();
    long timeDiff = currentTime - lastShakeTime;
    if (timeDiff < 50L) {
      return;
    }
    lastShakeTime = currentTime;

    // 获取各个轴的数值
    float xValue = event.values[0];
    float yValue = event.values[1];
    float zValue = event.values[2];

    // 计算各个轴的变化量
    float xDiff = xValue - lastX;
    float yDiff = yValue - lastY;
    float zDiff = zValue - lastZ;
    lastX = xValue;
    lastY = yValue;
    lastZ = zValue;

    // 计算三轴变化量的综合强度
    double acceleration = Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);

    // 按时间间隔换算出变化速度
    double speed = acceleration / timeDiff * 10000.0D;

    // Speed is the change per millisecond scaled by 10000. A change of 25 over 50 ms gives 25 / 50
    // * 10000 = 5000, just enough to fire, while the same change over 100 ms gives 2500.
    if (speed >= 5000.0D) {
      // 当检测到摇一摇时，执行回调方法
      listener.onShake();
    }
  }

  public void start()
  {
    this.sensorManager = ((SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE));
    // Without a sensor manager or an accelerometer nothing is registered, and no shakes are ever
    // reported.
    if (this.sensorManager != null)
    {
      this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      if (this.accelerometer != null)
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }
  }

  public interface OnShakeListener {
    void onShake();  // 摇一摇事件发生时候的回调方法
  }
}
