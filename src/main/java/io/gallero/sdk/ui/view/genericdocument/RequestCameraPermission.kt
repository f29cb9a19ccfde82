/*
 * Requests the camera permission only when the platform advises no rationale.
 */
package io.gallero.sdk.ui.view.genericdocument

import android.Manifest
import androidx.core.app.ActivityCompat
import app.tallavan.activity.BaseGenericDocumentCameraActivity

object RequestCameraPermission : (BaseGenericDocumentCameraActivity, Any) -> Unit {

    override fun invoke(activity: BaseGenericDocumentCameraActivity, data: Any) {

        val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)

        // When a rationale is advised, this method does nothing, and any rationale handling is
        // left to other code.
        if (!shouldShow) {
            activity.requestCameraPermission()
        }
    }
}
