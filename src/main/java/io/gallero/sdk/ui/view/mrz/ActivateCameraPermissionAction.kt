/*
 * Handles a tap on the enable-camera control: it asks for the permission again when the platform
 * says a rationale should be shown, and otherwise opens the app settings.
 */
package io.gallero.sdk.ui.view.mrz

import android.Manifest
import androidx.core.app.ActivityCompat
import app.mrz.camera.MrzCameraActivity

/**
 * Activates camera permission
 */
object ActivateCameraPermissionAction : (MrzCameraActivity, Any) -> Unit {
    override fun invoke(activity: MrzCameraActivity, t: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            // The rationale flag is also false when the user has blocked further prompts, which
            // leaves settings as the only route.
            activity.openAppSettings()
        }
    }
}
