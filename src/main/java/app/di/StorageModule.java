/*
 * Holds the Application and decides how bitmap files are read and written. A static initializer
 * sets defaultSettings to ScanOptions with enabled false. createFileIOProcessor reads that public
 * static field on each call, so replacing it changes the result for every StorageModule.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import app.scan.storage.ScanOptions;
import app.codec.BitmapCodec;
import app.codec.FileBitmapCodec;
import io.gallero.sdk.exceptions.crypto.EncryptionInitException;
import io.gallero.sdk.persistence.fileio.EncryptedFileIOProcessor;

public final class StorageModule {
  public static ScanOptions defaultSettings;

  public final Application application;

  static {
    ScanOptions.ScanOptionsBuilder builder = new ScanOptions.ScanOptionsBuilder();
    builder.enabled = false;
    defaultSettings = new ScanOptions(builder);
  }

  public StorageModule(Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    this.application = application;
  }

  public final BitmapCodec createFileIOProcessor() {
    ScanOptions scanOptions = defaultSettings;
    // The choice goes in three steps. Disabled options return a plain FileBitmapCodec. Enabled
    // options that carry a codec in options return that codec as is. Otherwise an encrypted
    // processor is built.
    if (!scanOptions.enabled) {
      return new FileBitmapCodec(this.application);
    }
    if (scanOptions.options != null) {
      BitmapCodec encryptionProvider = scanOptions.options;
      Intrinsics.checkNotNull(encryptionProvider);
      return encryptionProvider;
    }
    try {
      return new EncryptedFileIOProcessor(this.application);
    }
    catch (NoClassDefFoundError noClassDefFoundError) {
      throw new EncryptionInitException("Could not initialize an encrypted image storage! Please, check that you added dependency on io.gallero:sdk-crypto-persistence:VERSION");
    }
  }
}
