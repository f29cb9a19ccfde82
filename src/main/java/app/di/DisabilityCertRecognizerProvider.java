/*
 * Supplies the disability-certificate recognizer. Each get call obtains a SapManager and a
 * BlobManager from the injected providers. It then returns either an SdkDcRecognizer built on the
 * blobs or a SapDcRecognizer built on the manager, following the gate in get.
 */
package app.di;

import javax.inject.Provider;
import app.blob2.BlobManager;
import dc.recognition.SapDcRecognizer;
import dc.recognition.SdkDcRecognizer;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;
import dagger.internal.Preconditions;

public final class DisabilityCertRecognizerProvider implements Provider {
   public final AppModule2 module;
   public final Provider<SapManager> sapManager;
   public final Provider<BlobManager> blobManager;

   public DisabilityCertRecognizerProvider(AppModule2 module, Provider<SapManager> sapManager, Provider<BlobManager> blobManager) {
      this.module = module;
      this.sapManager = sapManager;
      this.blobManager = blobManager;
   }

   @Override
   public Object get() {
      // Both dependencies are resolved before the gate is checked, whichever recognizer is finally
      // built.
      SapManager manager = this.sapManager.get();
      BlobManager blobs = this.blobManager.get();
      Object recognizer;
      // The SDK recognizer needs DependenciesCheckUtils.hasP4Module and
      // SdkFeature.DisabilityCertRecognition; failing either, SapDcRecognizer wraps the manager
      // instead.
      if (DependenciesCheckUtils.hasP4Module && manager.hasFeature(SdkFeature.DisabilityCertRecognition)) {
         recognizer = new SdkDcRecognizer(blobs);
      } else {
         recognizer = new SapDcRecognizer(manager);
      }

      // This is Dagger's null check on the provided value; neither branch yields null.
      Preconditions.checkNotNullFromProvides(recognizer);
      return recognizer;
   }
}
