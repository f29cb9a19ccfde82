package app.mrz.camera;

import io.gallero.sdk.ui.view.mrz.MRZCameraView;

/**
 * Stops the MRZ camera view's camera for every value received; the value itself is ignored.
 */
public final class PreviewClosedConsumer<T> implements f.b.r.d {
    public final MRZCameraView view;

    @Override
    public void g(Object value) {
        MRZCameraView.stopCamera(view);
    }

    public PreviewClosedConsumer(MRZCameraView view) {
        this.view = view;
    }
}
