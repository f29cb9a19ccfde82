/*
 * Closes the camera activity with result code 501, which callers can tell apart from a plain
 * cancel (0).
 */
package io.gallero.sdk.ui.view.hic

import app.hic.camera.HealthInsuranceCardCameraActivity

object CancelSnappingLicenseInvalidAction :
    (HealthInsuranceCardCameraActivity, Any) -> Unit {

    override operator fun invoke(activity: HealthInsuranceCardCameraActivity, ignored: Any) {
        activity.setResult(501)
        activity.finish()
    }
}
