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

/**
 * Rebuilds a page's document image from its unfiltered image, applying the given filter plus the
 * page's own tunes.
 */
public final class FilterApplyTask<V> implements Callable {
    public final PageProcessorHolder holder;
    public final Page page;
    public final ImageFilterType filter;

    @Override
    public Object call() throws Exception {
        PageCropper owner = holder.pageProcessor;
        Page page = this.page;
        ImageFilterType filter = this.filter;

        List<TuneOperation> tunes = page.s;
        int filterOrder = page.t;

        String pageId = page.n;
        PageFileStorage.PageFileType ubType = PageFileStorage.PageFileType.UNFILTERED_DOCUMENT;

        // Always starts from the unfiltered image, so applying filters again replaces the earlier
        // result rather than stacking on it.
        Uri source = owner.fileStorage.b(pageId, ubType);

        File file = new File(source.getPath());

        // Checked before decoding, so a missing source file fails with FileAccessException rather
        // than a null bitmap.
        if (!file.exists()) {
            throw new FileAccessException("Unfiltered document image does not exists for this page.");
        }

        Bitmap unfilteredImage = PageFileStorage.a(owner.fileStorage, page.n, ubType, null, 4);

        if (unfilteredImage == null) {
            throw new BitmapAccessException("Unable to apply filter and tunes");
        }

        // The filter comes from this task, while the filter order and tunes come from the page.
        Bitmap newBitmap = ImageProcessor.c(owner.imageProcessor, unfilteredImage, owner.buildOperations(filterOrder, filter, tunes), false, 4);

        if (newBitmap == null) {
            throw new BitmapAccessException("Unable to apply filter and tunes");
        }

        // Overwrites the page's DOCUMENT image with the result.
        owner.fileStorage.d(newBitmap, page.n, PageFileStorage.PageFileType.DOCUMENT);

        // The bitmap is written before this, so it must not be used after this line.
        newBitmap.recycle();

        return Page.a(page, null, null, null, filter, null, null, 0, 119);
    }

    public FilterApplyTask(PageProcessorHolder holder, Page page, ImageFilterType filter) {
        this.holder = holder;
        this.page = page;
        this.filter = filter;
    }
}
