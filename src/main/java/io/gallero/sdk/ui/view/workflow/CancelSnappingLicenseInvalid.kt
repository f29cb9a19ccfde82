/*
 * Workflow-screen action that finishes the activity with result code 502, ignoring the payload.
 */
package io.gallero.sdk.ui.view.workflow

object CancelSnappingLicenseInvalid : (WorkflowScannerActivity, Any) -> Unit {

    override fun invoke(view: WorkflowScannerActivity, payload: Any) {
        view.setResult(502)
        view.finish()
    }

}
