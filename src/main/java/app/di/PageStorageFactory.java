/*
 * Assembles the PageFileStorage from a PageStorageProcessor, a PageStorage and a BitmapCodec. get
 * resolves the three dependencies in constructor order and builds a new PageFileStorage on each
 * call. The codec is whatever the BitmapCodec provider returns, so how page image files are read
 * and written is set by that provider rather than here.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.codec.BitmapCodec;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;

public final class PageStorageFactory implements Provider {
  public final Provider<PageStorageProcessor> pageStorageProcessorProvider;

  public final Provider<PageStorage> pageStorageProvider;

  public final Provider<BitmapCodec> fileIOProcessorProvider;

  public final StorageModule appModule;

  public PageStorageFactory(StorageModule appModule,
      Provider<PageStorageProcessor> pageStorageProcessorProvider,
      Provider<PageStorage> pageStorageProvider, Provider<BitmapCodec> fileIOProcessorProvider) {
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
    // A null from construction makes checkNotNullFromProvides throw, so consumers of
    // PageFileStorage always receive an instance.
    PageFileStorage pageFileStorage = new PageFileStorage(pageStorageProcessor, pageStorage, fileIOProcessor);
    Preconditions.checkNotNullFromProvides(pageFileStorage);
    return pageFileStorage;
  }
}
