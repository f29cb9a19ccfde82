package com.commonsware.cwac.camera;

import android.hardware.Camera;

/**
 * Stand-in for com.commonsware.cwac.camera.CameraHost (CWAC-Camera, not served by any registry):
 * what a CameraView asks of its host, with only the members the SDK's camera calls.
 */
public interface CameraHost extends Camera.AutoFocusCallback {
    int getCameraId();

    DeviceProfile getDeviceProfile();

    Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters);

    Camera.ShutterCallback getShutterCallback();

    boolean useFullBleedPreview();

    void saveImage(PictureTransaction xact, byte[] image);

    void handleException(Exception e);
}
