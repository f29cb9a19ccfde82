package app.di;

import app.blob2.BlobManager;
import f.a.a.ehic.HicCardScanner;
import f.a.a.ehic.NullHealthInsuranceCardScanner;
import inject.InstanceProvider;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;
import shared.util.SharedUtils;

/**
 * Picks the health insurance card scanner on each get(); every call constructs a new instance.
 */
public final class EhicRecognizerProvider implements InstanceProvider {
   public final AppComponent module;
   public final InstanceProvider<SapManager> sapManager;
   public final InstanceProvider<BlobManager> blobManager;

   public EhicRecognizerProvider(AppComponent module, InstanceProvider<SapManager> sapManager, InstanceProvider<BlobManager> blobManager) {
      this.module = module;
      this.sapManager = sapManager;
      this.blobManager = blobManager;
   }

   @Override
   public Object get() {
      SapManager manager = this.sapManager.get();
      BlobManager blobs = this.blobManager.get();
      Object recognizer;
      // This gate reads DependenciesCheckUtils.i, not j as the cheque and certificate providers
      // do, together with SdkFeature.EHICRecognition.
      if (DependenciesCheckUtils.i && manager.b(SdkFeature.EHICRecognition)) {
         recognizer = new HicCardScanner(blobs);
      } else {
         recognizer = new NullHealthInsuranceCardScanner(manager);
      }

      SharedUtils.requireProvided(recognizer);
      return recognizer;
   }
}
