/*
 * Carries two inputs for barcode scanning: the scanning session and an optional mapper class that
 * BarcodeMapperProvider instantiates reflectively.
 */
package app.di.module;

import app.barcode.camera.BarcodeScanningSession;
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper;

public final class BarcodeMapperModule {
    public final BarcodeScanningSession session;
    /**
     * May be null, in which case no mapper is created.
     */
    public final Class<? extends FormattedBarcodeDataMapper> mapperClass;

    public BarcodeMapperModule(Class<? extends FormattedBarcodeDataMapper> extra,
                               BarcodeScanningSession session) {
        super();
        this.mapperClass = extra;
        this.session = session;
    }

}
