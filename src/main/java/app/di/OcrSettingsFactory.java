/*
 * Returns the shared OcrSettings held in AppModule2.ocrResources. When that static field is null,
 * it returns a new OcrSettings built from default Options with a null second argument.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.ocr.pipeline.OcrSettings;

public final class OcrSettingsFactory implements Provider {
  public final AppModule2 module;

  public OcrSettingsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    OcrSettings ocrSettings = AppModule2.ocrResources;
    if (ocrSettings == null) {
      OcrSettings.Options builder = new OcrSettings.Options();
      // The fallback is not stored back into the static field, so each call made while no shared
      // settings exist creates a fresh instance.
      ocrSettings = new OcrSettings(builder, null);
    }
    Preconditions.checkNotNullFromProvides(ocrSettings);
    return ocrSettings;
  }
}
