/*
 * Returns the session stored in IdCardSessionModule; because it is typed as a Provider of
 * IdCardScanningSession, callers need no cast, and a null session throws NullPointerException.
 */
package app.di.module;

import app.idcard.camera.IdCardScanningSession;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdCardSessionProvider implements Provider<IdCardScanningSession> {
    public final IdCardSessionModule module;

    public IdCardSessionProvider(IdCardSessionModule module) {
        super();
        this.module = module;
    }

    @Override
    public IdCardScanningSession get() {
        IdCardScanningSession session = this.module.session;
        Preconditions.checkNotNullFromProvides(session);
        return session;
    }
}
