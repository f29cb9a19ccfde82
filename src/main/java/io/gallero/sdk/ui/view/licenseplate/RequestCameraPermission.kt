/*
 * Asks for the camera permission only when Android says no rationale is needed. When a rationale
 * would be shown, nothing happens.
 */
package io.gallero.sdk.ui.view.licenseplate

import android.Manifest
import androidx.core.app.ActivityCompat
import app.licenseplate.camera.LicensePlateCameraActivity

internal object RequestCameraPermission : (Any, Any) -> Unit {
    override fun invoke(activity: Any, event: Any) {
        (activity as LicensePlateCameraActivity).apply {
            // A false result covers both a first request and a permanent denial, and both lead to
            // the request call.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            )
                requestCameraPermission()
        }
    }
}
