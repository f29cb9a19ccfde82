/*
 * Ends the id card camera activity with RESULT_CANCELED, so the caller sees a cancelled scan.
 */
package io.gallero.sdk.ui.view.idcard

import android.app.Activity
import app.idcard.camera.IdCardCameraActivity

internal object CancelSnapping : (IdCardCameraActivity, Any) -> Unit {
    override fun invoke(activity: IdCardCameraActivity, unused: Any) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
