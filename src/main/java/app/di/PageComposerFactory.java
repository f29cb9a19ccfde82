/*
 * Builds a PageComposer from preferences storage and page file storage. get resolves both
 * providers, constructs a new composer and null-checks it before returning.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.pages.compose.PageComposer;
import app.scan.storage.PreferencesStorage;
import io.gallero.sdk.persistence.PageFileStorage;

public final class PageComposerFactory implements Provider {
  public final Provider<PreferencesStorage> documentStoreStrategyProvider;

  public final Provider<PageFileStorage> pageFileStorageProvider;

  public final AppModule2 module;

  public PageComposerFactory(AppModule2 module,
      Provider<PreferencesStorage> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
  }

  @Override
  public Object get() {
    // Preferences storage is fetched before page file storage, matching the constructor's
    // parameter order, and each call yields a new PageComposer.
    PreferencesStorage documentStoreStrategy = documentStoreStrategyProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    PageComposer pageComposer = new PageComposer(documentStoreStrategy, pageFileStorage);
    Preconditions.checkNotNullFromProvides(pageComposer);
    return pageComposer;
  }
}
