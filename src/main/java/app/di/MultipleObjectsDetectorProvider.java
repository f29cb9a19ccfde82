package app.di;

import app.fallback.FallbackMultipleObjectsDetector;
import io.gallero.multipleobjectsscanner.DefaultMultipleObjectsDetector;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import javax.inject.Provider;

public final class MultipleObjectsDetectorProvider
    implements Provider<Object> {
  public final AppComponent module;

  public final Provider<SapManager> sapManagerProvider;

  @Override
  public Object get() {
    AppComponent module = this.module;
    SapManager sapManager = sapManagerProvider.get();
    // The SapManager is fetched before this null check runs.
    if (module == null) {
        throw null;
    }

    // DefaultMultipleObjectsDetector is used only when h is set and b accepts
    // MultipleObjectsDetection. Otherwise the fallback is used. When h is false, b is not called.
    Object detector =
        DependenciesCheckUtils.h && sapManager.b(SdkFeature.MultipleObjectsDetection)
            ? new DefaultMultipleObjectsDetector()
            : new FallbackMultipleObjectsDetector();
    c0.f.a.c.h0.i.o(detector);
    return detector;
  }

  public MultipleObjectsDetectorProvider(AppComponent module,
      Provider<SapManager> sapManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
  }
}
