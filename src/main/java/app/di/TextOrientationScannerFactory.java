package app.di;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import app.blob2.BlobManager;
import app.orientation.SapOrientationDetector;
import app.orientation.TextOrientationDetector;

/**
 * Chooses one of two orientation detectors on each call. The two branches yield different types,
 * so the result is returned as Object.
 */
public final class TextOrientationScannerFactory implements e0.a.a {
  public final e0.a.a<BlobManager> blobManagerProvider;

  public final e0.a.a<SapManager> sapManagerProvider;

  public final AppComponent module;

  public TextOrientationScannerFactory(AppComponent module, e0.a.a<SapManager> sapManagerProvider,
      e0.a.a<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public Object get() {
    // Both providers are resolved before the branch, so the blob manager is obtained even when the
    // SAP detector is chosen.
    SapManager sapManager = sapManagerProvider.get();
    BlobManager blobManager = blobManagerProvider.get();
    Object textOrientationScanner;
    // blob-based detector only when the dependency check passes and the feature is licensed
    if (DependenciesCheckUtils.h && sapManager.b(SdkFeature.TextOrientationDetection)) {
      textOrientationScanner = new TextOrientationDetector(blobManager);
    } else {
      // This fallback is also taken when h is false. The && short-circuits in that case, so b is
      // never called.
      textOrientationScanner = new SapOrientationDetector(sapManager);
    }
    c0.f.a.c.h0.i.o(textOrientationScanner);
    return textOrientationScanner;
  }
}
