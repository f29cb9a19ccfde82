/*
 * Supplies the EHIC recognizer the same way the other recognizer providers do. Each get call
 * obtains a SapManager and a BlobManager, then returns a HicCardScanner over the blobs or a
 * NullHealthInsuranceCardScanner over the manager.
 */
package app.di;

import javax.inject.Provider;
import app.blob2.BlobManager;
import f.a.a.ehic.HicCardScanner;
import f.a.a.ehic.NullHealthInsuranceCardScanner;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;
import dagger.internal.Preconditions;

public final class EhicRecognizerProvider implements Provider {
   public final AppModule2 module;
   public final Provider<SapManager> sapManager;
   public final Provider<BlobManager> blobManager;

   public EhicRecognizerProvider(AppModule2 module, Provider<SapManager> sapManager, Provider<BlobManager> blobManager) {
      this.module = module;
      this.sapManager = sapManager;
      this.blobManager = blobManager;
   }

   @Override
   public Object get() {
      // Both providers are called up front, so a BlobManager is obtained even on the fallback
      // path.
      SapManager manager = this.sapManager.get();
      BlobManager blobs = this.blobManager.get();
      Object recognizer;
      // This gate reads DependenciesCheckUtils.hasP3Module, not j as the cheque and certificate providers
      // do, together with SdkFeature.EHICRecognition.
      if (DependenciesCheckUtils.hasP3Module && manager.hasFeature(SdkFeature.EHICRecognition)) {
         recognizer = new HicCardScanner(blobs);
      } else {
         // This branch is chosen when the module flag is false or the manager lacks the feature.
         recognizer = new NullHealthInsuranceCardScanner(manager);
      }

      Preconditions.checkNotNullFromProvides(recognizer);
      return recognizer;
   }
}
