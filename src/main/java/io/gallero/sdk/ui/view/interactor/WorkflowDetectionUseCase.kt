package io.gallero.sdk.ui.view.interactor

import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError

/**
 * Workflow Interactor.
 */
class WorkflowDetectionUseCase(val workflowScannersFactory: WorkflowScannersFactory) {

    /**
     * Thrown when the detection result of a workflow step is invalid.
     */
    class InvalidDetectionResult(val workflowStepError: WorkflowStepError) : RuntimeException()
}
