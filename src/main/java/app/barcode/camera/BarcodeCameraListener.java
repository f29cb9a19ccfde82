/*
 * Frame listener that, for each captured frame, turns off the camera view's flash and then hands
 * the image bytes and rotation value to the view's listener as a taken picture.
 */
package app.barcode.camera;

import cydanex.mylab.coviself.R;
import app.camera2.AbstractFrameListener;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeCameraListener extends AbstractFrameListener {
    public final BarcodeCameraView cameraView;

    public BarcodeCameraListener(BarcodeCameraView barcodeCameraView) {
        this.cameraView = barcodeCameraView;
    }

    @Override // app.camera2.AbstractFrameListener
    public void handleFrame(byte[] bArr, int i) {
        Intrinsics.checkNotNullParameter(bArr, "image");
        ((GalleroCameraView) this.cameraView.findViewCached(R.id.galleroCameraView)).setFlashEnabled2(false);
        this.cameraView.listener.onPictureTaken(bArr, i);
    }
}
