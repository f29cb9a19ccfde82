/*
 * Requests the camera permission only when Android reports that no rationale is due. When a
 * rationale is due, it does nothing, the opposite branch to ActivateCameraPermission.
 */
package io.gallero.sdk.ui.view.camera

import android.Manifest
import androidx.core.app.ActivityCompat

object RequestCameraPermission : (DocumentScannerActivity, Any) -> Unit {
    override fun invoke(activity: DocumentScannerActivity, param: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        }
    }
}
