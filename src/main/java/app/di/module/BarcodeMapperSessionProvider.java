package app.di.module;

import app.barcode.camera.BarcodeScanningSession;
import c0.f.a.c.h0.i;

import javax.inject.Provider;

/**
 * Returns the module's final session, so every call yields the same instance.
 */
public final class BarcodeMapperSessionProvider implements Provider {
    public final BarcodeMapperModule module;

    public BarcodeMapperSessionProvider(BarcodeMapperModule module) {
        super();
        this.module = module;
    }

    @Override
    public Object get() {
        BarcodeScanningSession session = this.module.session;
        i.o(session);
        return session;
    }
}
