/*
 * Auto-snapping controller driven by workflow scan results: the constructor installs the
 * WorkflowFrameHandler as the camera's frame handler and registers a listener on it, and that
 * listener schedules a snap with the frame's detection result and polygon once the frame's step
 * result passes its step's validation.
 */
package app.workflow.detection;

import app.drararo.PolygonAutoSnappingController;
import app.camera.view.CameraViewController;
import app.camera2.Result2;
import app.scan.workflow.StepResult;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.autosnapping.BaseAutoSnappingController;

import kotlin.jvm.internal.Intrinsics;

public final class WorkflowDraraRoController extends PolygonAutoSnappingController {
    public final WorkflowFrameHandler.FrameResultListener resultListener;
    public final WorkflowFrameHandler workflowFrameHandler;

    public WorkflowDraraRoController(CameraViewController cameraView, WorkflowFrameHandler workflowFrameHandler) {
        super(cameraView);
        Intrinsics.checkNotNullParameter(cameraView, "cameraView");
        Intrinsics.checkNotNullParameter(workflowFrameHandler, "workflowFrameHandler");
        this.workflowFrameHandler = workflowFrameHandler;
        this.resultListener = new WorkflowFrameHandler.FrameResultListener() {
            @Override
            public boolean onResult(Result2<? extends WorkflowFrameHandler.DetectedFrameData, ? extends SdkLicenseError> result) {
                Intrinsics.checkNotNullParameter(result, "result");
                BaseAutoSnappingController controller = WorkflowDraraRoController.this;
                if (result instanceof Result2.Success) {
                    WorkflowFrameHandler.DetectedFrameData frameData = (WorkflowFrameHandler.DetectedFrameData) ((Result2.Success) result).value;
                    // Snaps only while the controller is enabled; license failures and frames with
                    // no step result are dropped.
                    if (controller.getEnabled()) {
                        StepResult stepResult = frameData.workflowStepResult;
                        // A null return from validate counts as passing; any non-null value blocks
                        // the snap for this frame.
                        if (stepResult != null && ((WorkflowStep.WorkflowStepValidationHandler) stepResult.getStep().getWorkflowStepValidation()).validate(stepResult) == null) {
                            WorkflowDraraRoController.this.scheduleSnap(new PolygonAutoSnappingController.Param(frameData.detectionResult, frameData.polygon));
                        }
                    }
                }
                // Always returns false, so this listener never marks a frame as handled in
                // notifyHandlers.
                return false;
            }
        };
        cameraView.setFrameHandler(this.workflowFrameHandler);
        this.workflowFrameHandler.addHandler(this.resultListener);
    }
}
