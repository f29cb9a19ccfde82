/*
 * Turns a raw frame byte array into a Bitmap by compressing it to JPEG in memory, decoding that
 * JPEG and, if asked, rotating the result. The byte stream is closed on both success and failure.
 */
package app.camera.view.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

public final class YuvBitmapConverter {

    public static final Bitmap nv21ToBitmap(byte[] nv21Image, int width, int height, int rotationDegrees) {
        Intrinsics.checkNotNullParameter(nv21Image, "nv21Image");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap;

        try {
           // The whole frame rectangle is compressed at quality 100, the highest JPEG setting, so
           // the round trip loses as little detail as it can.
           new YuvImage(nv21Image, 17, width, height, null).compressToJpeg(
                    new Rect(0, 0, width, height), 100, stream);
            byte[] imageBytes = stream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            // Only a non-zero angle builds a new rotated bitmap; an angle of 0 returns the decoded
            // image unchanged.
            if (rotationDegrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotationDegrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            }
        } catch (Throwable e) {
            try {
                // The throwable is rethrown after the stream is closed.
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, e);
            }
        }
        CloseableKt.closeFinally(stream, null);
        return bitmap;
    }
}
