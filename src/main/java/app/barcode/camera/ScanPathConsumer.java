/*
 * Consumer that takes the path of a saved preview frame and sends the scan result paired with that
 * path to the presenter's navigator.
 */
package app.barcode.camera;

import app.barcode.result.BarcodeItemBatch;

import io.reactivex.functions.Consumer;

public final class ScanPathConsumer<T> implements Consumer {
    public final BarcodeCameraPresenter presenter;
    public final BarcodeItemBatch result;

    public ScanPathConsumer(BarcodeCameraPresenter barcodeCameraPresenter, BarcodeItemBatch barcodeItemBatch) {
        this.presenter = barcodeCameraPresenter;
        this.result = barcodeItemBatch;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // i = 2 forces the image path to null, so only the preview frame path is set.
        this.presenter.navigator.handle(new BarcodeCameraPresenter.BarcodeScanned(this.result, null, (String) obj, 2));
    }
}
