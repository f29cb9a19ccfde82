/*
 * Supplies the BitmapCodec chosen by StorageModule.createFileIOProcessor, which picks plain,
 * custom or encrypted file I/O from the static ScanOptions, and rejects a null result.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.codec.BitmapCodec;

public final class FileIOProcessorFactory implements Provider {
  public final StorageModule storageModule;

  public FileIOProcessorFactory(StorageModule storageModule) {
    this.storageModule = storageModule;
  }

  @Override
  public Object get() {
    BitmapCodec fileIOProcessor = storageModule.createFileIOProcessor();
    Preconditions.checkNotNullFromProvides(fileIOProcessor);
    return fileIOProcessor;
  }
}
