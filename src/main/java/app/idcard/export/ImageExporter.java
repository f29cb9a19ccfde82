/*
 * Writes a bitmap into a named file under a given directory and returns a file Uri for it. The
 * work is done by the held imageIoProcessor, and ResultSaver uses the held fileStorage to choose
 * that directory.
 */
package app.idcard.export;

import android.graphics.Bitmap;
import android.net.Uri;

import app.codec.ImageCodec;
import app.context.ApplicationProvider;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public final class ImageExporter {
    public final ApplicationProvider fileStorage;
    public final ImageCodec imageIoProcessor;

    /**
     * Resolves fileName against file, so "photo.jpg" lands directly inside the given directory. An
     * IOException from encode propagates, and then no Uri is returned. A null exporter reaches
     * throw null, which raises a NullPointerException before anything is written.
     */
    public static final Uri access$saveBitmap(ImageExporter imageExporter, File file, Bitmap bitmap, String fileName) throws IOException {
        if (imageExporter == null) {
            throw null;
        }
        File target = FilesKt.resolve(file, fileName);
        // The bitmap is handed over as JPEG at quality 100, the top of that 0 to 100 scale.
        imageExporter.imageIoProcessor.encode(bitmap, Bitmap.CompressFormat.JPEG, 100, target);
        Uri fromFile = Uri.fromFile(target);
        Intrinsics.checkExpressionValueIsNotNull(fromFile, "Uri.fromFile(this)");
        return fromFile;
    }

    public ImageExporter(ApplicationProvider applicationProvider, ImageCodec imageCodec) {
        Intrinsics.checkNotNullParameter(applicationProvider, "idCardFileStorage");
        Intrinsics.checkNotNullParameter(imageCodec, "imageFileIOProcessor");
        this.fileStorage = applicationProvider;
        this.imageIoProcessor = imageCodec;
    }
}
