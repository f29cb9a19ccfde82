/*
 * Converts raw camera frames to JPEG bytes in memory and carries the draft page processor that
 * DraftSnapEmitter uses to store the result.
 */
package app.scan.jobs;

import android.graphics.Rect;
import android.graphics.YuvImage;

import app.scan.storage.PageImageProcessor;

import java.io.ByteArrayOutputStream;

public final class YuvJpegCompressor {
    public final PageImageProcessor draftSnapRepository;

    /**
     * Compresses an NV21 frame (format 17) to a full-quality JPEG.
     */
    public static final byte[] encodeYuvToJpeg(YuvJpegCompressor compressor, byte[] yuv, int width, int height) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        byte[] result;
        try {
            (new YuvImage(yuv, 17, width, height, null)).compressToJpeg(new Rect(0, 0, width, height), 100, os);

            // The whole frame from (0,0) to width by height is compressed at quality 100, and
            // toByteArray copies the bytes before the stream is closed.
            result = os.toByteArray();
        } catch (Throwable e) {
            // On failure the stream is closed and the original throwable is rethrown unchanged.
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(os, e);
            }
        }

        // Closing a ByteArrayOutputStream does not affect the bytes already copied into result.
        kotlin.io.CloseableKt.closeFinally(os, null);

        return result;
    }

    public YuvJpegCompressor(PageImageProcessor draftSnapRepository) {
        this.draftSnapRepository = draftSnapRepository;
    }
}
