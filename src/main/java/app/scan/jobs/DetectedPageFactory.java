/*
 * Turns one bitmap into a list of cropped pages. The detector finds polygons; for each one the
 * whole bitmap is stored as a new page, which the cropper then crops to that polygon without
 * rotating it. The image processor field is not used here: RotateJpegEmitter uses it to rotate a
 * frame before calling detectPages.
 */
package app.scan.jobs;

import android.graphics.Bitmap;

import f.a.a.pages.PageCropper;
import detection.MultipleObjectsDetector;
import io.gallero.multipleobjectsscanner.model.Polygon;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.process.ImageProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DetectedPageFactory {
    public final PageCropper pageProcessor;
    public final PageFileStorage pageFileStorage;
    public final ImageProcessor imageProcessor;
    public final MultipleObjectsDetector detector;

    public DetectedPageFactory(PageCropper pageProcessor, PageFileStorage pageFileStorage, ImageProcessor imageProcessor, MultipleObjectsDetector multipleObjectsDetector) {
        this.pageProcessor = pageProcessor;
        this.pageFileStorage = pageFileStorage;
        this.imageProcessor = imageProcessor;
        this.detector = multipleObjectsDetector;
    }

    /**
     * Stores the whole image once per detected object and crops each stored page to its polygon.
     */
    public static final List detectPages(DetectedPageFactory factory, Bitmap bitmap) {
        // The list is raw, and each element is cast to Polygon in the loop, so any other element
        // type throws ClassCastException.
        List polygons = factory.detector.detectImage(bitmap);
        ArrayList pages = new ArrayList();

        for (Polygon polygon : (List<Polygon>) polygons) {
            PageFileStorage storage = factory.pageFileStorage;

            PageStorageProcessor.Configuration configuration = new PageStorageProcessor.Configuration();

            PageStorageProcessor processor = storage.getPageStorageProcessor();
            // Each polygon gets its own createPage call with a default configuration, so three
            // detected objects store three separate copies of the full bitmap.
            String pageId = processor.createPage(bitmap, configuration, processor.getPageStorage()).getPageId();
            List emptyPolygon = Collections.emptyList();

            Page.Size size = new Page.Size();
            // The page starts with an empty polygon, OK status, no filter and a default size; only
            // its id ties it to the stored image before cropping.
            Page page = new Page(pageId, emptyPolygon, DetectionResult.OK, ImageFilterType.NONE, size);

            // A rotation of 0 keeps the orientation; the crop uses the detector's polygon.
            Page cropped = factory.pageProcessor.cropAndRotate(page, 0, polygon.getPolygonF());

            pages.add(cropped);
        }

        // The list is empty when the detector finds nothing, and keeps the detector's order.
        return pages;
    }
}
