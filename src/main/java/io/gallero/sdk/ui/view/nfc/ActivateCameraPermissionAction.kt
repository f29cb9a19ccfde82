/*
 * Handles a camera-permission tap on the NFC passport screen by asking for the permission again
 * when the system reports a rationale should be shown, and otherwise opening the app settings,
 * where the user can grant it by hand.
 */
package io.gallero.sdk.ui.view.nfc

import android.Manifest
import androidx.core.app.ActivityCompat
import app.nfc.passport.NfcPassportActivity

object ActivateCameraPermissionAction : (NfcPassportActivity, Any) -> Unit {
    override fun invoke(view: NfcPassportActivity, data: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                view,
                Manifest.permission.CAMERA
            )
        ) {
            view.requestCameraPermission()
        } else {
            view.openAppSettings()
        }
    }
}
