package app.camera;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;

public class CameraStateCallback extends CameraDevice.StateCallback {
  private final AutoFitCameraView owner;

  public CameraStateCallback(AutoFitCameraView autoFitCameraView) {
    this.owner = autoFitCameraView;
  }

  @Override public void onDisconnected(@NonNull CameraDevice cameraDevice) {
    // The stored device is closed and cleared, and the view is marked closed.
    if (owner.cameraDevice != null) {
      owner.cameraDevice.close();
    }
    owner.cameraClosed = true;
    owner.cameraDevice = null;
  }

  @Override public void onError(@NonNull CameraDevice cameraDevice, int i) {
    // The device is closed and cleared. cameraClosed is not changed here.
    if (owner.cameraDevice != null) {
      owner.cameraDevice.close();
    }
    owner.cameraDevice = null;
  }

  @Override public void onOpened(@NonNull CameraDevice cameraDevice) {
    // The device must be stored first, because createCaptureSession reads it from the owner.
    owner.cameraDevice = cameraDevice;
    owner.cameraClosed = false;
    owner.createCaptureSession();
  }

}
