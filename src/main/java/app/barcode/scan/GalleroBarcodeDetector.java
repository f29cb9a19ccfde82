/*
 * Runs the native barcode scanner on an NV21 preview frame, over the whole image or only a given
 * rectangle. It keeps the detected items whose document format the current config accepts,
 * converts each to a BarcodeItem2 and wraps them in a timestamped BarcodeItemBatch, optionally
 * with a bitmap of the frame. A failed gate, a scanner failure or an empty outcome returns null
 * instead of a batch. Scanner calls are serialized by locking the scanner object, a lock that
 * configure shares. The config is kept both here, for filtering and frame saving, and inside the
 * scanner after conversion by ScannerConfigs.
 */
package app.barcode.scan;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.barcode.result.BarcodeItem2;
import app.barcode.result.BarcodeItemBatch;
import app.barcode.result.BarcodeScannerConfig2;
import app.barcode.result.BarcodeScannerConfigBuilder;
import app.camera.view.support.YuvBitmapConverter;
import app.license.SapInitializer;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.gallero.barcodescanner.BarcodeScanner;
import io.gallero.barcodescanner.model.BarCodeFormattedResult;
import io.gallero.barcodescanner.model.BarcodeItem;
import io.gallero.barcodescanner.model.BarcodeScannerConfig;
import io.gallero.barcodescanner.model.BarcodeScannerResult;
import io.gallero.barcodescanner.model.BarcodeType;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.barcode.entity.BarcodeDocumentFormat;
import io.gallero.sdk.barcode.entity.BarcodeFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;

/**
 * Detects barcodes within images, using the Gallero Barcode Scanner.
 */
public final class GalleroBarcodeDetector implements BarcodeDetector {
    /**
     * The internal Gallero Barcode Scanner.
     */
    public final BarcodeScanner scanner;
    /**
     * Active state of detector
     */
    public final AtomicBoolean active;
    /**
     * Instance of the Sap manager
     */
    public final SapManager sapManager;
    /**
     * Configuration of barcode detector
     */
    public BarcodeScannerConfig2 config;

    public GalleroBarcodeDetector() {
        // The config is built first because the scanner is created from its converted form.
        this.config = new BarcodeScannerConfig2(null, null, false, false, false, null, 63);
        // detectInArea returns null at once while this is false.
        this.active = new AtomicBoolean(true);
        this.scanner = new BarcodeScanner(ScannerConfigs.toScannerConfig(config));
        this.sapManager = SapInitializer.getSapManager();
    }

