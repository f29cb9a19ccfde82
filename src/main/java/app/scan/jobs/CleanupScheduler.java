/*
 * Defers deleting the files of a list of pages until the returned Completable is subscribed.
 */
package app.scan.jobs;

import app.storage.PageDirectoryCleaner;
import io.reactivex.Completable;
import io.gallero.sdk.persistence.Page;

import java.util.List;
import java.util.concurrent.Callable;

public final class CleanupScheduler {
    public final PageDirectoryCleaner cleaner;

    public CleanupScheduler(PageDirectoryCleaner cleaner) {
        this.cleaner = cleaner;
    }

    public final Completable removePagesData(List<Page> pages) {
        Completable completable = Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                // Runs on each subscription; an exception thrown by the cleaner becomes the
                // Completable's error.
                CleanupScheduler.this.cleaner.deletePageFiles(pages);
                return kotlin.Unit.INSTANCE;
            }
        });

        return completable;
    }
}
