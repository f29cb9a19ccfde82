package app.license;

import io.gallero.sap.Status;

/**
 * The licence state the SDK reports; only an okay or trial licence is valid.
 */
public final class LicenseStatus {
    public final Status status;

    public LicenseStatus(Status status) {
        this.status = status;
    }

    public boolean isValid() {
        return status == Status.StatusOkay || status == Status.StatusTrial;
    }
}
