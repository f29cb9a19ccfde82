/*
 * Requests the camera permission only when no rationale needs showing; when a rationale should be
 * shown, it does nothing.
 */
package io.gallero.sdk.ui.view.barcode

import android.Manifest
import androidx.core.app.ActivityCompat

object RequestCameraPermission : (BarcodeCameraBaseFragment, Any) -> Unit  {
    override fun invoke(activity: BarcodeCameraBaseFragment, data: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        }
    }
}
