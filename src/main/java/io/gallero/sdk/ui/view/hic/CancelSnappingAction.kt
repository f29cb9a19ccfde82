/*
 * Closes the camera activity with result code 0, the value of Activity.RESULT_CANCELED.
 */
package io.gallero.sdk.ui.view.hic

import app.hic.camera.HealthInsuranceCardCameraActivity

object CancelSnappingAction :
    (HealthInsuranceCardCameraActivity, Any) -> Unit {

    override operator fun invoke(activity: HealthInsuranceCardCameraActivity, ignored: Any) {
        activity.setResult(0)
        activity.finish()
    }
}
