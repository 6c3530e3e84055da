package com.valrato.water.fun.host;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraDeviceImpl;

import java.util.List;

/**
 * Host stand-in for the camera device under Robolectric (test side only), registered in
 * robolectric.properties: a null handler means the calling thread's looper, as on a device, where
 * Robolectric's camera posts to the null handler and fails. Everything else is Robolectric's.
 */
@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl")
public class ShadowCameraDevice extends ShadowCameraDeviceImpl {
    @Implementation
    @Override
    protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
            throws CameraAccessException {
        super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
    }
}
