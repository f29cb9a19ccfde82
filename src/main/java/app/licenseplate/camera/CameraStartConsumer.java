package app.licenseplate.camera;

import app.res.LicensePlateScannerViewIds;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView;

public final class CameraStartConsumer<T> implements f.b.r.d {

    public final LicensePlateScannerView view;

    public CameraStartConsumer(LicensePlateScannerView licensePlateScannerView) {
        this.view = licensePlateScannerView;
    }

    @Override
    public void g(Object value) {
        Boolean granted = (Boolean) value;
        f0.h.b.f_2.d(granted, "granted");
        // The camera is started only when permission is granted. The flag is passed to the view in
        // both cases, so a denial reaches the view too.
        if (granted.booleanValue()) {
            ((GalleroCameraView) this.view.c(LicensePlateScannerViewIds.galleroCameraView)).m();
        }
        LicensePlateScannerView.e(this.view, granted.booleanValue());
    }
}
