/*
 * Ends the scanner screen as cancelled and adds a CANCELLATION_REASON_TIMEOUT flag, which sets
 * this result apart from CancelSnapping's result with no data.
 */
package io.gallero.sdk.ui.view.barcode

import android.app.Activity
import android.content.Intent

object SnappingTimeout : (BarcodeCameraBaseFragment, Any) -> Unit {
    override fun invoke(activity: BarcodeCameraBaseFragment, data: Any) {
        val intent = Intent()
        intent.putExtra("CANCELLATION_REASON_TIMEOUT", true)
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }
}
