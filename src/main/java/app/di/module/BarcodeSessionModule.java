/*
 * Holds the barcode scanning session that BarcodeSessionProvider hands out unchanged on every get.
 */
package app.di.module;

import app.barcode.camera.BarcodeScanningSession;

public final class BarcodeSessionModule {
    public final BarcodeScanningSession session;

    public BarcodeSessionModule(BarcodeScanningSession barcodeScanningSession) {
        super();
        this.session = barcodeScanningSession;
    }

}
