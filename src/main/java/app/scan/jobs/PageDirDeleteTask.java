/*
 * Moves each page's draft directory into the main page storage, one page at a time, and returns
 * one Unit per page. For each page id, getFilteredPreviewImage on the held processor's draft
 * storage gives the source path and on its main storage the target path.
 */
package app.scan.jobs;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class PageDirDeleteTask<V> implements Callable<Object> {
    public final StorageProcessorHolder holder;
    public final List pages;

    /**
     * For every page whose draft directory exists, transfers it to the page directory; I/O errors are logged.
     */
    @Override
    public final Object call() {
        Iterable pages = this.pages;
        // collectionSizeOrDefault uses the list's size, or 10 when the argument is not a
        // Collection.
        Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(pages, 10));

        for (Object item : pages) {
            Page page = (Page) item;

            PageStorageProcessor storageProcessor = holder.storageProcessor;

            try {
                if (false) {
                    throw (IOException) null;
                }
                File draftDirectory = storageProcessor.getDraftPageStorage().getFilteredPreviewImage(page.getPageId());

                File pageDirectory = storageProcessor.getPageStorage().getFilteredPreviewImage(page.getPageId());

                // Pages with no draft directory are skipped but still add a result.
                if (draftDirectory.exists() && draftDirectory.isDirectory()) {
                    // FileUtils.moveDirectory throws an IOException when the destination already
                    // exists; that is logged and the loop goes on to the next page.
                    FileUtils.moveDirectory(draftDirectory, pageDirectory);
                }
            } catch (IOException e) {

                storageProcessor.getLogger().logThrowable(e);
            }

            results.add(Unit.INSTANCE);
        }

        // The result always has one entry per page, whatever each move did.
        return results;
    }

    public PageDirDeleteTask(StorageProcessorHolder holder, List pages) {
        this.holder = holder;
        this.pages = pages;
    }
}
