/*
 * Requests the camera permission only when Android reports that no rationale needs to be shown;
 * when a rationale is due, it does nothing.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.Manifest
import androidx.core.app.ActivityCompat
import app.solrarix.MultipleObjectsDetectorActivity as BaseMultipleObjectsDetectorActivity

internal object RequestCameraPermissionAction : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, data: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        }
    }
}
