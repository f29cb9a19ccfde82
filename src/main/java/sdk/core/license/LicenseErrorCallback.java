package sdk.core.license;

import io.gallero.sap.SdkFeature;
import io.gallero.sap.Status;

/**
 * Told on the main thread when the licence refuses a feature.
 */
public interface LicenseErrorCallback {
    void onLicenseError(Status status, SdkFeature feature);
}
