/*
 * Handles a request to enable the camera. If Android says a rationale should be shown, it asks for
 * the permission again; otherwise it opens the app settings.
 */
package io.gallero.sdk.ui.view.hic

import androidx.core.app.ActivityCompat
import app.hic.camera.HealthInsuranceCardCameraActivity

object ActivateCameraPermissionAction :
    (HealthInsuranceCardCameraActivity, Any) -> Unit {

    override operator fun invoke(activity: HealthInsuranceCardCameraActivity, ignored: Any) {
        // This check is false both before the first request and after a permanent denial, so in
        // those cases the user is sent to settings.
        return if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                "android.permission.CAMERA"
            )
        ) {
            activity.requestCameraPermission()
        } else {
            activity.openAppSettings()
        }
    }
}
