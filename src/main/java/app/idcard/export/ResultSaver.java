/*
 * Acts as the subscribe body of an RxJava Single. It makes a fresh result directory and writes the
 * photo and signature bitmaps there through ImageExporter. It then emits an IdCardImagesResult
 * that holds their file Uris. A failure to create the directory or to write an image reaches the
 * subscriber as onError instead of a result.
 */
package app.idcard.export;

import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.context.ApplicationProvider;
import app.idcard.result.IdCardImagesResult;
import app.log.LoggerHolder;
import app.util.FileUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.gallero.sdk.idcardscanner.IdScanResult;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultSaver<T> implements SingleOnSubscribe<IdCardImagesResult> {
    public final ImageExporter imageExporter;
    public final IdScanResult.Field photoField;
    public final IdScanResult.Field signatureField;

    @Override
    public final void subscribe(SingleEmitter<IdCardImagesResult> singleEmitter) {
        IdCardImagesResult idCardImagesResult;
        Intrinsics.checkNotNullParameter(singleEmitter, "source");
        try {
            ApplicationProvider fileStorage = this.imageExporter.fileStorage;
            // A custom SDK files path from the preferences wins over the default SDK directory
            String customPath = PreferenceManager.getDefaultSharedPreferences(fileStorage.application).getString("CUSTOM_SDK_FILES_PATH", "");
            // When ensureDirectory returns false for the stored custom path, the gallero-sdk
            // subdirectory of the app files directory is used instead.
            String basePath = !FileUtils.ensureDirectory(customPath) ? FileUtils.getFilesSubdir(fileStorage.application, "gallero-sdk").getPath() : customPath;
            File resultsDir = new File(FileUtils.getSubdir(basePath, "id_scan_results").getPath());
            // A random UUID name gives each run its own directory, so a later scan never
            // overwrites the photo.jpg of an earlier one.
            File resultDir = FilesKt.resolve(resultsDir, UUID.randomUUID().toString());
            // An existing directory is reused. If mkdirs fails, the error carries the absolute
            // path and the method returns before onSuccess.
            if (resultDir.exists() || resultDir.mkdirs()) {
                IdScanResult.Field photo = this.photoField;
                Bitmap photoBitmap = photo != null ? photo.getVisualSource() : null;
                // A missing field, or a field without a bitmap, leaves its Uri null, so the result
                // can hold zero, one or two Uris.
                Uri photoUri = photoBitmap != null ? ImageExporter.access$saveBitmap(this.imageExporter, resultDir, photoBitmap, "photo.jpg") : null;
                IdScanResult.Field signature = this.signatureField;
                Bitmap signatureBitmap = signature != null ? signature.getVisualSource() : null;
                Uri signatureUri = signatureBitmap != null ? ImageExporter.access$saveBitmap(this.imageExporter, resultDir, signatureBitmap, "signature.jpg") : null;
                idCardImagesResult = new IdCardImagesResult(photoUri, signatureUri);
            } else {
                singleEmitter.onError(new IOException("Can't create dir " + resultDir.getAbsolutePath()));
                return;
            }
        } catch (IOException e) {
            LoggerHolder.logger.logThrowable(e);
            singleEmitter.onError(e);
            return;
        }
        // Sits outside the try, so it runs only when the directory step and both writes finished
        // without an exception.
        singleEmitter.onSuccess(idCardImagesResult);
    }

    public ResultSaver(ImageExporter imageExporter, IdScanResult.Field photo, IdScanResult.Field signature) {
        this.imageExporter = imageExporter;
        this.photoField = photo;
        this.signatureField = signature;
    }
}
