/*
 * Ends the scanner activity with RESULT_CANCELED and no data intent; the parameter is ignored.
 */
package io.gallero.sdk.ui.view.camera

import android.app.Activity

object CancelSnapping : (DocumentScannerActivity, Any) -> Unit {
    override fun invoke(activity: DocumentScannerActivity, param: Any) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
