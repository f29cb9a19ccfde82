package app.di;

import app.blob2.BlobManager;
import dc.recognition.SapDcRecognizer;
import dc.recognition.SdkDcRecognizer;
import inject.InstanceProvider;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;
import shared.util.SharedUtils;

/**
 * Picks the disability certificate recognizer on each get(); no instance is cached, so every call
 * constructs a new one.
 */
public final class DisabilityCertRecognizerProvider implements InstanceProvider {
   public final AppComponent module;
   public final InstanceProvider<SapManager> sapManager;
   public final InstanceProvider<BlobManager> blobManager;

   public DisabilityCertRecognizerProvider(AppComponent module, InstanceProvider<SapManager> sapManager, InstanceProvider<BlobManager> blobManager) {
      this.module = module;
      this.sapManager = sapManager;
      this.blobManager = blobManager;
   }

   @Override
   public Object get() {
      SapManager manager = this.sapManager.get();
      BlobManager blobs = this.blobManager.get();
      Object recognizer;
      // The SDK recognizer needs DependenciesCheckUtils.j and
      // SdkFeature.DisabilityCertRecognition; failing either, SapDcRecognizer wraps the manager
      // instead.
      if (DependenciesCheckUtils.j && manager.b(SdkFeature.DisabilityCertRecognition)) {
         recognizer = new SdkDcRecognizer(blobs);
      } else {
         recognizer = new SapDcRecognizer(manager);
      }

      SharedUtils.requireProvided(recognizer);
      return recognizer;
   }
}
