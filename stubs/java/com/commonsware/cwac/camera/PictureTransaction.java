package com.commonsware.cwac.camera;

import android.hardware.Camera;

/**
 * Stand-in for com.commonsware.cwac.camera.PictureTransaction (CWAC-Camera, not served by any
 * registry): the options of one picture and the host that receives it.
 */
public class PictureTransaction implements Camera.ShutterCallback {
    public final CameraHost host;
    boolean needBitmap = false;
    boolean needByteArray = true;
    boolean mirrorFFC = false;
    String flashMode = null;
    /** Degrees the picture must be turned clockwise to stand upright; set by the CameraView. */
    public int displayOrientation = 0;
    CameraView cameraView = null;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

    public PictureTransaction needBitmap(boolean needBitmap) {
        this.needBitmap = needBitmap;
        return this;
    }

    public PictureTransaction needByteArray(boolean needByteArray) {
        this.needByteArray = needByteArray;
        return this;
    }

    public PictureTransaction mirrorFFC(boolean mirrorFFC) {
        this.mirrorFFC = mirrorFFC;
        return this;
    }

    public PictureTransaction flashMode(String flashMode) {
        this.flashMode = flashMode;
        return this;
    }

    @Override
    public void onShutter() {
        Camera.ShutterCallback callback = host.getShutterCallback();
        if (callback != null) {
            callback.onShutter();
        }
    }
}
