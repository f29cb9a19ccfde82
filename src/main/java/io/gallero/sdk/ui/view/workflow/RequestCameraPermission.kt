/*
 * Workflow-screen action that requests the camera permission only when no rationale is due.
 * Otherwise it does nothing, unlike ActivateCameraPermission.
 */
package io.gallero.sdk.ui.view.workflow

import android.Manifest
import androidx.core.app.ActivityCompat

object RequestCameraPermission : (WorkflowScannerActivity, Any) -> Unit {

    override fun invoke(view: WorkflowScannerActivity, payload: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(view,
                        Manifest.permission.CAMERA)) {
            view.requestCameraPermission()
        }
    }

}
