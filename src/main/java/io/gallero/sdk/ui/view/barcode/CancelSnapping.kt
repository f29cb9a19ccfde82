/*
 * Ends the scanner screen with RESULT_CANCELED and no result data.
 */
package io.gallero.sdk.ui.view.barcode

import android.app.Activity

object CancelSnapping : (BarcodeCameraBaseFragment, Any) -> Unit {
    override fun invoke(activity: BarcodeCameraBaseFragment, data: Any) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
