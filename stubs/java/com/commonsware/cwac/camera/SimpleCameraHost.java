/*
 * Default host for a CameraView: it takes the first camera facing the wanted way and the largest
 * offered preview size, whatever the view's size.
 */
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for com.commonsware.cwac.camera.SimpleCameraHost (CWAC-Camera, not served by any
 * registry): the default host a CameraHost of the app extends.
 */
public class SimpleCameraHost implements CameraHost {
    private final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** The first camera facing the wanted way; camera 0 when none does; -1 without cameras. */
    @Override
    public int getCameraId() {
        int count = Camera.getNumberOfCameras();
        int result = -1;
        if (count > 0) {
            result = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (front == useFrontFacingCamera()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public boolean useFrontFacingCamera() {
        return false;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return DeviceProfile.getInstance(context);
    }

    /** The largest preview size the camera offers. */
    @Override
    public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
        Camera.Size result = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (result == null || size.width * size.height > result.width * result.height) {
                    result = size;
                }
            }
        }
        return result != null ? result : parameters.getPreviewSize();
    }

    @Override
    public Camera.ShutterCallback getShutterCallback() {
        return null;
    }

    @Override
    public boolean useFullBleedPreview() {
        return true;
    }

    /**
     * Drops the picture, unlike CWAC-Camera's SimpleCameraHost, which writes the JPEG to a file.
     */
    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
    }

    @Override
    public void handleException(Exception e) {
        Log.e("CWAC-Camera", "Exception in camera setup", e);
    }

    /** Plays the focus sound when the camera has focused. */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            new MediaActionSound().play(MediaActionSound.FOCUS_COMPLETE);
        }
    }
}
