/*
 * Stores a page produced for the current workflow step, then moves the workflow on. Without a
 * cached result, a new BaseWorkflowStepResult is created for the step with the page. Otherwise the
 * page becomes the existing result's first page. The result is written before advanceWorkflow is
 * called, so the step is already in the cache when advancing begins.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.Map;

import app.scan.workflow.BaseWorkflowStepResult;
import app.scan.workflow.StepResult;
import kotlin.jvm.internal.Intrinsics;

public final class PageConsumer<T> implements Consumer<Page> {
    public final WorkflowCameraPresenter.State state;
    public final CameraPresenter presenter;

    public PageConsumer(WorkflowCameraPresenter.State state, CameraPresenter cameraPresenter, byte[] bArr, int i) {
        this.state = state;
        this.presenter = cameraPresenter;
    }

    @Override
    public void accept(Page it) {
        StepResult stepResult = this.presenter.stepsCache.currentResult();
        if (stepResult == null) {
            Map stepResults = this.presenter.stepsCache.stepResults;
            WorkflowStep currentStep = this.presenter.stepsCache.currentStep;
            Intrinsics.checkNotNull(currentStep);
            WorkflowStep currentStep2 = this.presenter.stepsCache.currentStep;
            Intrinsics.checkNotNull(currentStep2);
            stepResults.put(currentStep, new BaseWorkflowStepResult(currentStep2, it, null, 4));
        } else {
            // The existing result keeps its second page; only the first is replaced.
            stepResult.setFirstPage(it);
            Map stepResults2 = this.presenter.stepsCache.stepResults;
            WorkflowStep currentStep3 = this.presenter.stepsCache.currentStep;
            Intrinsics.checkNotNull(currentStep3);
            stepResults2.put(currentStep3, stepResult);
        }
        // The processing flag is cleared before the workflow advances.
        this.state.pictureProcessing.onNext(Boolean.FALSE);
        this.presenter.advanceWorkflow();
    }
}
