/*
 * A BarcodeDetector that never finds barcodes. Both detect methods run the license feature check
 * when a manager was given, ignore its outcome and return null, which callers read as no barcodes.
 * configure accepts the function but never invokes it, so configuration has no effect.
 */
package app.barcode.scan;

import android.graphics.Rect;

import app.barcode.result.BarcodeItemBatch;
import app.barcode.result.BarcodeScannerConfigBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;

public final class UnlicensedBarcodeDetector implements BarcodeDetector {
    public final SapManager sapManager;


    public UnlicensedBarcodeDetector(SapManager sapManager) {
        this.sapManager = sapManager;
    }

    @Override
    public BarcodeItemBatch detect(byte[] nv21, int width, int height, int orientation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nv21, "nv21");
        // A null manager is allowed, and the check is then skipped.
        if (this.sapManager != null) {
            this.sapManager.checkFeature(SdkFeature.Barcode);
        }
        return null;
    }

    @Override
    public BarcodeItemBatch detectInArea(byte[] nv21, int width, int height, int orientation, Rect areaRect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nv21, "nv21");
        if (this.sapManager != null) {
            this.sapManager.checkFeature(SdkFeature.Barcode);
        }
        return null;
    }

    @Override
    public void configure(Function1<? super BarcodeScannerConfigBuilder, Unit> mutatingFunc) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutatingFunc, "mutatingFunc");
    }
}
