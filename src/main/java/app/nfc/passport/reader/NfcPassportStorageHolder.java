package app.nfc.passport.reader;

import app.codec.ImageCodec;
import app.context.ApplicationHolder;

/**
 * Pairs the application holder that supplies the storage location with the codec that writes the
 * photo. PassportPhotoSaver uses both.
 */
public final class NfcPassportStorageHolder {

    public final ApplicationHolder fileStorage;
    public final ImageCodec imageProcessor;

    public NfcPassportStorageHolder(ApplicationHolder nfcPassportFileStorage, ImageCodec imageFileIOProcessor) {
        f0.h.b.f_2.e(nfcPassportFileStorage, "nfcPassportFileStorage");
        f0.h.b.f_2.e(imageFileIOProcessor, "imageFileIOProcessor");
        this.fileStorage = nfcPassportFileStorage;
        this.imageProcessor = imageFileIOProcessor;
    }
}
