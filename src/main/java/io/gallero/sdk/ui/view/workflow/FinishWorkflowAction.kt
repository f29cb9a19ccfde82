/*
 * Workflow-screen action that finishes with RESULT_OK and returns the completed workflow and its
 * results as intent extras.
 */
package io.gallero.sdk.ui.view.workflow

import android.app.Activity
import android.content.Intent
import app.workflow.camera.CameraPresenter

object FinishWorkflowAction : (WorkflowScannerActivity, Any) -> Unit {

    override fun invoke(view: WorkflowScannerActivity, event: Any) {
        // Only events accepted by FinishWorkflowFilter may be passed; any other type makes this
        // cast throw.
        val finishWorkflow: CameraPresenter.FinishWorkflow = event as CameraPresenter.FinishWorkflow
        val intent = Intent()
        intent.putExtra("WORKFLOW_EXTRA", finishWorkflow.workflow)
        // Copied into an ArrayList because this extra method takes that type.
        intent.putParcelableArrayListExtra("WORKFLOW_RESULT_EXTRA", ArrayList(finishWorkflow.workflowResults))
        view.setResult(Activity.RESULT_OK, intent)
        view.finish()
    }

}
