/*
 * Wraps the injected SharedPreferences in a new BlobsPath on each get call and null-checks the
 * result before returning it.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.content.SharedPreferences;

import app.ocr2.BlobsPath;

public final class PreferencesStoreFactory implements Provider {
  public final Provider<SharedPreferences> preferencesProvider;

  public final AppModule2 module;

  public PreferencesStoreFactory(AppModule2 module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    SharedPreferences preferences = preferencesProvider.get();
    // Each call creates a separate BlobsPath over whatever preferences instance the provider
    // returns.
    BlobsPath blobsStorage = new BlobsPath(preferences);
    Preconditions.checkNotNullFromProvides(blobsStorage);
    return blobsStorage;
  }
}
