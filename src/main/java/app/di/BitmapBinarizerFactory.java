/*
 * Wraps an injected ImageProcessorHolder provider as a raw Provider and passes its value through
 * unchanged after a null check.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.processor.factory.ImageProcessorHolder;

public final class BitmapBinarizerFactory implements Provider {
  public final Provider<ImageProcessorHolder> bitmapBinarizerProvider;

  public final AppModule2 module;

  public BitmapBinarizerFactory(AppModule2 module,
      Provider<ImageProcessorHolder> bitmapBinarizerProvider) {
    this.module = module;
    this.bitmapBinarizerProvider = bitmapBinarizerProvider;
  }

  @Override
  public Object get() {
    ImageProcessorHolder bitmapBinarizer = bitmapBinarizerProvider.get();
    // Dagger's check throws when the upstream provider yields null, so callers of get never
    // receive null from this factory.
    Preconditions.checkNotNullFromProvides(bitmapBinarizer);
    return bitmapBinarizer;
  }
}
