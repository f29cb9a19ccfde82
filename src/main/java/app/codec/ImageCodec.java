package app.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Encodes and decodes bitmaps.
 */
public interface ImageCodec {
    /**
     * Encodes the given {@code bitmap} using the specified {@code compressFormat} and {@code quality} and writes the
     * result to {@code destination}.
     */
    void encode(
            Bitmap bitmap,
            Bitmap.CompressFormat compressFormat,
            int quality,
            File destination);

    /**
     * Decodes the given {@code source} file as {@link Bitmap}.
     */
    Bitmap decode(File source, BitmapFactory.Options options);
}
