/*
 * Snapping page storage fixed to the app's gallero-sdk files subdirectory with a snapping_pages
 * folder, ignoring any custom path preference.
 */
package app.scan.storage;

import android.app.Application;

import app.util.FileUtils;

import java.io.File;

public final class DefaultSnappingPageStorage extends BasePageStorage {
    public final Application application;
    /**
     * Declared in this class rather than inherited, so it is separate from the draft storages'
     * folder name.
     */
    public final String folderName;

    public DefaultSnappingPageStorage(Application application2, PageStorageSettings pageStorageSettings) {
        super(pageStorageSettings);
        this.application = application2;
        this.folderName = "snapping_pages";
    }

    @Override
    public File getRootDirectory() {
        return FileUtils.getSubdir(FileUtils.getFilesSubdir(this.application, "gallero-sdk").getPath(), this.folderName);
    }
}
