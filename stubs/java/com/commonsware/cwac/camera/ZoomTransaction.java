package com.commonsware.cwac.camera;

import android.hardware.Camera;

/**
 * Stand-in for com.commonsware.cwac.camera.ZoomTransaction (CWAC-Camera, not served by any
 * registry): zooms the camera to a level, smoothly where the camera can, then runs onComplete.
 */
public class ZoomTransaction implements Camera.OnZoomChangeListener {
    private final Camera camera;
    private final int level;
    private Runnable onComplete = null;

    ZoomTransaction(Camera camera, int level) {
        this.camera = camera;
        this.level = level;
    }

    public ZoomTransaction onComplete(Runnable onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    public void go() {
        Camera.Parameters params = camera.getParameters();
        if (params.isSmoothZoomSupported()) {
            camera.setZoomChangeListener(this);
            camera.startSmoothZoom(level);
        } else {
            params.setZoom(level);
            camera.setParameters(params);
            onZoomChange(level, true, camera);
        }
    }

    @Override
    public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
        if (stopped && onComplete != null) {
            onComplete.run();
        }
    }
}
