/*
 * Bundles the barcode image folder with the image codec, so one object can be handed to jobs that
 * write barcode images to disk.
 */
package app.scan.jobs;

import app.codec.ImageCodec;
import app.scan.storage.BarcodeImageFolder;

public final class BarcodeStorageHolder {
    public final BarcodeImageFolder barcodeFileStorage;

    public final ImageCodec imageFileIOProcessor;

    public BarcodeStorageHolder(BarcodeImageFolder barcodeFileStorage, ImageCodec imageFileIOProcessor) {
        this.barcodeFileStorage = barcodeFileStorage;
        this.imageFileIOProcessor = imageFileIOProcessor;
    }
}
