package app.nfc.passport.reader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.context.ApplicationHolder;
import app.util.FileUtils;
import app.log.LoggerHolder;

import c0.f.a.c.h0.i;

import f.b.l;
import f.b.n;

import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Saves the bitmap as a JPEG at quality 100 under <base>/nfc_passport_scan_results/<random
 * UUID>/photo.jpg and reports the file Uri.
 */
public final class PassportPhotoSaver<T> implements n<Uri> {

    public final NfcPassportStorageHolder storage;
    public final Bitmap bitmap;

    public PassportPhotoSaver(NfcPassportStorageHolder storage, Bitmap bitmap) {
        this.storage = storage;
        this.bitmap = bitmap;
    }

    @Override
    public final void a(l<Uri> source) {
        f0.h.b.f_2.e(source, "source");

        Uri uri;
        try {
            ApplicationHolder fileStorage = this.storage.fileStorage;
            // A custom SDK files path from the preferences wins over the default storage dir
            String customPath = PreferenceManager.getDefaultSharedPreferences(fileStorage.context).getString("CUSTOM_SDK_FILES_PATH", "");
            String basePath = !FileUtils.isNotEmpty(customPath) ? FileUtils.getStorageDir(fileStorage.context, "gallero-sdk").getPath() : customPath;
            File resultsDir = new File(FileUtils.resolveDir(basePath, "nfc_passport_scan_results").getPath());
            // A new UUID directory for each save means earlier photos are never overwritten.
            String dirName = UUID.randomUUID().toString();
            f0.h.b.f_2.d(dirName, "UUID.randomUUID().toString()");
            File photoDir = i.B0(resultsDir, dirName);
            // The exists check comes first because mkdirs returns false for a directory that
            // already exists. A creation failure is reported without going through the logger.
            if (!photoDir.exists() && !photoDir.mkdirs()) {
                ((SingleCreate.Emitter)source).a(new IOException("Can't create dir " + photoDir.getAbsolutePath()));
                return;
            }

            File photoFile = i.B0(photoDir, "photo.jpg");
            this.storage.imageProcessor.saveBitmap(this.bitmap, Bitmap.CompressFormat.JPEG, 100, photoFile);
            uri = Uri.fromFile(photoFile);
            f0.h.b.f_2.b(uri, "Uri.fromFile(this)");
        } catch (IOException e) {
            // Only IOExceptions thrown inside the try are logged before being reported.
            LoggerHolder.logger.report(e);
            ((SingleCreate.Emitter)source).a(e);
            return;
        }

        ((SingleCreate.Emitter)source).b(uri);
    }
}
