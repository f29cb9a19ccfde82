package app.di;

import app.ocr.pipeline.OcrSettings;

public final class OcrSettingsFactory implements e0.a.a {
  public final AppComponent module;

  public OcrSettingsFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    OcrSettings ocrSettings = AppComponent.ocrSettings;
    // If the static ocrSettings is null, builder defaults are used instead. That fallback is not
    // stored back, so each such call builds a new one.
    if (ocrSettings == null) {
      OcrSettings.Builder builder = new OcrSettings.Builder();
      ocrSettings = new OcrSettings(builder, null);
    }
    c0.f.a.c.h0.i.o(ocrSettings);
    return ocrSettings;
  }
}
