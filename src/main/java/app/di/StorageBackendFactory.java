/*
 * Picks the draft page storage backend from a preference flag. get reads the page storage
 * settings, then checks the application's default SharedPreferences. If they contain
 * CUSTOM_SDK_FILES_PATH it returns a CustomPathDraftPageStorage, otherwise a
 * DefaultDraftPageStorage, both built with the same application and settings.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import android.preference.PreferenceManager;

import app.scan.storage.CustomPathDraftPageStorage;
import app.scan.storage.DefaultDraftPageStorage;
import app.scan.storage.DraftPageStorage;
import app.scan.storage.PageStorageSettings;

public final class StorageBackendFactory implements Provider {
  public final Provider<PageStorageSettings> pageStorageSettingsProvider;

  public final StorageModule appModule;

  public StorageBackendFactory(StorageModule appModule,
      Provider<PageStorageSettings> pageStorageSettingsProvider) {
    this.appModule = appModule;
    this.pageStorageSettingsProvider = pageStorageSettingsProvider;
  }

  @Override
  public Object get() {
    PageStorageSettings pageStorageSettings = pageStorageSettingsProvider.get();
    DraftPageStorage draftPageStorage;
    // This is the same key test as PageStorageBackendFactory, so draft and snapping storage switch
    // to custom paths together; only the key's presence is checked.
    if (PreferenceManager.getDefaultSharedPreferences(appModule.application).contains("CUSTOM_SDK_FILES_PATH")) {
      draftPageStorage = new CustomPathDraftPageStorage(appModule.application, pageStorageSettings);
    } else {
      draftPageStorage = new DefaultDraftPageStorage(appModule.application, pageStorageSettings);
    }
    Preconditions.checkNotNullFromProvides(draftPageStorage);
    return draftPageStorage;
  }
}
