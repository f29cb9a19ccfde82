/*
 * Closes the activity as cancelled and adds a true timeout extra, so the caller can tell a timeout
 * apart from a plain cancel.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.app.Activity
import android.content.Intent
import app.barcode.batch.BatchBarcodeCameraActivity

internal object SnappingTimeoutAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    override fun invoke(activity: BatchBarcodeCameraActivity, data: Any) {
        val intent = Intent().apply { putExtra("CANCELLATION_REASON_TIMEOUT", true) }
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }
}
