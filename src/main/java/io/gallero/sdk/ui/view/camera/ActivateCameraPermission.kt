/*
 * Takes the activity and an ignored parameter. If Android says a rationale is due, it asks for the
 * camera permission again; otherwise it opens the app settings.
 */
package io.gallero.sdk.ui.view.camera

import android.Manifest
import androidx.core.app.ActivityCompat

object ActivateCameraPermission : (DocumentScannerActivity, Any) -> Unit {
    override fun invoke(activity: DocumentScannerActivity, param: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            activity.openAppSettings()
        }
    }
}
