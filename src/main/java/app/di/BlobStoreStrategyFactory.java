package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import app.scan.storage.BlobFileStorage;

public final class BlobStoreStrategyFactory implements e0.a.a {
  public final e0.a.a<Application> applicationProvider;

  public final e0.a.a<SharedPreferences> preferencesProvider;

  public final AppComponent module;

  public BlobStoreStrategyFactory(AppComponent module, e0.a.a<Application> applicationProvider,
      e0.a.a<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // The Application is resolved before the preferences.
    return provideBlobStoreStrategy(module, applicationProvider.get(), preferencesProvider.get());
  }

  /**
   * Static so the storage can be built from resolved values. It takes the Application rather than
   * a plain Context.
   */
  public static BlobFileStorage provideBlobStoreStrategy(AppComponent instance,
      Application application, SharedPreferences preferences) {
    BlobFileStorage blobStoreStrategy = new BlobFileStorage(application, preferences);
    c0.f.a.c.h0.i.o(blobStoreStrategy);
    return blobStoreStrategy;
  }
}
