// Stands in for io.gallero.sap.SapManager, the SDK's native licence core (not in the tree, no
// registry serves it). This stand-in refuses every feature whatever key it is given. It loads the
// SDK's native library (its stand-in is stubs/native/GalleroSdk.c), as the app makes a SapManager
// (ScannerConfig.initialize) before any contour detector or passport chip reader.
package io.gallero.sap;

import android.content.Context;

import app.license.LicenseStatus;

public class SapManager {
    static { System.loadLibrary("GalleroSdk"); }

    public SDKLicenseErrorHandler licenseErrorHandler;

    public SapManager() {
    }

    /** Takes the key; no key is ever accepted here. */
    public boolean install(Context context, byte[] key) {
        return false;
    }

    public void setLicenseFailureHandler(SDKLicenseErrorHandler handler) {
        this.licenseErrorHandler = handler;
    }

    /** Checks one feature against the licence; every feature is refused. */
    public boolean checkFeature(SdkFeature feature) {
        return false;
    }

    public boolean hasFeature(SdkFeature feature) {
        return false;
    }

    public boolean isFeatureAvailable(SdkFeature feature) {
        return false;
    }

    public LicenseStatus getLicenseStatus() {
        return new LicenseStatus(Status.StatusFailureNotSet);
    }
}
