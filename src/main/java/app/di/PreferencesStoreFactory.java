package app.di;

import android.content.SharedPreferences;

import app.ocr2.BlobsPath;

public final class PreferencesStoreFactory implements e0.a.a {
  public final e0.a.a<SharedPreferences> preferencesProvider;

  public final AppComponent module;

  public PreferencesStoreFactory(AppComponent module,
      e0.a.a<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    SharedPreferences preferences = preferencesProvider.get();
    // Produces a BlobsPath backed by the injected preferences, creating a new one on each call.
    BlobsPath blobsStorage = new BlobsPath(preferences);
    c0.f.a.c.h0.i.o(blobsStorage);
    return blobsStorage;
  }
}
