/*
 * Supplies a cheque recognizer each time get is called. It obtains a SapManager and a BlobManager
 * from the injected providers, then returns either a blob-backed ChequeScanner or a SapHolder
 * around the manager, depending on the gate in get.
 */
package app.di;

import javax.inject.Provider;
import app.blob2.BlobManager;
import app.cheque.ChequeScanner;
import app.cheque.SapHolder;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;
import dagger.internal.Preconditions;

public final class ChequeRecognizerProvider implements Provider {
   public final AppModule2 module;
   public final Provider<SapManager> sapManager;
   public final Provider<BlobManager> blobManager;

   public ChequeRecognizerProvider(AppModule2 module, Provider<SapManager> sapManager, Provider<BlobManager> blobManager) {
      this.module = module;
      this.sapManager = sapManager;
      this.blobManager = blobManager;
   }

   @Override
   public Object get() {
      // Both providers are called before the branch, so a BlobManager is obtained even when only
      // SapHolder is built.
      SapManager manager = this.sapManager.get();
      BlobManager blobs = this.blobManager.get();
      Object recognizer;
      // The blob-backed scanner is built only when DependenciesCheckUtils.hasP4Module is set and the
      // SapManager accepts SdkFeature.Cheque; otherwise SapHolder wraps the manager.
      if (DependenciesCheckUtils.hasP4Module && manager.hasFeature(SdkFeature.Cheque)) {
         recognizer = new ChequeScanner(blobs);
      } else {
         recognizer = new SapHolder(manager);
      }

      // This is Dagger's null check on a provided value; both branches create a new object.
      Preconditions.checkNotNullFromProvides(recognizer);
      return recognizer;
   }
}
