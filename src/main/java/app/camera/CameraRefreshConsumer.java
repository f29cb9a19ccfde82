package app.camera;

import io.gallero.sdk.ui.view.camera.CameraView;

/**
 * Ignores the emitted value; every emission releases the view.
 */
public final class CameraRefreshConsumer<T> implements f.b.r.d {
    @Override
    public void g(Object o) {
        CameraView.releaseView(this.cameraView);
    }


    public CameraRefreshConsumer(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;
}