    /**
     * Detect barcodes in an image
     * @param nv21 the image as nv21 bytes
     * @param width image width
     * @param height image height
     * @param orientation image orientation
     * @return a batch of barcode items, or null if no barcodes were detected
     */
    @Override
    public BarcodeItemBatch detect(byte[] nv21, int width, int height, int orientation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nv21, "nv21");
        // A null area makes detectInArea take the whole-frame path.
        return detectInArea(nv21, width, height, orientation, null);
    }

    /**
     * Detect barcodes in an image, only inside of the given area.
     * @param nv21 the image as nv21 bytes
     * @param width image width
     * @param height image height
     * @param orientation image orientation
     * @param areaRect area to detect in
     * @return a batch of barcode items, or null if no barcodes were detected
     */
    @Override
    public BarcodeItemBatch detectInArea(byte[] nv21, int width, int height, int orientation, Rect areaRect) {
        BarcodeItemBatch batch;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nv21, "nv21");
        // compareAndSet(false, false) succeeds only when active is false and leaves it unchanged,
        // so it acts as a read: an inactive detector returns null.
        if (active.compareAndSet(false, false)) {
            return null;
        }
        BarcodeScannerResult result;
        // Unlike the frame handler, a failed license check here just returns null, which looks the
        // same as a frame with nothing found.
        if (!this.sapManager.checkFeature(SdkFeature.Barcode)) {
            return null;
        }
        if (areaRect != null) {
            BarcodeScanner scanner = this.scanner;
            // Recognition locks the scanner object, the same lock configure holds while applying a
            // new config, so recognition and a config change made through configure do not
            // overlap.
            synchronized (scanner) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nv21, "nv21");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(areaRect, "areaRect");
                // The rectangle is passed as left, top, width and height.
                result = scanner.recognizeInArea(scanner.getNativeHandle(), nv21, width, height, areaRect.left, areaRect.top, areaRect.width(), areaRect.height(), orientation);
            }
        } else {
            BarcodeScanner scanner = this.scanner;
            synchronized (scanner) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nv21, "nv21");
                result = scanner.recognize(scanner.getNativeHandle(), nv21, width, height, orientation);
            }
        }
        // A missing or unsuccessful scanner result gives null, the same as finding nothing.
        if (result == null || !result.getSuccess()) {
            batch = null;
        } else {
            Iterable detectedBarcodes = result.getDetectedBarcodes();
            ArrayList filtered = new ArrayList();
            for (Object o : detectedBarcodes) {
                Object barcodeObject;
                Object barcode = barcodeObject = o;
                BarcodeItem item = (BarcodeItem) barcodeObject;
                boolean matched = true;
                // An empty accepted list disables filtering, and every detected item is kept.
                if (!this.config.acceptedDocumentFormats.isEmpty()) {
                    List<BarcodeDocumentFormat> formats = this.config.acceptedDocumentFormats;
                    if (formats instanceof Collection && formats.isEmpty()) {
                        matched = false;
                    } else {
                        matched = false;
                        Iterator<BarcodeDocumentFormat> iterator = formats.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            String documentFormatName_;

                            // Each accepted format's enum ordinal is mapped to a name and compared
                            // with the document format of the item's formatted result, and the
                            // first match keeps the item. While the list is non-empty, items
                            // without a formatted result never match, and an ordinal above 7
                            // throws NoWhenBranchMatchedException out of detectInArea. For
                            // example, accepting only SEPA keeps an item whose formatted result
                            // reports SEPA and drops a plain code that has none.
                            switch (iterator.next().ordinal()) {
                                case 0:
                                    documentFormatName_ = "AAMVA";
                                    break;
                                case 1:
                                    documentFormatName_ = "BoardingPass";
                                    break;
                                case 2:
                                    documentFormatName_ = "DEMedicalPlan";
                                    break;
                                case 3:
                                    documentFormatName_ = "DisabilityCertificate";
                                    break;
                                case 4:
                                    documentFormatName_ = "IDCardPDF417";
                                    break;
                                case 5:
                                    documentFormatName_ = "SEPA";
                                    break;
                                case 6:
                                    documentFormatName_ = "SwissQR";
                                    break;
                                case 7:
                                    documentFormatName_ = "VCard";
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            BarCodeFormattedResult formattedResult = item.getFormattedResult();
                            if (kotlin.jvm.internal.Intrinsics.areEqual(documentFormatName_, formattedResult != null ? formattedResult.getDocumentFormat() : null)) {
                                matched = true;
                                break;
                            }
                        }
                    }
                }
                if (matched) {
                    filtered.add(barcode);
                }
            }
            ArrayList<BarcodeItem> filteredItems = filtered;
            // For a collection this is its size, so the list is sized to the filtered item count.
            int capacity = CollectionsKt.collectionSizeOrDefault(filteredItems, 10);
            ArrayList<BarcodeItem2> items = new ArrayList<>(capacity);
            // Each kept item is copied, in scanner order, into a BarcodeItem2 with its raw text,
            // raw bytes, mapped format and formatted result.
            for (BarcodeItem item : filteredItems) {
                String rawString = item.getRawString();
                byte[] rawBytes = item.getRawBytes();
                BarcodeType type = item.getType();
                BarcodeFormat format;
                if (type != null) {
                    // Scanner type ordinals 0 to 14 map to BarcodeFormat values. A null type or
                    // any other ordinal becomes UNKNOWN instead of throwing.
                    switch (type.ordinal()) {
                        case 0:
                            format = BarcodeFormat.AZTEC;
                            break;
                        case 1:
                            format = BarcodeFormat.CODABAR;
                            break;
                        case 2:
                            format = BarcodeFormat.CODE_39;
                            break;
                        case 3:
                            format = BarcodeFormat.CODE_93;
                            break;
                        case 4:
                            format = BarcodeFormat.CODE_128;
                            break;
                        case 5:
                            format = BarcodeFormat.DATA_MATRIX;
                            break;
                        case 6:
                            format = BarcodeFormat.EAN_8;
                            break;
                        case 7:
                            format = BarcodeFormat.EAN_13;
                            break;
                        case 8:
                            format = BarcodeFormat.ITF;
                            break;
                        case 9:
                            format = BarcodeFormat.PDF_417;
                            break;
                        case 10:
                            format = BarcodeFormat.QR_CODE;
                            break;
                        case 11:
                            format = BarcodeFormat.RSS_14;
                            break;
                        case 12:
                            format = BarcodeFormat.RSS_EXPANDED;
                            break;
                        case 13:
                            format = BarcodeFormat.UPC_A;
                            break;
                        case 14:
                            format = BarcodeFormat.UPC_E;
                            break;
                        default:
                            format = BarcodeFormat.UNKNOWN;
                            break;
                    }
                } else {
                    format = BarcodeFormat.UNKNOWN;
                }
                BarCodeFormattedResult formattedResult = item.getFormattedResult();
                Bitmap image = item.getImage();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawString, "text");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawBytes, "rawBytes");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format, "format");
                // This is the length in bits of the raw data, so 12 raw bytes give 96.
                int bitLength = rawBytes.length * 8;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawString, "text");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawBytes, "rawBytes");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format, "barcodeFormat");
                BarcodeItem2 barcodeItem = new BarcodeItem2(rawString, rawBytes, bitLength, null, format, formattedResult, null);
                // The scanner's image for this item is attached after construction.
                barcodeItem.bitmap = image;
                items.add(barcodeItem);
            }
            // If filtering removed every item the result is null, so callers never receive an
            // empty batch from this method.
            if (!items.isEmpty()) {
                if (this.config.saveCameraPreviewFrame) {
                    // The whole frame is converted, not only the area, using the orientation. This
                    // extra work happens only for frames that produced items.
                    Bitmap bitmap = YuvBitmapConverter.nv21ToBitmap(nv21, width, height, orientation);
                    // Batches are stamped with wall-clock time, unlike the elapsed-realtime clock
                    // the frame handler throttles with.
                    long currentTimeMillis = System.currentTimeMillis();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "barcodeItems");
                    batch = new BarcodeItemBatch(items, currentTimeMillis);
                    batch.bitmap = bitmap;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    batch = new BarcodeItemBatch(items, currentTimeMillis);
                }
            } else {
                batch = null;
            }
        }
        return batch;
    }

    /**
     * Configure the detector.
     * @param mutatingFunc function with mutation operations to execute on the underlying barcode scanner config
     */
    @Override
    public void configure(Function1<? super BarcodeScannerConfigBuilder, Unit> mutatingFunc) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutatingFunc, "mutatingFunc");

        // The builder is seeded with the current config before mutatingFunc runs on it.
        BarcodeScannerConfigBuilder builder = new BarcodeScannerConfigBuilder(this.config);
        mutatingFunc.invoke(builder);
        BarcodeScannerConfig2 config = builder.config;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "config");
        BarcodeScanner scanner = this.scanner;
        BarcodeScannerConfig sdkConfig = ScannerConfigs.toScannerConfig(config);
        // setConfig and applyConfig run under the lock that recognition takes, so no recognize
        // call falls between them.
        synchronized (scanner) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdkConfig, "config");
            scanner.setConfig(sdkConfig);
            scanner.applyConfig();
        }
        // The field changes only after the scanner has taken the new config. If conversion or
        // applying throws, the old config stays in use for filtering and frame saving.
        this.config = config;
    }
}
