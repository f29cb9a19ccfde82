/*
 * Draft page storage rooted in a user-chosen directory: the CUSTOM_SDK_FILES_PATH preference plus
 * the draft folder name when FileUtils.ensureDirectory accepts the path, otherwise
 * getRootDirectory throws an IOException.
 */
package app.scan.storage;

import android.app.Application;
import android.preference.PreferenceManager;

import app.util.FileUtils;

import java.io.File;
import java.io.IOException;

public final class CustomPathDraftPageStorage extends DraftPageStorage {
    public CustomPathDraftPageStorage(Application application, PageStorageSettings pageStorageSettings) {
        super(application, pageStorageSettings);
    }

    @Override
    public File getRootDirectory() {
        String string = PreferenceManager.getDefaultSharedPreferences(this.application).getString("CUSTOM_SDK_FILES_PATH", "");
        if (FileUtils.ensureDirectory(string)) {
            return FileUtils.getSubdir(string, this.folderName);
        }
        // rethrow lets the checked IOException leave getRootDirectory, whose signature declares
        // none, and the throw keyword tells the compiler the method cannot fall through.
        throw rethrow(new IOException("Custom SDK files path cannot be empty."));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
