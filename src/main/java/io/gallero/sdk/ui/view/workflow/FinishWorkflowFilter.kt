/*
 * Predicate that accepts only finish-workflow events from the camera presenter.
 */
package io.gallero.sdk.ui.view.workflow

import app.workflow.camera.CameraPresenter

object FinishWorkflowFilter : (Any) -> Boolean {

    override fun invoke(event: Any): Boolean {
        return event is CameraPresenter.FinishWorkflow
    }

}
