// Stands in for io.gallero.sdk.persistence.fileio.EncryptedFileIOProcessor of the SDK's optional
// crypto persistence module, which is not part of this build and which no registry serves. As
// when that module is left out, creating it fails with NoClassDefFoundError, which StorageModule
// reports as EncryptionInitException. Encryption is off by default, so this is never reached.
package io.gallero.sdk.persistence.fileio;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.codec.BitmapCodec;

public class EncryptedFileIOProcessor implements BitmapCodec {
    public EncryptedFileIOProcessor(Application application) {
        throw new NoClassDefFoundError("io/gallero/sdk/persistence/fileio/EncryptedFileIOProcessor");
    }

    @Override
    public void encode(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality, File destination) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bitmap decode(File source, BitmapFactory.Options options) {
        throw new UnsupportedOperationException();
    }
}
