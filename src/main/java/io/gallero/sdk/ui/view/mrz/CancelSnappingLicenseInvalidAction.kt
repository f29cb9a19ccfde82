package io.gallero.sdk.ui.view.mrz

import app.mrz.camera.MrzCameraActivity

/**
 * Special handling in case of invalid license
 */
object CancelSnappingLicenseInvalidAction : (MrzCameraActivity, Any) -> Unit {
    override fun invoke(activity: MrzCameraActivity, t: Any) {
        // Result code 501 differs from RESULT_CANCELED, so callers can tell this exit apart.
        activity.setResult(501)
        activity.finish()
    }
}
