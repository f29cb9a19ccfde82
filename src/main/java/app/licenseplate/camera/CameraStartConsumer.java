/*
 * Takes a Boolean permission value and starts the camera inside the scanner view only when it is
 * granted. It then always refreshes the view's permission display with the same flag, so a denied
 * result still updates the screen.
 */
package app.licenseplate.camera;

import cydanex.mylab.coviself.R;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView;

public final class CameraStartConsumer<T> implements io.reactivex.functions.Consumer {

    public final LicensePlateScannerView view;

    public CameraStartConsumer(LicensePlateScannerView licensePlateScannerView) {
        this.view = licensePlateScannerView;
    }

    @Override
    public void accept(Object value) {
        Boolean granted = (Boolean) value;
        // Throws here on a null value, before the unboxing below can fail with a less helpful
        // error.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted.booleanValue()) {
            ((GalleroCameraView) this.view.findViewById(R.id.galleroCameraView)).startCamera();
        }
        LicensePlateScannerView.Companion.updatePermissionView(this.view, granted.booleanValue());
    }
}
