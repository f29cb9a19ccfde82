/*
 * Holds the MRZ scanning session that MrzSessionProvider returns unchanged.
 */
package app.di.module;

import app.mrz.camera.MrzScanningSession;

public final class MrzSessionModule {
    public final MrzScanningSession session;

    public MrzSessionModule(MrzScanningSession mrzScanningSession) {
        super();
        this.session = mrzScanningSession;
    }

}
