/*
 * Picks the page storage backend from a preference flag. get reads the page storage settings, then
 * checks whether the application's default SharedPreferences contain the key
 * CUSTOM_SDK_FILES_PATH. If so it builds a CustomPathSnappingPageStorage, otherwise a
 * DefaultSnappingPageStorage, both with the same application and settings.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.preference.PreferenceManager;

import app.scan.storage.BasePageStorage;
import app.scan.storage.CustomPathSnappingPageStorage;
import app.scan.storage.DefaultSnappingPageStorage;
import app.scan.storage.PageStorageSettings;

public final class PageStorageBackendFactory implements Provider {
  public final Provider<PageStorageSettings> pageStorageSettingsProvider;

  public final StorageModule appModule;

  public PageStorageBackendFactory(StorageModule appModule,
      Provider<PageStorageSettings> pageStorageSettingsProvider) {
    this.appModule = appModule;
    this.pageStorageSettingsProvider = pageStorageSettingsProvider;
  }

  @Override
  public Object get() {
    PageStorageSettings pageStorageSettings = pageStorageSettingsProvider.get();
    BasePageStorage basePageStorage;
    // Only the presence of the key is tested, so any stored value, whatever it is, selects the
    // custom-path variant.
    if (PreferenceManager.getDefaultSharedPreferences(appModule.application).contains("CUSTOM_SDK_FILES_PATH")) {
      basePageStorage = new CustomPathSnappingPageStorage(appModule.application, pageStorageSettings);
    } else {
      basePageStorage = new DefaultSnappingPageStorage(appModule.application, pageStorageSettings);
    }
    Preconditions.checkNotNullFromProvides(basePageStorage);
    return basePageStorage;
  }
}
