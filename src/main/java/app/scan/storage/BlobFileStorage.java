/*
 * Locates SDK binary files: a base directory comes from the CUSTOM_SDK_FILES_PATH preference or,
 * when that is null or empty, the app's gallero-sdk files subdirectory, and files sit under its
 * binaries subfolder.
 */
package app.scan.storage;

import android.app.Application;
import android.content.SharedPreferences;

import app.util.FileUtils;

import io.gallero.sdk.blob.BlobType;

import java.io.File;

public final class BlobFileStorage {
    public final Application application;
    public final SharedPreferences preferences;

    public BlobFileStorage(Application application, SharedPreferences sharedPreferences) {
        this.application = application;
        this.preferences = sharedPreferences;
    }

    public final File getBinariesDirectory() {
        String string = this.preferences.getString("CUSTOM_SDK_FILES_PATH", "");
        // Null and an empty string are both treated as unset; unlike the page storages, the path
        // is not passed to ensureDirectory.
        boolean isEmpty = true;
        if (string != null) {
            if (string.length() != 0) {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            string = FileUtils.getFilesSubdir(this.application, "gallero-sdk").getPath();
        }
        return FileUtils.getSubdir(string, "binaries");
    }

    public final File getBlobFile(BlobType blobType) {
        File file;
        // Persistent blob types go in a tessdata subfolder of binaries; all others sit directly in
        // binaries.
        if (blobType.isPersistent()) {
            File tessdataDirectory = org.apache.commons.io.FileUtils.getFile(getBinariesDirectory(), "tessdata");
            file = org.apache.commons.io.FileUtils.getFile(tessdataDirectory, blobType.getFileName());
        } else {
            file = org.apache.commons.io.FileUtils.getFile(getBinariesDirectory(), blobType.getFileName());
        }
        return file;
    }
}
