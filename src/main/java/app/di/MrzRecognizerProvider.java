/*
 * Chooses the MRZ recognizer: MrzRecognizerImpl backed by the BlobManager when hasP2Module is set
 * and the SapManager grants MRZRecognition, otherwise a SapGatedMrzRecognizer wrapping the
 * SapManager. The raw Provider returns Object, so callers must cast.
 */
package app.di;

import dagger.internal.Preconditions;
import app.blob2.BlobManager;
import app.mrz.MrzRecognizerImpl;
import app.mrz.SapGatedMrzRecognizer;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import javax.inject.Provider;

public final class MrzRecognizerProvider implements Provider {
  public final AppModule2 module;

  public final Provider<SapManager> sapManagerProvider;

  public final Provider<BlobManager> blobManagerProvider;

  @Override
  public Object get() {
    AppModule2 module = this.module;
    // Both providers are resolved before the module null check, so they are called even when
    // module is null.
    SapManager sapManager = sapManagerProvider.get();
    BlobManager blobManager = blobManagerProvider.get();
    if (module == null) {
        throw null;
    }
    // The && short-circuits, so hasFeature is never asked when hasP2Module is false.
    Object mrzRecognizer =
        DependenciesCheckUtils.hasP2Module && sapManager.hasFeature(SdkFeature.MRZRecognition)
            ? new MrzRecognizerImpl(blobManager)
            : new SapGatedMrzRecognizer(sapManager);
    Preconditions.checkNotNullFromProvides(mrzRecognizer);
    return mrzRecognizer;
  }

  public MrzRecognizerProvider(AppModule2 module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }
}
