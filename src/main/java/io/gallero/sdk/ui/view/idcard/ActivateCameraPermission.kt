/*
 * Handles the enable camera action for an id card camera activity by asking for camera permission
 * again or opening app settings.
 */
package io.gallero.sdk.ui.view.idcard

import android.Manifest
import androidx.core.app.ActivityCompat
import app.idcard.camera.IdCardCameraActivity

/**
 * Use this action to activate camera permissions
 */
internal object ActivateCameraPermission : (IdCardCameraActivity, Any) -> Unit {
    override fun invoke(activity: IdCardCameraActivity, unused: Any) {
        // False also covers a permanent denial, where only app settings can grant the permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            activity.openAppSettings()
        }
    }
}
