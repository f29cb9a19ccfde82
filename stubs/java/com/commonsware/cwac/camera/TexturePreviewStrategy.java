/*
 * Shows the preview in a TextureView and passes its surface's arrival and loss to the CameraView;
 * attach works only while that surface exists.
 */
package com.commonsware.cwac.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

/**
 * Stand-in for com.commonsware.cwac.camera.TexturePreviewStrategy (CWAC-Camera, not served by any
 * registry): shows the preview in a TextureView and tells the CameraView when its surface comes
 * and goes.
 */
class TexturePreviewStrategy implements PreviewStrategy, TextureView.SurfaceTextureListener {
    private final CameraView cameraView;
    private final TextureView widget;
    private SurfaceTexture surface = null;

    TexturePreviewStrategy(CameraView cameraView) {
        this.cameraView = cameraView;
        widget = new TextureView(cameraView.getContext());
        widget.setSurfaceTextureListener(this);
    }

    @Override
    public View getWidget() {
        return widget;
    }

    @Override
    public boolean attach(Camera camera) throws IOException {
        if (surface == null) {
            return false;
        }
        camera.setPreviewTexture(surface);
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
        cameraView.previewCreated();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surface = null;
        cameraView.previewDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
