package app.di;

import app.scan.core.pages.composer.PageComposer;
import app.scan.storage.PreferencesStorage;
import io.gallero.sdk.persistence.PageFileStorage;

/**
 * Builds a new PageComposer on each get() from the preferences storage and the page file storage.
 */
public final class PageComposerFactory implements e0.a.a {
  public final e0.a.a<PreferencesStorage> documentStoreStrategyProvider;

  public final e0.a.a<PageFileStorage> pageFileStorageProvider;

  public final AppComponent module;

  public PageComposerFactory(AppComponent module,
      e0.a.a<PreferencesStorage> documentStoreStrategyProvider,
      e0.a.a<PageFileStorage> pageFileStorageProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
  }

  @Override
  public Object get() {
    // The storage strategy is resolved before the page file storage.
    PreferencesStorage documentStoreStrategy = documentStoreStrategyProvider.get();
    PageFileStorage pageFileStorage = pageFileStorageProvider.get();
    PageComposer pageComposer = new PageComposer(documentStoreStrategy, pageFileStorage);
    c0.f.a.c.h0.i.o(pageComposer);
    return pageComposer;
  }
}
