package com.talreren.core;

/**
 * Told the outcome of LicenseManager.initLicense.
 */
public interface LicenseVerificationListener {
    void licenseVerificationCallback(boolean isSuccess, CoreException error);
}
