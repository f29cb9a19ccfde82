/*
 * Chooses how to ask for the camera permission:
 * ActivityCompat.shouldShowRequestPermissionRationale decides between asking again in the dialog
 * and opening the app's settings.
 */
package io.gallero.sdk.ui.view.licenseplate

import android.Manifest
import androidx.core.app.ActivityCompat
import app.licenseplate.camera.LicensePlateCameraActivity

internal object ActivateCameraPermission : (Any, Any) -> Unit {
    override fun invoke(activity: Any, event: Any) {
        (activity as LicensePlateCameraActivity).apply {
            // Android returns false here both before the first request and after a permanent
            // denial, and in both cases this opens the settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                requestCameraPermission()
            else openAppSettings()
        }
    }
}
