/*
 * Reacts to a camera-permission action by requesting the permission again when the platform
 * advises a rationale, or by opening the app's settings otherwise.
 */
package io.gallero.sdk.ui.view.genericdocument

import android.Manifest
import androidx.core.app.ActivityCompat
import app.tallavan.activity.BaseGenericDocumentCameraActivity

object ActivateCameraPermission : (BaseGenericDocumentCameraActivity, Any) -> Unit {
    override fun invoke(activity: BaseGenericDocumentCameraActivity, data: Any) {
        // This check is false both before any request and after a permanent denial, so both of
        // those cases go to settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            activity.openAppSettings()
        }
    }
}
