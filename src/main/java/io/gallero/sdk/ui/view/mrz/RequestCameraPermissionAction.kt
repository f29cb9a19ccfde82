/*
 * Requests the camera permission only when the platform reports that no rationale should be shown,
 * and otherwise does nothing.
 */
package io.gallero.sdk.ui.view.mrz

import android.Manifest
import androidx.core.app.ActivityCompat
import app.mrz.camera.MrzCameraActivity

/**
 * Starts camera permission request process (if needed)
 */
object RequestCameraPermissionAction : (MrzCameraActivity, Any) -> Unit {
    override fun invoke(activity: MrzCameraActivity, t: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        }
    }
}
