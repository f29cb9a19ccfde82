/*
 * Holds the file storage and image codec that PassportPhotoSaver uses to write a passport photo,
 * and exposes the save as a lazy Single. saveNfcImage only builds the Single, and no file is
 * touched until something subscribes to it.
 */
package app.nfc.passport.reader;

import android.graphics.Bitmap;
import android.net.Uri;

import app.codec.ImageCodec;
import app.context.ApplicationHolder;
import io.reactivex.Single;

public final class NfcPassportStorageHolder {

    /**
     * Its application is used both to read the default shared preferences and to find the fallback
     * files directory.
     */
    public final ApplicationHolder fileStorage;
    public final ImageCodec imageProcessor;

    public NfcPassportStorageHolder(ApplicationHolder nfcPassportFileStorage, ImageCodec imageFileIOProcessor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nfcPassportFileStorage, "nfcPassportFileStorage");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageFileIOProcessor, "imageFileIOProcessor");
        this.fileStorage = nfcPassportFileStorage;
        this.imageProcessor = imageFileIOProcessor;
    }

    /**
     * Saves the passport photo through PassportPhotoSaver when subscribed, and gives the file's Uri.
     */
    public final Single<Uri> saveNfcImage(Bitmap bitmap) {
        // Each subscription runs the save again and writes into a new randomly named directory, so
        // subscribing twice leaves two copies.
        return Single.create(new PassportPhotoSaver<Uri>(this, bitmap));
    }
}
