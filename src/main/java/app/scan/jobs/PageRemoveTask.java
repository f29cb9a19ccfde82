/*
 * Deletes the files of a single page through the scheduler's cleaner, reusing the call that
 * deletes a list of pages.
 */
package app.scan.jobs;

import io.gallero.sdk.persistence.Page;

import java.util.concurrent.Callable;

public final class PageRemoveTask<V> implements Callable<Object> {
    public final CleanupScheduler scheduler;
    public final Page page;

    @Override
    public Object call() {

        // singletonList wraps the one page as an immutable list of one.
        scheduler.cleaner.deletePageFiles(java.util.Collections.singletonList(PageRemoveTask.this.page));

        return kotlin.Unit.INSTANCE;
    }

    public PageRemoveTask(CleanupScheduler scheduler, Page page) {
        this.scheduler = scheduler;
        this.page = page;
    }
}
