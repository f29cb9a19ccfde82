/*
 * Holds the page storage processor between whose draft and main storages PageDirDeleteTask moves
 * directories.
 */
package app.scan.jobs;

import io.gallero.sdk.persistence.PageStorageProcessor;

public final class StorageProcessorHolder {
    public final PageStorageProcessor storageProcessor;

    public StorageProcessorHolder(PageStorageProcessor pageStorageProcessor) {
        this.storageProcessor = pageStorageProcessor;
    }
}
