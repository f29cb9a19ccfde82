/*
 * Handles a camera-permission event by asking for camera access again when Android says a
 * rationale should be shown, and otherwise opening the app settings.
 */
package io.gallero.sdk.ui.view.barcode.batch

import androidx.core.app.ActivityCompat
import android.Manifest
import app.barcode.batch.BatchBarcodeCameraActivity

internal object ActivateCameraPermissionAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    override fun invoke(activity: BatchBarcodeCameraActivity, unused: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            activity.openAppSettings()
        }
    }
}
