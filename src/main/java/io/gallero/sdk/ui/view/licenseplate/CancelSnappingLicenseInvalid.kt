package io.gallero.sdk.ui.view.licenseplate

import app.licenseplate.camera.LicensePlateCameraActivity

internal object CancelSnappingLicenseInvalid : (Any, Any) -> Unit {
    override fun invoke(activity: Any, event: Any) {
        (activity as LicensePlateCameraActivity).apply {
            // result code reported for an invalid SDK license
            setResult(501)
            // Closes the screen right after setting the code. No data intent is attached.
            finish()
        }
    }
}
