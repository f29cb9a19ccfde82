/*
 * Forwards each workflow step error to its camera view through the static
 * WorkflowCameraView.onStepError.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;

import io.gallero.sdk.ui.entity.workflow.WorkflowStepError;
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView;

import kotlin.jvm.internal.Intrinsics;

public final class WorkflowErrorConsumer<T> implements Consumer<WorkflowStepError> {
    public final WorkflowCameraView view;

    public WorkflowErrorConsumer(WorkflowCameraView view) {
        this.view = view;
    }

    @Override
    public final void accept(WorkflowStepError it) {
        WorkflowCameraView workflowCameraView = this.view;
        // A null error fails here with a NullPointerException before the view sees it.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        WorkflowCameraView.onStepError(workflowCameraView, it);
    }
}
