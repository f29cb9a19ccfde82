/*
 * Workflow-screen action that asks for the camera permission again when a rationale is due, and
 * otherwise opens the app settings; the payload is ignored.
 */
package io.gallero.sdk.ui.view.workflow

import android.Manifest
import androidx.core.app.ActivityCompat

object ActivateCameraPermission : (WorkflowScannerActivity, Any) -> Unit {

    override fun invoke(view: WorkflowScannerActivity, payload: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(view,
                        Manifest.permission.CAMERA)) {
            view.requestCameraPermission()
        } else {
            view.openAppSettings()
        }
    }

}
