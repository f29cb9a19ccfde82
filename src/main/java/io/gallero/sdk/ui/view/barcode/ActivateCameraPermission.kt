/*
 * Handles a camera permission event by asking for the permission again when a rationale should be
 * shown, and otherwise opening the app's settings.
 */
package io.gallero.sdk.ui.view.barcode

import android.Manifest
import androidx.core.app.ActivityCompat

object ActivateCameraPermission : (BarcodeCameraBaseFragment, Any) -> Unit {
    override fun invoke(activity: BarcodeCameraBaseFragment, data: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            activity.openAppSettings()
        }
    }
}
