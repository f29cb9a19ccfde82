/*
 * Hands out the scanning session stored in BarcodeMapperModule, the same object on every get, and
 * throws NullPointerException if the module or its session is null.
 */
package app.di.module;

import app.barcode.camera.BarcodeScanningSession;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BarcodeMapperSessionProvider implements Provider {
    public final BarcodeMapperModule module;

    public BarcodeMapperSessionProvider(BarcodeMapperModule module) {
        super();
        this.module = module;
    }

    @Override
    public Object get() {
        BarcodeScanningSession session = this.module.session;
        Preconditions.checkNotNullFromProvides(session);
        return session;
    }
}
