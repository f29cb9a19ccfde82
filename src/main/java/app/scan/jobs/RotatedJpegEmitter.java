package app.scan.jobs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.log.LoggerHolder;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public final class RotatedJpegEmitter<T> implements FlowableOnSubscribe<String> {
    public final RotationStorageHolder storage;
    public final byte[] data;
    public final int rotation;

    /**
     * Decodes the image, rotates it when needed, saves it as JPEG and emits the file path.
     */
    @Override
    public final void subscribe(FlowableEmitter<String> source) {
        try {
            if (false) {
                throw (IOException) null;
            }
            // The path is chosen before decoding, with a random UUID so each call gets a new file.
            File file = new File(storage.barcodeFileStorage.getBarcodeDirectory().getPath() + "/" + UUID.randomUUID().toString() + ".jpg");

            // Any failure while decoding, rotating or encoding is only logged, and the stream then
            // completes without a path, so the path below is emitted only when the file was written.
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();

                // Undecodable bytes give a null bitmap. That bitmap then fails inside this try and
                // is only logged.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // Rotation 0 keeps the decoded bitmap and skips the extra copy.
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);

                    // A 90 rotation swaps the dimensions: a 4000x3000 image becomes 3000x4000.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }

                storage.imageFileIOProcessor.encode(bitmap, Bitmap.CompressFormat.JPEG, 100, file);
            } catch (Exception e) {

                LoggerHolder.logger.logThrowable(e);
                source.onComplete();
                return;
            }

            source.onNext(file.getPath());
        } catch (IOException e) {

            LoggerHolder.logger.logThrowable(e);
        }

        source.onComplete();
    }

    public RotatedJpegEmitter(RotationStorageHolder storage, byte[] data, int rotation) {
        this.storage = storage;
        this.data = data;
        this.rotation = rotation;
    }
}
