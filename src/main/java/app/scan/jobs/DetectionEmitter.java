/*
 * Scans one camera frame for a workflow step and checks the result against the step's validation
 * before emitting it. On each subscription the use case's scanner factory builds a scanner for the
 * step. The scanner reads the frame bytes, rotation and region of interest, and the step's
 * validation handler then judges its StepResult.
 */
package app.scan.jobs;

import android.graphics.RectF;

import app.log.LoggerHolder;
import app.scan.workflow.StepResult;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError;
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase;

import java.io.IOException;

public final class DetectionEmitter<T> implements SingleOnSubscribe<StepResult> {
    public final WorkflowDetectionUseCase useCase;
    public final WorkflowStep step;
    public final byte[] data;
    public final int rotation;
    public final RectF rectOfInterest;

    /**
     * Runs the step's scanner and fails with an invalid-detection error when the step's validation rejects the result.
     */
    @Override
    public final void subscribe(SingleEmitter<StepResult> source) {
        try {
            if (false) {
                throw (IOException) null;
            }
            StepResult stepResult = useCase.getWorkflowScannersFactory().createScanner(step).scanImage(data, rotation, rectOfInterest);
            // The cast requires the step's validation object to be a
            // WorkflowStepValidationHandler; any other type throws ClassCastException inside
            // subscribe, and Single.create delivers that as the error.
            WorkflowStepError error = ((WorkflowStep.WorkflowStepValidationHandler) step.getWorkflowStepValidation()).validate(stepResult);

            // A non-null error means the step rejected the result, and it reaches subscribers
            // wrapped in InvalidDetectionResult.
            if (error != null) {
                WorkflowDetectionUseCase.InvalidDetectionResult result = new WorkflowDetectionUseCase.InvalidDetectionResult(error);
                source.onError(result);
            } else {
                source.onSuccess(stepResult);
            }
        } catch (IOException e) {

            LoggerHolder.logger.logThrowable(e);

            // A scanning IOException is logged and also passed on as the Single's error.
            source.onError(e);
        }
    }

    public DetectionEmitter(WorkflowDetectionUseCase useCase, WorkflowStep step, byte[] data, int rotation, RectF rectOfInterest) {
        this.useCase = useCase;
        this.step = step;
        this.data = data;
        this.rotation = rotation;
        this.rectOfInterest = rectOfInterest;
    }
}
