/*
 * Closes the detector screen and reports RESULT_CANCELED to the caller with no result data.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.app.Activity
import app.solrarix.MultipleObjectsDetectorActivity as BaseMultipleObjectsDetectorActivity

internal object CancelAction : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, data: Any) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
