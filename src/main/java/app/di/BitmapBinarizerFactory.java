package app.di;

import app.processor.factory.ImageProcessorHolder;

public final class BitmapBinarizerFactory implements e0.a.a {
  public final e0.a.a<ImageProcessorHolder> bitmapBinarizerProvider;

  public final AppComponent module;

  public BitmapBinarizerFactory(AppComponent module,
      e0.a.a<ImageProcessorHolder> bitmapBinarizerProvider) {
    this.module = module;
    this.bitmapBinarizerProvider = bitmapBinarizerProvider;
  }

  @Override
  public Object get() {
    // Returns the ImageProcessorHolder from its provider unchanged; no new object is built here.
    ImageProcessorHolder bitmapBinarizer = bitmapBinarizerProvider.get();
    c0.f.a.c.h0.i.o(bitmapBinarizer);
    return bitmapBinarizer;
  }
}
