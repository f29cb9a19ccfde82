/*
 * RxJava consumer that ignores whatever value it receives and stops scanning on the scanner view
 * it was given.
 */
package app.licenseplate.camera;

import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView;

public final class CameraClosedConsumer<T> implements io.reactivex.functions.Consumer {

    public final LicensePlateScannerView view;

    public CameraClosedConsumer(LicensePlateScannerView licensePlateScannerView) {
        this.view = licensePlateScannerView;
    }

    @Override
    public void accept(Object value) {
        this.view.stopScanning();
    }
}
