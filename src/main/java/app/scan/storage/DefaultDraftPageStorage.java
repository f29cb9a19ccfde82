/*
 * Draft page storage fixed to the app's gallero-sdk files subdirectory, with pages under the
 * draft_snapping_pages folder set by DraftPageStorage; no preference is consulted.
 */
package app.scan.storage;

import android.app.Application;

import app.util.FileUtils;

import java.io.File;

public final class DefaultDraftPageStorage extends DraftPageStorage {
    public DefaultDraftPageStorage(Application application, PageStorageSettings pageStorageSettings) {
        super(application, pageStorageSettings);
    }

    @Override
    public File getRootDirectory() {
        return FileUtils.getSubdir(FileUtils.getFilesSubdir(this.application, "gallero-sdk").getPath(), this.folderName);
    }
}
