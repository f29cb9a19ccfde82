/*
 * Holds the ID card scanning session that IdCardSessionProvider returns.
 */
package app.di.module;

import app.idcard.camera.IdCardScanningSession;

public final class IdCardSessionModule {
    public final IdCardScanningSession session;

    public IdCardSessionModule(IdCardScanningSession idCardScanningSession) {
        super();
        this.session = idCardScanningSession;
    }

}
