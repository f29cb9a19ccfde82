/*
 * Stops the MRZ camera view each time it receives a value, and ignores the value itself.
 */
package app.mrz.camera;

import io.reactivex.functions.Consumer;

import io.gallero.sdk.ui.view.mrz.MRZCameraView;

public final class PreviewClosedConsumer<T> implements Consumer<Object> {
    public final MRZCameraView view;

    @Override
    public void accept(Object value) {
        MRZCameraView.stopCamera(view);
    }

    public PreviewClosedConsumer(MRZCameraView view) {
        this.view = view;
    }
}
