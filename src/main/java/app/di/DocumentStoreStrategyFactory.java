/*
 * Produces a PreferencesStorage from a Context and SharedPreferences. get resolves both providers
 * and delegates to the static provideDocumentStoreStrategy, which constructs the storage and
 * rejects a null result. The static method can be called directly when the arguments are already
 * at hand.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;

import app.scan.storage.PreferencesStorage;

public final class DocumentStoreStrategyFactory implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final AppModule2 module;

  public DocumentStoreStrategyFactory(AppModule2 module, Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // A new PreferencesStorage is created on every call; whether callers share one depends on
    // scoping outside this class.
    return provideDocumentStoreStrategy(module, contextProvider.get(), preferencesProvider.get());
  }

  public static PreferencesStorage provideDocumentStoreStrategy(AppModule2 instance,
      Context context, SharedPreferences preferences) {
    PreferencesStorage documentStoreStrategy = new PreferencesStorage(context, preferences);
    Preconditions.checkNotNullFromProvides(documentStoreStrategy);
    return documentStoreStrategy;
  }
}
