/*
 * Closes the batch barcode activity as RESULT_CANCELED with no result data, so the caller sees a
 * plain cancel.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.app.Activity
import app.barcode.batch.BatchBarcodeCameraActivity

internal object CancelSnappingAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    override fun invoke(activity: BatchBarcodeCameraActivity, data: Any) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
