/*
 * Ends the MRZ camera activity with RESULT_CANCELED and ignores the event argument.
 */
package io.gallero.sdk.ui.view.mrz

import android.app.Activity
import app.mrz.camera.MrzCameraActivity

object CancelSnappingAction : (MrzCameraActivity, Any) -> Unit {
    override fun invoke(activity: MrzCameraActivity, t: Any) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
