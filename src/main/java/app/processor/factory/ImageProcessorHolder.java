/*
 * Adapts an image processor to the PDF renderer's bitmap binarizer type; the constructor only
 * checks that the processor is non-null.
 */
package app.processor.factory;

import kotlin.jvm.internal.Intrinsics;
import app.ocr.pipeline.PdfRenderer2;

import io.gallero.sdk.process.ImageProcessor;

public final class ImageProcessorHolder implements PdfRenderer2.BitmapBinarizer {
    public ImageProcessorHolder(final ImageProcessor imageProcessor) {
        Intrinsics.checkNotNullParameter(imageProcessor, "imageProcessor");
    }
}
