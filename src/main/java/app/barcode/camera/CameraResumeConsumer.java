/*
 * Consumer that, on each event it receives, releases the camera of the view it was built with; the
 * event's value itself is not used.
 */
package app.barcode.camera;

import app.presenter.holder.Holder;

import io.reactivex.functions.Consumer;

import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;

public final class CameraResumeConsumer<T> implements Consumer {
    public final BarcodeCameraView cameraView;

    public CameraResumeConsumer(BarcodeCameraView barcodeCameraView) {
        this.cameraView = barcodeCameraView;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Holder holder = (Holder) obj;
        BarcodeCameraView.releaseCameraOf(this.cameraView);
    }
}
