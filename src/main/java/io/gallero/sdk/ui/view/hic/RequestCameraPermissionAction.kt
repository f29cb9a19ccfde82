/*
 * Asks for the camera permission only when no rationale is due. When Android wants a rationale
 * shown, it does nothing and returns Unit.
 */
package io.gallero.sdk.ui.view.hic

import androidx.core.app.ActivityCompat
import app.hic.camera.HealthInsuranceCardCameraActivity

object RequestCameraPermissionAction :
    (HealthInsuranceCardCameraActivity, Any) -> Unit {

    override operator fun invoke(activity: HealthInsuranceCardCameraActivity, ignored: Any) {
        // This is the same check as in ActivateCameraPermissionAction, but negated.
        return if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                "android.permission.CAMERA"
            )
        ) {
            activity.requestCameraPermission()
        } else
            Unit
    }
}
