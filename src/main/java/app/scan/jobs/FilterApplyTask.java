/*
 * Re-renders a page's document image from its unfiltered copy with a new filter, keeping the
 * page's tunes and filter order. It reads the unfiltered file through the cropper's file storage
 * and runs the cropper-built operations through the image processor. It then overwrites the
 * DOCUMENT file and returns a copy of the page with the new filter.
 */
package app.scan.jobs;

import android.graphics.Bitmap;
import android.net.Uri;

import f.a.a.pages.PageCropper;
import io.gallero.sdk.exceptions.files.FileAccessException;
import io.gallero.sdk.exceptions.imageprocessing.BitmapAccessException;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.process.TuneOperation;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public final class FilterApplyTask<V> implements Callable {
    public final PageProcessorHolder holder;
    public final Page page;
    public final ImageFilterType filter;

    @Override
    public Object call() throws Exception {
        PageCropper owner = holder.pageProcessor;
        Page page = this.page;
        ImageFilterType filter = this.filter;

        // Tunes and filter order come from the page unchanged and are passed to buildOperations
        // with the new filter.
        List<TuneOperation> tunes = page.getTunes();
        int filterOrder = page.getFilterOrder();

        String pageId = page.getPageId();
        PageFileStorage.PageFileType ubType = PageFileStorage.PageFileType.UNFILTERED_DOCUMENT;

        Uri source = owner.fileStorage.getUri(pageId, ubType);

        File file = new File(source.getPath());

        // A missing file is reported as FileAccessException before any load is tried; a file that
        // yields no bitmap is reported separately below.
        if (!file.exists()) {
            throw new FileAccessException("Unfiltered document image does not exists for this page.");
        }

        Bitmap unfilteredImage = owner.fileStorage.loadImage(page.getPageId(), ubType, null);

        if (unfilteredImage == null) {
            throw new BitmapAccessException("Unable to apply filter and tunes");
        }

        // Starting from the unfiltered image means a new filter is applied to the original rather
        // than on top of an earlier filtered result.
        Bitmap newBitmap = owner.imageProcessor.process(unfilteredImage, owner.buildOperations(filterOrder, filter, tunes), false);

        if (newBitmap == null) {
            throw new BitmapAccessException("Unable to apply filter and tunes");
        }

        // Overwrites the DOCUMENT image only; the unfiltered source stays, so the task can run
        // again with another filter.
        owner.fileStorage.saveImage(newBitmap, page.getPageId(), PageFileStorage.PageFileType.DOCUMENT);

        // The processed bitmap can be recycled after saving, since the returned page refers to the
        // stored file, not to the bitmap.
        newBitmap.recycle();

        // Only the filter differs from the input page; every other field is copied from it.
        return page.copy(page.getPageId(), page.getPolygon(), page.getDetectionStatus(), filter, page.getDocumentImageSizeLimit(), page.getTunes(), page.getFilterOrder());
    }

    public FilterApplyTask(PageProcessorHolder holder, Page page, ImageFilterType filter) {
        this.holder = holder;
        this.page = page;
        this.filter = filter;
    }
}
