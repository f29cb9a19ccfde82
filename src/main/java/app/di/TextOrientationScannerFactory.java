/*
 * Chooses the text orientation detector at provision time. get resolves the SapManager and
 * BlobManager. It builds a TextOrientationDetector over the blob manager when
 * DependenciesCheckUtils.hasP2Module is set and the SapManager reports
 * SdkFeature.TextOrientationDetection. In any other case it builds a SapOrientationDetector over
 * the SapManager.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import app.blob2.BlobManager;
import app.orientation.SapOrientationDetector;
import app.orientation.TextOrientationDetector;

public final class TextOrientationScannerFactory implements Provider {
  public final Provider<BlobManager> blobManagerProvider;

  public final Provider<SapManager> sapManagerProvider;

  public final AppModule2 module;

  public TextOrientationScannerFactory(AppModule2 module, Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public Object get() {
    SapManager sapManager = sapManagerProvider.get();
    BlobManager blobManager = blobManagerProvider.get();
    Object textOrientationScanner;
    // blob-based detector only when the dependency check passes and the feature is licensed
    if (DependenciesCheckUtils.hasP2Module && sapManager.hasFeature(SdkFeature.TextOrientationDetection)) {
      textOrientationScanner = new TextOrientationDetector(blobManager);
    } else {
      textOrientationScanner = new SapOrientationDetector(sapManager);
    }
    Preconditions.checkNotNullFromProvides(textOrientationScanner);
    return textOrientationScanner;
  }
}
