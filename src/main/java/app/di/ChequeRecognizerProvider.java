package app.di;

import app.blob2.BlobManager;
import app.cheque.ChequeScanner;
import app.cheque.SapHolder;
import inject.InstanceProvider;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;
import shared.util.SharedUtils;

/**
 * Picks the cheque recognizer implementation on each get(); neither branch is cached, so every
 * call returns a new instance.
 */
public final class ChequeRecognizerProvider implements InstanceProvider {
   public final AppComponent module;
   public final InstanceProvider<SapManager> sapManager;
   public final InstanceProvider<BlobManager> blobManager;

   public ChequeRecognizerProvider(AppComponent module, InstanceProvider<SapManager> sapManager, InstanceProvider<BlobManager> blobManager) {
      this.module = module;
      this.sapManager = sapManager;
      this.blobManager = blobManager;
   }

   @Override
   public Object get() {
      SapManager manager = this.sapManager.get();
      BlobManager blobs = this.blobManager.get();
      Object recognizer;
      // The blob-backed scanner is built only when DependenciesCheckUtils.j is set and the
      // SapManager accepts SdkFeature.Cheque; otherwise SapHolder wraps the manager.
      if (DependenciesCheckUtils.j && manager.b(SdkFeature.Cheque)) {
         recognizer = new ChequeScanner(blobs);
      } else {
         recognizer = new SapHolder(manager);
      }

      SharedUtils.requireProvided(recognizer);
      return recognizer;
   }
}
