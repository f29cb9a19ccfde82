/*
 * Returns the session held by BarcodeSessionModule; a null module or a null session raises
 * NullPointerException, the latter through checkNotNullFromProvides.
 */
package app.di.module;

import dagger.internal.Preconditions;
import app.barcode.camera.BarcodeScanningSession;
import javax.inject.Provider;

public final class BarcodeSessionProvider implements Provider {
    public final BarcodeSessionModule module;

    public BarcodeSessionProvider(BarcodeSessionModule module) {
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
