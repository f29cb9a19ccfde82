/*
 * Writes one bitmap as a JPEG into the barcode directory under a random file name, emits the
 * file's path, then completes; it uses the folder and codec held by BarcodeStorageHolder.
 */
package app.scan.jobs;

import android.graphics.Bitmap;

import app.log.LoggerHolder;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public final class BitmapSaveEmitter<T> implements FlowableOnSubscribe<String> {
    public final BarcodeStorageHolder storage;
    public final Bitmap bitmap;

    @Override
    public final void subscribe(FlowableEmitter<String> source) {
        try {
            if (false) {
                throw (IOException) null;
            }
            // A fresh random UUID per call gives each saved image its own file name inside the
            // shared barcode directory.
            File file = new File(storage.barcodeFileStorage.getBarcodeDirectory().getPath() + "/" + UUID.randomUUID().toString() + ".jpg");

            // Quality 100 is the highest JPEG quality; the bitmap is written at its current size
            // and orientation.
            storage.imageFileIOProcessor.encode(bitmap, Bitmap.CompressFormat.JPEG, 100, file);

            source.onNext(file.getPath());
        } catch (IOException e) {

            // An IOException is only logged, so subscribers see completion with no path rather
            // than an error.
            LoggerHolder.logger.logThrowable(e);
        }

        source.onComplete();
    }


    public BitmapSaveEmitter(BarcodeStorageHolder storage, Bitmap bitmap) {
        this.storage = storage;
        this.bitmap = bitmap;
    }
}
