/*
 * A camera2 preview shown in a TextureView. When its surface becomes available, the view picks the
 * first camera whose LENS_FACING equals lensFacing. It then sizes the preview buffer with
 * updatePreviewSize and opens that camera with a CameraStateCallback, whose onOpened stores the
 * device and calls createCaptureSession to start a repeating preview request onto the view's
 * surface. The view and its callback share the public fields cameraDevice and cameraClosed, and
 * the session lives in captureSession until the surface is destroyed, when the session and then
 * the device are closed. updatePreviewSize needs characteristics and a surface texture, and
 * createCaptureSession needs cameraDevice to be set.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public class AutoFitCameraView extends TextureView
    implements TextureView.SurfaceTextureListener {

  /**
   * Set to the first camera id with the wanted lens facing; stays null when none matches, and then
   * the camera is never opened.
   */
  public String cameraId;
  public CameraCharacteristics characteristics;
  /**
   * Stored by CameraStateCallback.onOpened and cleared to null on disconnect, on error and when
   * the surface is destroyed.
   */
  public CameraDevice cameraDevice;
  /**
   * Set once the session is configured; closed and cleared when the surface is destroyed.
   */
  public CameraCaptureSession captureSession;
  /**
   * 1 表示后置  0表示前置
   */
  public int lensFacing = 1;
  /**
   * This starts as the requested target size. updatePreviewSize replaces it with the chosen output
   * size, turned to the display orientation, which later calls then use as the target.
   */
  public Size previewSize = new Size(720, 1280);
  /**
   * 相机传感器的方向
   */
  public int sensorOrientation = 0;
  /**
   * 显示方向
   */
  public int displayRotation = Surface.ROTATION_0;
  /**
   * Set true by CameraStateCallback.onDisconnected and false by onOpened.
   */
  public boolean cameraClosed = false;

  /**
   * The display rotation is read only here, and only when the context is an Activity; otherwise it
   * stays ROTATION_0.
   */
  public AutoFitCameraView(Context context) {
    super(context, null, 0);
    setSurfaceTextureListener(this);
    if (context instanceof Activity) {
      displayRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
    }
  }

  /**
   * 计算出预览最佳大小
   */
  public final void updatePreviewSize() {
    // Without characteristics or a stream map, previewSize and the buffer size stay as they were.
    if (characteristics == null) {
      return;
    }

    StreamConfigurationMap map =
        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    if (map == null) {
      return;
    }
    // A missing sensor orientation is taken as 0.
    Integer n = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    if (n == null) {
      sensorOrientation = 0;
    } else {
      sensorOrientation = n;
    }
    Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
    //根据显示方向和感应器摆放角度计算出实际的宽高情况
    boolean swappedDimensions = false;
    // For example, display ROTATION_0 with sensor 90 swaps, so a 720x1280 target becomes 1280x720
    // to match the sensor-oriented output sizes.
    switch (displayRotation) {
      case Surface.ROTATION_0:
      case Surface.ROTATION_180:
        if (sensorOrientation == 90 || sensorOrientation == 270) {
          swappedDimensions = true;
        }
        break;
      case Surface.ROTATION_90:
      case Surface.ROTATION_270:
        if (sensorOrientation == 0 || sensorOrientation == 180) {
          swappedDimensions = true;
        }
        break;
    }
    int targetWidth = swappedDimensions ? previewSize.getHeight() : previewSize.getWidth();
    int targetHeight = swappedDimensions ? previewSize.getWidth() : previewSize.getHeight();
    //获取view 可用的宽高
    int maxWidth = swappedDimensions ? getHeight() : getWidth();
    int maxHeight = swappedDimensions ? getWidth() : getHeight();

    List<Size> sizeList = Arrays.asList(outputSizes);
    List<Size> sList = new ArrayList<>();
    List<Size> sList2 = new ArrayList<>();

    // A size passes when it fits the view and has the target's ratio under integer division; with
    // a 1280x720 target, 1920x1080 passes since 1080*1280/720 = 1920. Passing sizes at least as
    // large as the target go to sList, the rest to sList2.
    for (Size size : sizeList) {
      if (size.getWidth() <= maxWidth
          && size.getHeight() <= maxHeight
          && size.getWidth() == (size.getHeight() * targetWidth) / targetHeight) {
        if (size.getWidth() >= targetWidth && size.getHeight() >= targetHeight) {
          sList.add(size);
        } else {
          sList2.add(size);
        }
      }
    }
    // Picks the smallest area at least as big as the target, else the smallest area among the
    // smaller ratio matches, else the first output size with no filter at all.
    Size chosen = sList.size() > 0 ? Collections.min(sList, new SizeComparator())
        : (sList2.size() > 0 ? Collections.min(sList2, new SizeComparator()) : sizeList.get(0));
    // The output sizes are in sensor orientation, the target in display orientation.
    previewSize = swappedDimensions ? new Size(chosen.getHeight(), chosen.getWidth()) : chosen;
    // The buffer takes the sensor-oriented size; this needs the surface texture to exist, so it
    // runs only after the surface is available.
    getSurfaceTexture().setDefaultBufferSize(chosen.getWidth(), chosen.getHeight());
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    // If no camera matches, cameraId and characteristics keep their earlier values, which are null
    // on the first call.
    CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
    if (manager != null) {
      try {
        String[] arr = manager.getCameraIdList();
        for (String id : arr) {
          CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
          Integer n = characteristics.get(CameraCharacteristics.LENS_FACING);
          if (n != null && n == lensFacing) {
            cameraId = id;
            this.characteristics = characteristics;
            break;
          }
        }
        // The preview size is worked out before the permission check, so the buffer is sized even
        // when the camera cannot be opened.
        updatePreviewSize();
        //检查相机权限
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
          // No permission is requested here and nothing in this view retries, so the preview stays
          // empty.
          return;
        }

        if (cameraId == null) {
          return;
        }
        //打开相机
        manager.openCamera(cameraId, new CameraStateCallback(this), null);
      } catch (Exception e) {
        // Any failure, such as a CameraAccessException or a SecurityException from openCamera, is
        // printed and swallowed.
        e.printStackTrace();
      }
    }
  }

  /**
   * 创建预览会话
   */

  public final void createCaptureSession() {
    // Called from CameraStateCallback.onOpened after cameraDevice is set and the view is
    // available; each call wraps the texture in a new Surface.
    SurfaceTexture surfaceTexture = getSurfaceTexture();
    Surface surface = new Surface(surfaceTexture);
    try {
      final CaptureRequest.Builder builder =
          cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      // A request target must also be one of the session's outputs, so the same surface is passed
      // to both.
      builder.addTarget(surface);
      cameraDevice.createCaptureSession(Arrays.asList(surface),
          new CameraCaptureSession.StateCallback() {
            @Override public void onConfigured(CameraCaptureSession captureSession) {
              try {
                // The repeating request runs until the session is closed; with a null callback no
                // per-frame results are delivered.
                CaptureRequest request = builder.build();
                AutoFitCameraView.this.captureSession = captureSession;
                AutoFitCameraView.this.captureSession.setRepeatingRequest(request, null, null);
              } catch (CameraAccessException e) {
                e.printStackTrace();
              }
            }

            // On failure captureSession stays null and no preview runs.
            @Override public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            }
          }, null);
    } catch (CameraAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Size changes are ignored, so previewSize and the buffer size are not recomputed.
   */
  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
  }

  /**
   * The session is closed before the device it belongs to, and both fields are cleared.
   */
  @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    if (captureSession != null) {
      captureSession.close();
      captureSession = null;
    }
    if (cameraDevice != null) {
      cameraDevice.close();
      cameraDevice = null;
    }
    // Returning true tells TextureView to release the SurfaceTexture, which nothing here reuses.
    return true;
  }

  @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }

  /**
   * Orders sizes by pixel area, e.g. 1280x720 (921600) before 1920x1080 (2073600); equal areas
   * compare as equal.
   */
  static class SizeComparator implements Comparator<Size> {
    @Override public int compare(Size size1, Size size2) {
      return Long.signum(
          (size1.getWidth() * size1.getHeight()) - (size2.getWidth() * size2.getHeight()));
    }
  }
}
