/*
 * Deletes the on-disk directories of draft pages. For each page it asks the storage processor's
 * draft page storage for the page's filtered preview image path. If that path is an existing
 * directory, it is removed with all its contents. An IOException for one page is logged through
 * the processor's logger, and the loop continues with the next page.
 */
package app.storage;

import kotlin.jvm.internal.Intrinsics;
import app.scan.storage.PreferencesStorage;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class PageDirectoryCleaner {
    public final PageStorageProcessor storageProcessor;

    public final void deletePageFiles(List<Page> pages) {
        Intrinsics.checkNotNullParameter(pages, "pages");
        for (Page page : pages) {
            PageStorageProcessor pageStorageProcessor = this.storageProcessor;
            if (pageStorageProcessor == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(page, "page");
            try {
                File pageDirectory = pageStorageProcessor.getDraftPageStorage().getFilteredPreviewImage(page.getPageId());
                // A missing path, or a plain file at that path, is left untouched.
                if (pageDirectory.exists() && pageDirectory.isDirectory()) {
                    org.apache.commons.io.FileUtils.deleteDirectory(pageDirectory);
                }
            } catch (IOException e) {
                pageStorageProcessor.getLogger().logThrowable(e);
            }
        }
    }

    public PageDirectoryCleaner(PreferencesStorage documentStoreStrategy, PageStorageProcessor pageStorageProcessor) {
        Intrinsics.checkNotNullParameter(documentStoreStrategy, "documentStoreStrategy");
        Intrinsics.checkNotNullParameter(pageStorageProcessor, "pageStorageProcessor");
        // Only the page storage processor is kept; the preferences storage is checked for null and
        // then not stored.
        this.storageProcessor = pageStorageProcessor;
    }
}
