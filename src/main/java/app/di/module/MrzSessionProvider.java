/*
 * Returns the session stored in MrzSessionModule on every get; a null module or a null session
 * raises NullPointerException.
 */
package app.di.module;

import app.mrz.camera.MrzScanningSession;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MrzSessionProvider implements Provider {
    public final MrzSessionModule module;

    public MrzSessionProvider(MrzSessionModule module) {
        super();
        this.module = module;
    }

    @Override
    public Object get() {
        MrzScanningSession session = this.module.session;
        Preconditions.checkNotNullFromProvides(session);
        return session;
    }
}
