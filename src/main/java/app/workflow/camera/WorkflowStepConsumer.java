/*
 * Applies emitted values to a camera view, but only those that are WorkflowStep instances; any
 * other object, such as the Holder.INSTANCE placeholder, passes through with no effect.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;

import io.gallero.sdk.ui.entity.workflow.WorkflowStep;
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView;

import kotlin.jvm.internal.Intrinsics;

public final class WorkflowStepConsumer<T> implements Consumer<Object> {
    public final WorkflowCameraView view;

    public WorkflowStepConsumer(WorkflowCameraView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object workflowStep) {
        // A null value throws here rather than being ignored.
        Intrinsics.checkNotNullParameter(workflowStep, "workflowStep");
        if (workflowStep instanceof WorkflowStep) {
            WorkflowCameraView.applyStep(this.view, (WorkflowStep) workflowStep);
        }
    }
}
