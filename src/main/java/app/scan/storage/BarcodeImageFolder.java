/*
 * Resolves where barcode images live: the custom SDK files path from the default shared
 * preferences is used when FileUtils.ensureDirectory accepts it, otherwise the app's gallero-sdk
 * files subdirectory, and the barcode_images subfolder of that is returned.
 */
package app.scan.storage;

import android.app.Application;
import android.preference.PreferenceManager;

import app.util.FileUtils;

import java.io.File;

public final class BarcodeImageFolder {
    public final Application application;
    public final String folderName;

    public BarcodeImageFolder(Application application) {
        this.application = application;
        this.folderName = "barcode_images";
    }

    public final File getBarcodeDirectory() {
        String string = PreferenceManager.getDefaultSharedPreferences(application).getString("CUSTOM_SDK_FILES_PATH", "");
        if (!FileUtils.ensureDirectory(string)) {
            string = FileUtils.getFilesSubdir(application, "gallero-sdk").getPath();
        }
        return FileUtils.getSubdir(string, folderName);
    }
}
