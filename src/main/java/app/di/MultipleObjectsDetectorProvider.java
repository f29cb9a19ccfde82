/*
 * Supplies a multiple-objects detector through a raw Provider, so get returns Object and callers
 * must cast. A new detector is built on each call, chosen by the module and feature check below.
 */
package app.di;

import dagger.internal.Preconditions;
import app.fallback.FallbackMultipleObjectsDetector;
import io.gallero.multipleobjectsscanner.DefaultMultipleObjectsDetector;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import javax.inject.Provider;

public final class MultipleObjectsDetectorProvider
    implements Provider {
  public final AppModule2 module;

  public final Provider<SapManager> sapManagerProvider;

  @Override
  public Object get() {
    AppModule2 module = this.module;
    // The SapManager is resolved before the module null check, so it is requested even when module
    // is null or when hasP2Module is false.
    SapManager sapManager = sapManagerProvider.get();
    if (module == null) {
        throw null;
    }

    // DefaultMultipleObjectsDetector is used only when hasP2Module is set and hasFeature accepts
    // MultipleObjectsDetection. Otherwise the fallback is used. When hasP2Module is false, hasFeature is not called.
    Object detector =
        DependenciesCheckUtils.hasP2Module && sapManager.hasFeature(SdkFeature.MultipleObjectsDetection)
            ? new DefaultMultipleObjectsDetector()
            : new FallbackMultipleObjectsDetector();
    Preconditions.checkNotNullFromProvides(detector);
    return detector;
  }

  public MultipleObjectsDetectorProvider(AppModule2 module,
      Provider<SapManager> sapManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
  }
}
