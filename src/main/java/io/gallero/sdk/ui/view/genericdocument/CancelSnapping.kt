/*
 * Ends the camera activity as cancelled, with no result data attached.
 */
package io.gallero.sdk.ui.view.genericdocument

import android.app.Activity
import app.tallavan.activity.BaseGenericDocumentCameraActivity

object CancelSnapping : (BaseGenericDocumentCameraActivity, Any) -> Unit {

    override fun invoke(activity: BaseGenericDocumentCameraActivity, data: Any) {
        // The result must be set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

}
