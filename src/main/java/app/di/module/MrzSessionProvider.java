package app.di.module;

import app.mrz.camera.MrzScanningSession;
import c0.f.a.c.h0.i;

import javax.inject.Provider;

/**
 * The session field is final, so every get returns the same instance.
 */
public final class MrzSessionProvider implements Provider {
    public final MrzSessionModule module;

    public MrzSessionProvider(MrzSessionModule module) {
        super();
        this.module = module;
    }

    @Override
    public Object get() {
        MrzScanningSession session = this.module.session;
        i.o(session);
        return session;
    }
}
