package app.barcode.scan;

import android.graphics.Rect;

import app.barcode.result.BarcodeItemBatch;
import app.barcode.result.BarcodeScannerConfigBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Detects barcodes within images.
 */
public interface BarcodeDetector {

    /**
     * Detect barcodes in an image
     * @param nv21 the image as nv21 bytes
     * @param width image width
     * @param height image height
     * @param orientation image orientation
     * @return a batch of barcode items, or null if no barcodes were detected
     */
    BarcodeItemBatch detect(byte[] nv21, int width, int height, int orientation);

    /**
     * Detect barcodes in an image, only inside of the given area.
     * @param nv21 the image as nv21 bytes
     * @param width image width
     * @param height image height
     * @param orientation image orientation
     * @param areaRect area to detect in
     * @return a batch of barcode items, or null if no barcodes were detected
     */
    BarcodeItemBatch detectInArea(byte[] nv21, int width, int height, int orientation, Rect areaRect);

    /**
     * Configure the detector.
     * @param mutatingFunc function with mutation operations to execute on the underlying barcode scanner config
     */
    void configure(Function1<? super BarcodeScannerConfigBuilder, Unit> mutatingFunc);
}
