/*
 * Handles an error raised while a workflow step's detection result is processed. An
 * InvalidDetectionResult is shown to the UI: errorProcessing is raised and the result's
 * WorkflowStepError is published. Any error then discards the current step and is logged through
 * the presenter's error reporter.
 */
package app.workflow.camera;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError;
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase;

import java.util.concurrent.TimeUnit;

public final class DetectionErrorConsumer<T> implements Consumer<Throwable> {
    public final WorkflowCameraPresenter.State state;
    public final CameraPresenter presenter;

    public DetectionErrorConsumer(WorkflowCameraPresenter.State state, CameraPresenter cameraPresenter, byte[] bArr, int i) {
        this.state = state;
        this.presenter = cameraPresenter;
    }

    @Override
    public void accept(Throwable it) {
        // Only invalid detection results reach the UI; any other throwable goes straight to the
        // discard and the logging at the end.
        if (it instanceof WorkflowDetectionUseCase.InvalidDetectionResult) {
            this.state.errorProcessing.onNext(Boolean.TRUE);
            WorkflowDetectionUseCase.InvalidDetectionResult invalidDetectionResult = (WorkflowDetectionUseCase.InvalidDetectionResult) it;
            // A result that has no step error throws here, so neither the discard nor the logging
            // below runs for it.
            if (invalidDetectionResult.getWorkflowStepError() == null) {
                throw new NullPointerException();
            }
            if (WorkflowStepError.ShowMode.TOAST == null) {
                CameraPresenter cameraPresenter = this.presenter;
                // clear the error state again after two seconds
                cameraPresenter.disposables.add(Flowable.timer(2L, TimeUnit.SECONDS)
                        .subscribe(new TimerTickConsumer<>(cameraPresenter), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
            }
            // workflowStepError is a PublishProcessor, so only subscribers present at this moment
            // receive the error.
            this.state.workflowStepError.onNext(invalidDetectionResult.getWorkflowStepError());
        }
        // This runs for every error type, after any UI signals, and before the throwable is
        // logged.
        CameraPresenter.discardCurrentStep(this.presenter);
        this.presenter.errorReporter.logThrowable(it);
    }
}
