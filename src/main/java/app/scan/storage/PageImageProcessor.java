package app.scan.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;

import java.util.List;

public final class PageImageProcessor
{
    public final PageStorageProcessor processor;

    public PageImageProcessor(PageStorageProcessor pageStorageProcessor) {
        this.processor = pageStorageProcessor;
    }

    /**
     * Decodes the bytes at full size and builds the page through the processor's own storage. The
     * bitmap is recycled afterwards, so the returned Page must not depend on it.
     */
    public final Page processImage(byte[] srcImage, PageStorageProcessor.Configuration configuration) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeByteArray(srcImage, 0, srcImage.length, options);
        Page page = this.processor.createPage(bitmap, configuration, this.processor.getPageStorage());
        bitmap.recycle();
        return page;
    }

    /**
     * Creates a page from an image, retrying once on out-of-memory.
     * May throw OOM exception if a source image has size too large for a device
     * @throws OutOfMemoryError
     */
    public final Page createPage(
            byte[] image,
            int rotation,
            float compressionQuality,
            List<PageAspectRatio> requiredAspectRatios,
            RectF rectOfInterest,
            PageStorageProcessor.Configuration.Size documentImageSizeLimit
    )
    {
        // Positional arguments. The two booleans are fixed for every page (createPreview keeps its
        // default, true); only the size limit, quality, rotation, ratios and rect come from the
        // caller.
        PageStorageProcessor.Configuration configuration = new PageStorageProcessor.Configuration(
                true,
                true,
                documentImageSizeLimit,
                compressionQuality,
                rotation,
                requiredAspectRatios,
                rectOfInterest);

        try {
            return processImage(image, configuration);
        } catch (OutOfMemoryError e) {
            return processImage(image, configuration);
        }
    }
}
