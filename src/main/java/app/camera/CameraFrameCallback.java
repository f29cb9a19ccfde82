/*
 * Forwards each camera frame's image bytes and orientation to CameraView.handlePicture, together
 * with the CameraView captured at construction.
 */
package app.camera;

import app.camera2.AbstractFrameListener;

import io.gallero.sdk.ui.view.camera.CameraView;

public final class CameraFrameCallback extends AbstractFrameListener {
    @Override
    public void handleFrame(byte[] image, int imageOrientation) {
        CameraView.handlePicture(this.cameraView, image, imageOrientation);
    }

    public CameraFrameCallback(CameraView cameraView) {
        super();
        this.cameraView = cameraView;
    }

    /**
     * The view this callback reports to; it is set once and never replaced.
     */
    public final CameraView cameraView;
}
