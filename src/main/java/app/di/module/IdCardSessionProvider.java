package app.di.module;

import app.idcard.camera.IdCardScanningSession;
import c0.f.a.c.h0.i;

import javax.inject.Provider;

/**
 * The session field is final, so every get returns the same instance the module was built with.
 */
public final class IdCardSessionProvider implements Provider {
    public final IdCardSessionModule module;

    public IdCardSessionProvider(IdCardSessionModule module) {
        super();
        this.module = module;
    }

    @Override
    public Object get() {
        IdCardScanningSession session = this.module.session;
        i.o(session);
        return session;
    }
}
