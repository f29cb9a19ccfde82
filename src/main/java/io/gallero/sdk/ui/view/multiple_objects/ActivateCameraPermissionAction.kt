/*
 * Camera permission action for the multiple-objects detector: it asks again when Android says a
 * rationale should be shown, and otherwise opens the app settings.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.Manifest
import androidx.core.app.ActivityCompat
import app.solrarix.MultipleObjectsDetectorActivity as BaseMultipleObjectsDetectorActivity

internal object ActivateCameraPermissionAction : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, data: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            // A false rationale result also occurs before any request was made.
            activity.openAppSettings()
        }
    }
}
