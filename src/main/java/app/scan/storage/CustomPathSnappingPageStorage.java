/*
 * Snapping page storage rooted at the CUSTOM_SDK_FILES_PATH preference plus snapping_pages when
 * FileUtils.ensureDirectory accepts the path, throwing FileAccessException otherwise.
 */
package app.scan.storage;

import android.app.Application;
import android.preference.PreferenceManager;

import app.util.FileUtils;

import io.gallero.sdk.exceptions.files.FileAccessException;

import java.io.File;

public final class CustomPathSnappingPageStorage extends BasePageStorage {
    public final Application application;
    public final String folderName;

    public CustomPathSnappingPageStorage(Application application2, PageStorageSettings pageStorageSettings) {
        super(pageStorageSettings);
        this.application = application2;
        this.folderName = "snapping_pages";
    }

    @Override
    public File getRootDirectory() {
        String string = PreferenceManager.getDefaultSharedPreferences(this.application).getString("CUSTOM_SDK_FILES_PATH", "");
        if (FileUtils.ensureDirectory(string)) {
            return FileUtils.getSubdir(string, this.folderName);
        }
        // Because the helper is generic in its thrown type, the exception escapes whether or not
        // it is checked, and nothing here catches it, so each path getter of the base class
        // propagates it.
        throw rethrow(new FileAccessException("Custom SDK files path cannot be empty."));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
