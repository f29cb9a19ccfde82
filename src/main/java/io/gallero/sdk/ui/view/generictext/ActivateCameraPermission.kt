/*
 * Handles a camera-permission action: if Android reports that a rationale should be shown, the
 * permission is requested again; otherwise the app settings screen is opened.
 */
package io.gallero.sdk.ui.view.generictext

import android.Manifest
import androidx.core.app.ActivityCompat
import app.textdata.BaseGenericTextActivity

object ActivateCameraPermission : (BaseGenericTextActivity, Any) -> Unit {

  override fun invoke(genericTextActivity: BaseGenericTextActivity, action: Any) {
    if (ActivityCompat.shouldShowRequestPermissionRationale(
        genericTextActivity,
        Manifest.permission.CAMERA
      )
    ) {
      genericTextActivity.requestCameraPermission()
    } else {
      genericTextActivity.openAppSettings()
    }
  }
}
