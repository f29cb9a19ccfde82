package io.gallero.sdk.ui.view.idcard

import app.idcard.camera.IdCardCameraActivity

/**
 * Finishes with the custom code 501, distinct from RESULT_OK and RESULT_CANCELED.
 */
internal object CancelSnappingLicenseInvalid : (IdCardCameraActivity, Any) -> Unit {
    override fun invoke(activity: IdCardCameraActivity, unused: Any) {
        // result code reported when the license is invalid
        activity.setResult(501)
        activity.finish()
    }
}
