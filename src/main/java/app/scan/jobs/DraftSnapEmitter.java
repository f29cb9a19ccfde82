/*
 * Compresses a raw camera frame to JPEG through YuvJpegCompressor, stores it as a draft page with
 * the compressor's page image processor, emits that page and completes. Width and height must
 * describe the frame in data, because they set the bounds of the JPEG.
 */
package app.scan.jobs;

import android.graphics.RectF;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;

import java.io.IOException;
import java.util.List;

import app.log.LoggerHolder;

public final class DraftSnapEmitter<T> implements FlowableOnSubscribe<Page> {
    public final YuvJpegCompressor holder;
    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;
    public final float scale;
    public final List aspectRatios;
    public final RectF rectOfInterest;
    public final PageStorageProcessor.Configuration.Size sizeLimit;

    @Override
    public final void subscribe(FlowableEmitter<Page> source) {
        try {
            if (false) {
                throw (IOException) null;
            }
            // The static helper takes the holder explicitly; the frame size given here makes the
            // compressed area the whole frame.
            byte[] encodedImage = YuvJpegCompressor.encodeYuvToJpeg(holder, data, width, height);

            // Rotation, scale, aspect ratios, region of interest and size limit pass to createPage
            // unchanged.
            source.onNext(holder.draftSnapRepository.createPage(encodedImage, rotation, scale, aspectRatios, rectOfInterest, sizeLimit));
        } catch (IOException e) {

            // An IOException is only logged, so the stream then completes with no page instead of
            // failing.
            LoggerHolder.logger.logThrowable(e);
        }

        // Reached on both paths, so each subscription emits at most one page and then completes.
        source.onComplete();
    }

    public DraftSnapEmitter(YuvJpegCompressor holder, byte[] data, int width, int height, int rotation, float scale, List aspectRatios, RectF rectOfInterest, PageStorageProcessor.Configuration.Size sizeLimit) {
        this.holder = holder;
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.scale = scale;
        this.aspectRatios = aspectRatios;
        this.rectOfInterest = rectOfInterest;
        this.sizeLimit = sizeLimit;
    }
}
