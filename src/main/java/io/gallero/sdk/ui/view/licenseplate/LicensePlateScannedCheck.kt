/*
 * Returns true only for LicensePlateScanned events, the type LicensePlateScannedAction casts its
 * data to.
 */
package io.gallero.sdk.ui.view.licenseplate

import app.licenseplate.camera.LicensePlateScannerPresenter

internal object LicensePlateScannedCheck : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean = event is LicensePlateScannerPresenter.LicensePlateScanned
}
