/*
 * Workflow-screen action that plays the fragment's beep only when beeping is enabled and a player
 * exists.
 */
package io.gallero.sdk.ui.view.workflow

object PlayBeep : (WorkflowScannerActivity, Any) -> Unit {

    override fun invoke(view: WorkflowScannerActivity, payload: Any) {
        val fragment = view.workflowFragment
        if (fragment.beepEnabled) {
            fragment.beepPlayer?.start()
        }
    }

}
