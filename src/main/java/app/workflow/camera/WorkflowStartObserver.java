/*
 * Runs on each granted camera permission, making sure some workflow step is current and publishing
 * that step on the state's step processor. The Boolean argument is not read, because the filter
 * upstream lets only true through.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;

import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

public final class WorkflowStartObserver<T> implements Consumer<Boolean> {
    public final WorkflowCameraPresenter.State state;
    public final CameraPresenter presenter;

    public WorkflowStartObserver(WorkflowCameraPresenter.State state, CameraPresenter cameraPresenter) {
        this.state = state;
        this.presenter = cameraPresenter;
    }

    // Starts at the first workflow step unless a step is already selected.
    @Override
    public void accept(Boolean granted) {
        CameraPresenter cameraPresenter = this.presenter;
        CameraPresenter.WorkflowStepsCache workflowStepsCache = cameraPresenter.stepsCache;
        WorkflowStep workflowStep = workflowStepsCache.currentStep;
        // CollectionsKt.first throws NoSuchElementException when the workflow has no steps; an
        // existing step is kept, so a repeated grant does not restart the workflow.
        workflowStepsCache.currentStep = workflowStep == null ? CollectionsKt.first(cameraPresenter.workflow.steps) : workflowStep;
        this.state.currentStep.onNext(this.presenter.stepsCache.currentStep);
    }
}
