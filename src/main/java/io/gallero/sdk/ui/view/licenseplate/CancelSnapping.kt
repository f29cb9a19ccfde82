/*
 * Ends the camera activity, reporting RESULT_CANCELED to its caller.
 */
package io.gallero.sdk.ui.view.licenseplate

import android.app.Activity
import app.licenseplate.camera.LicensePlateCameraActivity

internal object CancelSnapping : (Any, Any) -> Unit {
    override fun invoke(activity: Any, event: Any) {
        (activity as LicensePlateCameraActivity).apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
