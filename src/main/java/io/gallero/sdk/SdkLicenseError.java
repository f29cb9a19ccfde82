package io.gallero.sdk;

/**
 * Failure value emitted in place of a result when the licence does not cover a feature.
 */
public final class SdkLicenseError {
    public SdkLicenseError() {
    }
}
