package app.idcard.export;

import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import c0.f.a.c.h0.i;

import app.context.ApplicationProvider;
import app.idcard.result.IdCardImagesResult;
import app.log.LoggerHolder;
import app.util.FileUtils;

import f.b.l;
import f.b.n;

import f0.h.b.f_2;

import io.reactivex.internal.operators.single.SingleCreate;
import io.gallero.sdk.idcardscanner.IdScanResult;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Single source that writes the scanned photo and signature as JPEG files into a new per-result
 * directory and emits their URIs. Either URI is null when its field or its bitmap is absent, and
 * with neither present an empty directory is still made.
 */
public final class ResultSaver<T> implements n<IdCardImagesResult> {
    public final ImageExporter imageExporter;
    public final IdScanResult.Field photoField;
    public final IdScanResult.Field signatureField;

    @Override // f.b.n
    public final void a(l<IdCardImagesResult> singleEmitter) {
        IdCardImagesResult idCardImagesResult;
        f_2.e(singleEmitter, "source");
        try {
            ApplicationProvider fileStorage = this.imageExporter.fileStorage;
            // A custom SDK files path from the preferences wins over the default SDK directory
            String customPath = PreferenceManager.getDefaultSharedPreferences(fileStorage.context).getString("CUSTOM_SDK_FILES_PATH", "");
            String basePath = !FileUtils.isNotEmpty(customPath) ? FileUtils.getBaseDir(fileStorage.context, "gallero-sdk").getPath() : customPath;
            File resultsDir = new File(FileUtils.getSubDir(basePath, "id_scan_results").getPath());
            // A random UUID name gives each run its own directory, so repeated saves never
            // overwrite earlier results.
            File resultDir = i.B0(resultsDir, UUID.randomUUID().toString());
            // An existing directory is accepted. Only a failed mkdirs ends the Single with an
            // IOException, before any image is written.
            if (resultDir.exists() || resultDir.mkdirs()) {
                IdScanResult.Field photo = this.photoField;
                Bitmap photoBitmap = photo != null ? photo.o : null;
                Uri photoUri = photoBitmap != null ? ImageExporter.access$saveBitmap(this.imageExporter, resultDir, photoBitmap, "photo.jpg") : null;
                IdScanResult.Field signature = this.signatureField;
                Bitmap signatureBitmap = signature != null ? signature.o : null;
                Uri signatureUri = signatureBitmap != null ? ImageExporter.access$saveBitmap(this.imageExporter, resultDir, signatureBitmap, "signature.jpg") : null;
                idCardImagesResult = new IdCardImagesResult(photoUri, signatureUri);
            } else {
                ((SingleCreate.Emitter) singleEmitter).a(new IOException("Can't create dir " + resultDir.getAbsolutePath()));
                return;
            }
        } catch (IOException e) {
            LoggerHolder.logger.d(e);
            ((SingleCreate.Emitter) singleEmitter).a(e);
            return;
        }
        ((SingleCreate.Emitter) singleEmitter).b(idCardImagesResult);
    }

    public ResultSaver(ImageExporter imageExporter, IdScanResult.Field photo, IdScanResult.Field signature) {
        this.imageExporter = imageExporter;
        this.photoField = photo;
        this.signatureField = signature;
    }
}
