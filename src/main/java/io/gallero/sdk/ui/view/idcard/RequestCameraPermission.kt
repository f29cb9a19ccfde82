/*
 * Asks for camera permission only while the rationale flag is false and does nothing when it is
 * true, the case where ActivateCameraPermission asks instead.
 */
package io.gallero.sdk.ui.view.idcard

import android.Manifest
import androidx.core.app.ActivityCompat
import app.idcard.camera.IdCardCameraActivity

internal object RequestCameraPermission : (IdCardCameraActivity, Any) -> Unit {
    override fun invoke(activity: IdCardCameraActivity, unused: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            activity.requestCameraPermission()
        }
    }
}
