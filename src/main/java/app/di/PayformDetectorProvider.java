/*
 * Chooses the pay form implementation on each get(). The scanner that loads from the BlobManager
 * is used only when hasP3Module is set and PayformDetection is licensed. Otherwise a fallback
 * built from the SapManager is returned. No asset requirement is recorded on either path.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.di.DependenciesCheckUtils;

import app.blob2.BlobManager;
import app.payform.PayFormFallback;
import app.payform.PayFormScanner;

public final class PayformDetectorProvider implements Provider {
    public final AppModule2 module;
    public final Provider<SapManager> sapManagerProvider;
    public final Provider<BlobManager> blobManagerProvider;

    public PayformDetectorProvider(AppModule2 module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
        this.module = module;
        this.sapManagerProvider = sapManagerProvider;
        this.blobManagerProvider = blobManagerProvider;
    }

    @Override
    public Object get() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = this.blobManagerProvider.get();
        DependenciesCheckUtils.Companion dependencies = DependenciesCheckUtils.Companion;
        Object providePayformDetector;
        // Example: with hasP3Module true but PayformDetection not licensed, the else branch builds
        // PayFormFallback, and the resolved BlobManager is left unused.
        if (DependenciesCheckUtils.hasP3Module && sapManager.hasFeature(SdkFeature.PayformDetection)) {
            providePayformDetector = new PayFormScanner(blobManager);
        } else {
            providePayformDetector = new PayFormFallback(sapManager);
        }
        Preconditions.checkNotNullFromProvides(providePayformDetector);
        return providePayformDetector;
    }
}
