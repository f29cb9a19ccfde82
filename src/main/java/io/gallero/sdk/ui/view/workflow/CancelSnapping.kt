/*
 * Workflow-screen action that finishes the activity with a cancelled result, ignoring the payload.
 */
package io.gallero.sdk.ui.view.workflow

import android.app.Activity

object CancelSnapping : (WorkflowScannerActivity, Any) -> Unit {

    override fun invoke(view: WorkflowScannerActivity, payload: Any) {
        view.setResult(Activity.RESULT_CANCELED)
        view.finish()
    }

}
