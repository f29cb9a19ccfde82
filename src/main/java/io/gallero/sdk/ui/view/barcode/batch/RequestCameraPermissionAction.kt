/*
 * Requests camera permission only when Android reports that no rationale should be shown.
 * Otherwise this action does nothing.
 */
package io.gallero.sdk.ui.view.barcode.batch

import androidx.core.app.ActivityCompat
import android.Manifest
import app.barcode.batch.BatchBarcodeCameraActivity

internal object RequestCameraPermissionAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    override fun invoke(activity: BatchBarcodeCameraActivity, data: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        }
    }
}
