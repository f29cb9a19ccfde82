package app.di;

import io.gallero.sdk.persistence.CameraImageFormat;

import app.scan.storage.PageStorageSettings;

public final class StorageSettingsFactory implements e0.a.a {
  public final StorageModule appModule;

  public StorageSettingsFactory(StorageModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Object get() {
    PageStorageSettings pageStorageSettings = new PageStorageSettings(80, CameraImageFormat.JPG, true, 1000, null);
    c0.f.a.c.h0.i.o(pageStorageSettings);
    return pageStorageSettings;
  }
}
