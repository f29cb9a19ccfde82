package app.licenseplate.camera;

import app.presenter.holder.Holder;

import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView;

public final class CameraOpenedConsumer<T> implements io.reactivex.functions.Consumer {

    public final LicensePlateScannerView view;

    public CameraOpenedConsumer(LicensePlateScannerView licensePlateScannerView) {
        this.view = licensePlateScannerView;
    }

    @Override
    public void accept(Object value) {
        // The Holder carries no data; the presenter emits Holder.instance. Only the arrival of the
        // event matters here.
        Holder holder = (Holder) value;
        this.view.stopScanning();
    }
}
