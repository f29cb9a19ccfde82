/*
 * Returns a new PageStorageSettings with the fixed values 80, JPG format, true and 1000 on every
 * call; none of them come from the module or from preferences.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import io.gallero.sdk.persistence.CameraImageFormat;

import app.scan.storage.PageStorageSettings;

public final class StorageSettingsFactory implements Provider {
  public final StorageModule appModule;

  public StorageSettingsFactory(StorageModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Object get() {
    PageStorageSettings pageStorageSettings = new PageStorageSettings(80, CameraImageFormat.JPG, true, 1000);
    Preconditions.checkNotNullFromProvides(pageStorageSettings);
    return pageStorageSettings;
  }
}
