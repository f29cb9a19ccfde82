/*
 * Body of the Single from NfcPassportStorageHolder.saveNfcImage: it encodes the Bitmap as a JPEG
 * file and emits that file's Uri. The base directory is the custom path from preferences when
 * FileUtils.ensureDirectory accepts it, and otherwise a gallero-sdk subdirectory of the app's
 * files. Under it the photo goes to nfc_passport_scan_results, then a fresh UUID directory, then
 * photo.jpg. A failed directory creation emits an IOException without logging, while any exception
 * thrown in the try is logged and emitted.
 */
package app.nfc.passport.reader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.context.ApplicationHolder;
import app.util.FileUtils;
import app.log.LoggerHolder;


import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;


import java.io.File;
import java.io.IOException;
import java.util.UUID;

public final class PassportPhotoSaver<T> implements SingleOnSubscribe<Uri> {

    public final NfcPassportStorageHolder storage;
    public final Bitmap bitmap;

    public PassportPhotoSaver(NfcPassportStorageHolder storage, Bitmap bitmap) {
        this.storage = storage;
        this.bitmap = bitmap;
    }

    @Override
    public final void subscribe(SingleEmitter<Uri> source) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");

        Uri uri;
        try {
            ApplicationHolder fileStorage = this.storage.fileStorage;
            // A custom SDK files path from the preferences wins over the default storage dir
            String customPath = PreferenceManager.getDefaultSharedPreferences(fileStorage.application).getString("CUSTOM_SDK_FILES_PATH", "");
            String basePath = !FileUtils.ensureDirectory(customPath) ? FileUtils.getFilesSubdir(fileStorage.application, "gallero-sdk").getPath() : customPath;
            File resultsDir = new File(FileUtils.getSubdir(basePath, "nfc_passport_scan_results").getPath());
            // A random name per save keeps repeated saves from overwriting an earlier photo.jpg.
            String dirName = UUID.randomUUID().toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dirName, "UUID.randomUUID().toString()");
            File photoDir = kotlin.io.FilesKt.resolve(resultsDir, dirName);
            // mkdirs returns false for a directory that already exists, so the exists check must
            // come first to avoid a spurious failure.
            if (!photoDir.exists() && !photoDir.mkdirs()) {
                // Returns straight away, so the logger in the catch is not reached for this
                // failure.
                source.onError(new IOException("Can't create dir " + photoDir.getAbsolutePath()));
                return;
            }

            File photoFile = kotlin.io.FilesKt.resolve(photoDir, "photo.jpg");
            // JPEG at quality 100; the codec writes straight into photoFile.
            this.storage.imageProcessor.encode(this.bitmap, Bitmap.CompressFormat.JPEG, 100, photoFile);
            // Yields a file scheme Uri pointing at the absolute path of photoFile.
            uri = Uri.fromFile(photoFile);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "Uri.fromFile(this)");
        } catch (Exception e) {
            // The codec's encode throws its IOException undeclared, so javac needs the wider type
            // here. What is thrown inside the try is logged before being reported.
            LoggerHolder.logger.logThrowable(e);
            source.onError(e);
            return;
        }

        // Outside the try, so it runs only when every step above succeeded and uri was assigned.
        source.onSuccess(uri);
    }
}
