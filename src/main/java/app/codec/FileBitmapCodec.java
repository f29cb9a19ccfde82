/*
 * Writes bitmaps to files and reads them back. encode removes any existing destination, opens a
 * stream and lets Bitmap.compress write the chosen format and quality, and the stream is closed
 * whatever happens. decode checks that the source exists, then delegates to
 * BitmapFactory.decodeFile. Checked exceptions from either method are rethrown unwrapped through
 * sneakyThrow.
 */
package app.codec;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Implementation for compression and decompression with no encryption.
 */
public final class FileBitmapCodec implements BitmapCodec {

    /**
     * The context is checked for null but not stored; the codec keeps no state.
     */
    public FileBitmapCodec(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void encode(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality, File destination) {
        try {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(compressFormat, "compressFormat");
            Intrinsics.checkNotNullParameter(destination, "destination");
            if (destination.exists()) {
                // forceDelete removes a file, or a directory with everything in it. It throws
                // IOException when deletion fails, and that exception reaches the caller
                // unwrapped.
                org.apache.commons.io.FileUtils.forceDelete(destination);
            }
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(destination);
                bitmap.compress(compressFormat, quality, outputStream);
            } finally {
                // closeQuietly accepts null, which covers a stream that failed to open, and it
                // swallows errors from close.
                org.apache.commons.io.IOUtils.closeQuietly(outputStream);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Bitmap decode(File source, BitmapFactory.Options options) {
        try {
            Intrinsics.checkNotNullParameter(source, "source");
            Uri sourceUri = Uri.fromFile(source);
            File file = new File(sourceUri.getPath());
            if (!file.exists()) {
                // A missing source raises SourceFileDoesNotExistException instead of reaching
                // BitmapFactory.
                throw new SourceFileDoesNotExistException();
            }
            // decodeFile returns null rather than throwing when the data cannot be decoded;
            // options may be null.
            return BitmapFactory.decodeFile(sourceUri.getPath(), options);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
