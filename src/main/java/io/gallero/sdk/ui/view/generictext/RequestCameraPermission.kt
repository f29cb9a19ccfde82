/*
 * Requests the camera permission only when Android reports that no rationale should be shown.
 * Otherwise it does nothing, unlike ActivateCameraPermission, which opens settings in that case.
 */
package io.gallero.sdk.ui.view.generictext

import android.Manifest
import androidx.core.app.ActivityCompat
import app.textdata.BaseGenericTextActivity

object RequestCameraPermission : (BaseGenericTextActivity, Any) -> Unit {

  override fun invoke(genericTextActivity: BaseGenericTextActivity, action: Any) {
    if (!ActivityCompat.shouldShowRequestPermissionRationale(
        genericTextActivity,
        Manifest.permission.CAMERA
      )
    ) {
      genericTextActivity.requestCameraPermission()
    }
  }
}
