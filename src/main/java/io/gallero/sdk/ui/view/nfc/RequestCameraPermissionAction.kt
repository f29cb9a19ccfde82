/*
 * Requests the camera permission only when the system reports no rationale to show. When a
 * rationale applies, this action does nothing, whereas ActivateCameraPermissionAction asks again
 * in that case.
 */
package io.gallero.sdk.ui.view.nfc

import android.Manifest
import androidx.core.app.ActivityCompat
import app.nfc.passport.NfcPassportActivity

object RequestCameraPermissionAction : (NfcPassportActivity, Any) -> Unit {
    override fun invoke(view: NfcPassportActivity, data: Any) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                view,
                Manifest.permission.CAMERA
            )
        ) {
            view.requestCameraPermission()
        }
    }
}
