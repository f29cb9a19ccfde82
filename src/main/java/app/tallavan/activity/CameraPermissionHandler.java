/*
 * Reacts to each camera permission value: on true it starts the embedded camera view, then in
 * every case it updates the permission view with the value.
 */
package app.tallavan.activity;

import cydanex.mylab.coviself.R;
import io.reactivex.functions.Consumer;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView;

public final class CameraPermissionHandler<T> implements Consumer<Boolean> {

    public final GenericDocumentCameraView $cameraView;

    public CameraPermissionHandler(GenericDocumentCameraView genericDocumentCameraView) {
        this.$cameraView = genericDocumentCameraView;
    }

    @Override
    public void accept(Boolean bool) {
        // The Boolean is unboxed here, so a null value throws NullPointerException before either
        // step runs.
        if (bool.booleanValue()) {
            ((GalleroCameraView) this.$cameraView.findViewById(R.id.galleroCameraView)).startCamera();
        }
        GenericDocumentCameraView.updatePermissionView(this.$cameraView, bool.booleanValue());
    }
}
