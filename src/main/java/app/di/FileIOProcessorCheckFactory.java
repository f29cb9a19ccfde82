/*
 * Re-exposes the BitmapCodec from another provider, returning the very object that provider yields
 * after a null check.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.codec.BitmapCodec;

public final class FileIOProcessorCheckFactory implements Provider {
  public final Provider<BitmapCodec> fileIOProcessorProvider;

  public final StorageModule appModule;

  public FileIOProcessorCheckFactory(StorageModule appModule,
      Provider<BitmapCodec> fileIOProcessorProvider) {
    this.appModule = appModule;
    this.fileIOProcessorProvider = fileIOProcessorProvider;
  }

  @Override
  public Object get() {
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    // Throws if the upstream provider returns null, so this factory never hands out a null codec.
    Preconditions.checkNotNullFromProvides(fileIOProcessor);
    return fileIOProcessor;
  }
}
