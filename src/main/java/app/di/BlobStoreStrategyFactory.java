/*
 * Produces a BlobFileStorage built from the Application and SharedPreferences. get resolves both
 * providers and delegates to the static provideBlobStoreStrategy, which constructs the storage and
 * rejects a null result.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.app.Application;
import android.content.SharedPreferences;

import app.scan.storage.BlobFileStorage;

public final class BlobStoreStrategyFactory implements Provider {
  public final Provider<Application> applicationProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final AppModule2 module;

  public BlobStoreStrategyFactory(AppModule2 module, Provider<Application> applicationProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // The Application is resolved before SharedPreferences on each call, and a new BlobFileStorage
    // is created every time get runs; reuse depends on scoping outside this class.
    return provideBlobStoreStrategy(module, applicationProvider.get(), preferencesProvider.get());
  }

  public static BlobFileStorage provideBlobStoreStrategy(AppModule2 instance,
      Application application, SharedPreferences preferences) {
    BlobFileStorage blobStoreStrategy = new BlobFileStorage(application, preferences);
    Preconditions.checkNotNullFromProvides(blobStoreStrategy);
    return blobStoreStrategy;
  }
}
