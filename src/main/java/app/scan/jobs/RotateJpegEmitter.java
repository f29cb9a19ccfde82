/*
 * Decodes JPEG bytes, rotates the bitmap by the given angle with the factory's image processor,
 * and emits the list of pages that DetectedPageFactory.detectPages crops out of the rotated image.
 */
package app.scan.jobs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.process.RotateOperation;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

public final class RotateJpegEmitter<T> implements FlowableOnSubscribe {
    public final DetectedPageFactory factory;
    public final byte[] data;
    public final int rotation;

    @Override
    public final void subscribe(FlowableEmitter source) {
        try {
            if (false) {
                throw (IOException) null;
            }
            DetectedPageFactory owner = factory;
            byte[] data = RotateJpegEmitter.this.data;
            int rotation = RotateJpegEmitter.this.rotation;

            // decodeByteArray returns null for bytes it cannot decode; data must be non-null
            // because its length is read.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            ImageProcessor imageProcessor = owner.imageProcessor;

            // The rotation runs as a one-operation list through the same processor the page
            // factory holds.
            Bitmap rotate = imageProcessor.process(bitmap, Collections.singletonList(new RotateOperation(rotation)), false);

            // A null rotated bitmap throws NullPointerException here, which Flowable.create
            // delivers as an error instead of passing null to detection.
            Objects.requireNonNull(rotate);
            source.onNext(DetectedPageFactory.detectPages(factory, rotate));
        } catch (IOException e) {

            // tryOnError returns false when the stream is already terminated or cancelled; the
            // error then goes to RxJava's global handler.
            if (!source.tryOnError(e)) {
                RxJavaPlugins.onError(e);
            }
        }
    }

    public RotateJpegEmitter(DetectedPageFactory factory, byte[] data, int rotation) {
        this.factory = factory;
        this.data = data;
        this.rotation = rotation;
    }
}
