/*
 * Stops scanning on the given camera view for every Holder signal it receives, ignoring the
 * signal's content.
 */
package app.tallavan.activity;

import app.presenter.holder.Holder;
import io.reactivex.functions.Consumer;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView;

public final class CameraSignalHandler<T> implements Consumer<Holder> {

    public final GenericDocumentCameraView $cameraView;

    public CameraSignalHandler(GenericDocumentCameraView genericDocumentCameraView) {
        this.$cameraView = genericDocumentCameraView;
    }

    @Override
    public void accept(Holder signal) {
        GenericDocumentCameraView.stopScanning(this.$cameraView);
    }
}
