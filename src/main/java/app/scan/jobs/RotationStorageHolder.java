/*
 * Pairs the barcode image folder with the image codec, which RotatedJpegEmitter uses to write
 * rotated JPEGs into the barcode directory.
 */
package app.scan.jobs;

import app.codec.ImageCodec;
import app.scan.storage.BarcodeImageFolder;

public final class RotationStorageHolder {
    public final BarcodeImageFolder barcodeFileStorage;
    public final ImageCodec imageFileIOProcessor;

    public RotationStorageHolder(BarcodeImageFolder barcodeFileStorage, ImageCodec imageFileIOProcessor) {
        this.barcodeFileStorage = barcodeFileStorage;
        this.imageFileIOProcessor = imageFileIOProcessor;
    }
}
