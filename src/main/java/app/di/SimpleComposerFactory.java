package app.di;

import app.scan.core.pages.composer.ComposerCache;
import app.scan.core.pages.composer.SimpleComposer;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;
import io.gallero.sdk.persistence.PageFileStorage;

/**
 * Builds a new SimpleComposer on each get(). Its four dependencies are resolved in
 * constructor-parameter order.
 */
public final class SimpleComposerFactory implements e0.a.a {
  public final e0.a.a<PreferencesStorage> documentStoreStrategyProvider;

  public final e0.a.a<PageFileStorage> pageFileStorageProvider;

  public final e0.a.a<ComposerCache> composerCacheProvider;

  public final e0.a.a<BitmapCodec> fileIOProcessorProvider;

  public final AppComponent module;

  public SimpleComposerFactory(AppComponent module,
      e0.a.a<PreferencesStorage> documentStoreStrategyProvider,
      e0.a.a<PageFileStorage> pageFileStorageProvider,
      e0.a.a<ComposerCache> composerCacheProvider,
      e0.a.a<BitmapCodec> fileIOProcessorProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.composerCacheProvider = composerCacheProvider;
    this.fileIOProcessorProvider = fileIOProcessorProvider;
  }

  @Override
  public Object get() {
    PreferencesStorage documentStoreStrategy = documentStoreStrategyProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    ComposerCache composerCache = composerCacheProvider.get();
    BitmapCodec fileIOProcessor = fileIOProcessorProvider.get();
    // The argument order matches this factory's constructor: storage strategy, page file storage,
    // cache, then codec.
    SimpleComposer simpleComposer = new SimpleComposer(documentStoreStrategy, pageFileStorage, composerCache, fileIOProcessor);
    c0.f.a.c.h0.i.o(simpleComposer);
    return simpleComposer;
  }
}
