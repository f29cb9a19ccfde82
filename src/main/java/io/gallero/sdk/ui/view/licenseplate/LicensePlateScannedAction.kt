/*
 * Shows the confirmation dialog for a scanned plate by posting ConfirmationDialogLauncher to the
 * UI thread of the scanner fragment's activity.
 */
package io.gallero.sdk.ui.view.licenseplate

import app.licenseplate.camera.ConfirmationDialogLauncher
import app.licenseplate.camera.LicensePlateCameraActivity
import app.licenseplate.camera.LicensePlateScannerPresenter

internal object LicensePlateScannedAction : (Any, Any) -> Unit {
    override fun invoke(activity: Any, data: Any) {
        (activity as LicensePlateCameraActivity).apply {
            val result = (data as LicensePlateScannerPresenter.LicensePlateScanned).result
            val fragment = licensePlateScannerFragment
            // If the fragment has no activity (null), nothing is posted and the result is dropped.
            fragment.activity?.runOnUiThread(ConfirmationDialogLauncher(fragment, result))
        }
    }
}
