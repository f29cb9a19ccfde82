package app.di;

import app.codec.BitmapCodec;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;

/**
 * Builds a new PageFileStorage on each get().
 */
public final class PageStorageFactory implements e0.a.a {
  public final e0.a.a<PageStorageProcessor> pageStorageProcessorProvider;

  public final e0.a.a<PageStorage> pageStorageProvider;

  public final e0.a.a<BitmapCodec> fileIOProcessorProvider;

  public final StorageModule appModule;

  public PageStorageFactory(StorageModule appModule,
      e0.a.a<PageStorageProcessor> pageStorageProcessorProvider,
      e0.a.a<PageStorage> pageStorageProvider, e0.a.a<BitmapCodec> fileIOProcessorProvider) {
    this.appModule = appModule;
    this.pageStorageProcessorProvider = pageStorageProcessorProvider;
    this.pageStorageProvider = pageStorageProvider;
    this.fileIOProcessorProvider = fileIOProcessorProvider;
  }

  @Override
  public Object get() {
    PageStorageProcessor pageStorageProcessor = pageStorageProcessorProvider.get();
    PageStorage pageStorage = pageStorageProvider.get();
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    // The arguments follow the constructor order: processor, then backing page storage, then
    // codec. All three are resolved fresh on every call.
    PageFileStorage pageFileStorage = new PageFileStorage(pageStorageProcessor, pageStorage, fileIOProcessor);
    c0.f.a.c.h0.i.o(pageFileStorage);
    return pageFileStorage;
  }
}
