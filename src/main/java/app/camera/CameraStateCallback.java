package app.camera;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;

public class CameraStateCallback extends CameraDevice.StateCallback {
  private final AutoFitCameraView owner;

  public CameraStateCallback(AutoFitCameraView autoFitCameraView) {
    this.owner = autoFitCameraView;
  }

  @Override public void onDisconnected(@NonNull CameraDevice cameraDevice) {
    // The device is closed, the stored one cleared, and the view is marked closed.
    cameraDevice.close();
    owner.cameraClosed = true;
    owner.cameraDevice = null;
  }

  @Override public void onError(@NonNull CameraDevice cameraDevice, int i) {
    // The device is closed, even when it fails before onOpened stored it, and the stored one is
    // cleared. cameraClosed is not changed here.
    cameraDevice.close();
    owner.cameraDevice = null;
  }

  @Override public void onOpened(@NonNull CameraDevice cameraDevice) {
    // The surface went away while the camera was opening, so nothing will show the preview.
    if (!owner.isAvailable()) {
      cameraDevice.close();
      return;
    }
    // The device must be stored first, because createCaptureSession reads it from the owner.
    owner.cameraDevice = cameraDevice;
    owner.cameraClosed = false;
    owner.createCaptureSession();
  }

}
