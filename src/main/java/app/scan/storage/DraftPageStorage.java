/*
 * Common base for draft storages: stores the application and fixes the folder name to
 * draft_snapping_pages, leaving the root directory to subclasses.
 */
package app.scan.storage;

import android.app.Application;

public abstract class DraftPageStorage extends BasePageStorage {
    public final Application application;
    public final String folderName;

    public DraftPageStorage(Application application2, PageStorageSettings settings) {
        super(settings);
        this.application = application2;
        this.folderName = "draft_snapping_pages";
    }
}
