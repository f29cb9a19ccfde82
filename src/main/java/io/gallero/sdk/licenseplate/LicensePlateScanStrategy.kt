/*
 * Names the two license plate scanning strategies: classic and ML.
 */
package io.gallero.sdk.licenseplate

internal enum class LicensePlateScanStrategy {
    LicensePlateClassic,
    LicensePlateML;
}
