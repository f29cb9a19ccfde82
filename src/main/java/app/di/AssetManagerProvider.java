/*
 * Supplies the AssetManager of the module's application, fetched through getAssets on every get
 * call.
 */
package app.di;

import dagger.internal.Preconditions;
import android.content.res.AssetManager;

import javax.inject.Provider;

public final class AssetManagerProvider implements Provider<AssetManager> {
  public final AppModule appModule;

  @Override
  public AssetManager get() {
    // A null application in the module raises NullPointerException here, before the not-null
    // check.
    AssetManager p = appModule.application.getAssets();
    Preconditions.checkNotNullFromProvides(p);
    return p;
  }

  public AssetManagerProvider(AppModule appModule) {
    this.appModule = appModule;
  }
}
