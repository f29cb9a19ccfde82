/*
 * Builds a SimpleComposer from preferences storage, page file storage, a ComposerCache and a
 * BitmapCodec. get resolves all four providers in constructor order, constructs a new composer and
 * null-checks it. DocumentProcessorFactory passes the same ComposerCache and BitmapCodec types
 * into PdfRenderer2. When those providers are scoped, the composer and the renderer share a cache
 * and codec.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.pages.compose.ComposerCache;
import app.pages.compose.SimpleComposer;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;
import io.gallero.sdk.persistence.PageFileStorage;

public final class SimpleComposerFactory implements Provider {
  public final Provider<PreferencesStorage> documentStoreStrategyProvider;

  public final Provider<PageFileStorage> pageFileStorageProvider;

  public final Provider<ComposerCache> composerCacheProvider;

  public final Provider<BitmapCodec> fileIOProcessorProvider;

  public final AppModule2 module;

  public SimpleComposerFactory(AppModule2 module,
      Provider<PreferencesStorage> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<ComposerCache> composerCacheProvider,
      Provider<BitmapCodec> fileIOProcessorProvider) {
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
    // A new SimpleComposer is built on every call; this is the type OcrDocumentProcessorFactory
    // takes from its simpleComposerProvider.
    SimpleComposer simpleComposer = new SimpleComposer(documentStoreStrategy, pageFileStorage, composerCache, fileIOProcessor);
    Preconditions.checkNotNullFromProvides(simpleComposer);
    return simpleComposer;
  }
}
