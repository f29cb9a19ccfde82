package app.di;

import app.codec.BitmapCodec;

public final class FileIOProcessorCheckFactory implements e0.a.a {
  public final e0.a.a<BitmapCodec> fileIOProcessorProvider;

  public final StorageModule appModule;

  public FileIOProcessorCheckFactory(StorageModule appModule,
      e0.a.a<BitmapCodec> fileIOProcessorProvider) {
    this.appModule = appModule;
    this.fileIOProcessorProvider = fileIOProcessorProvider;
  }

  @Override
  public Object get() {
    // Passes through whatever codec the provider yields. createFileIOProcessor is not called here.
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    c0.f.a.c.h0.i.o(fileIOProcessor);
    return fileIOProcessor;
  }
}
