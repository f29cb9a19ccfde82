/*
 * Runs page contour detection for a document-page workflow step. scanPreviewFrame sets the
 * factory's contour detector to aspect ratios and a region of interest rotated to the frame
 * orientation, detects, refines the outcome, and packs polygon, result and score into a
 * ContourDetectorWorkflowStepResult. scanImage does no detection and returns a bare result for the
 * step.
 */
package app.scan.workflow;

import android.content.Context;
import android.graphics.RectF;

import app.camera2.FrameProcessor;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.ui.entity.workflow.ScanDocumentPageWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.List;

public final class DocumentPageScanner extends BaseScanner {
    public final ScanDocumentPageWorkflowStep step;
    public final WorkflowScannersFactory scannersFactory;

    @Override
    public StepResult scanImage(byte[] image, int rotation, RectF result) {
        Intrinsics.checkNotNullParameter(image, "image");
        // The image bytes are not examined; the result carries the step and a zero score, with no
        // polygon or detection result.
        return new ContourDetectorWorkflowStepResult(step,null,null, 0.0, null, null, 62);
    }

    @Override
    public StepResult scanPreviewFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        // Ratios are rotated to the frame orientation first; when the rotation yields null, this
        // call leaves the detector's ratios unchanged.
        List rotatedRatio = scannersFactory.rotateAspectRatios(previewFrame.orientation, step.getRequiredAspectRatios());
        if (rotatedRatio != null) {
            scannersFactory.getContourDetector().setRequiredPageRatios(rotatedRatio);
        }
        var rotatedRect = scannersFactory.rotateRect(previewFrame.orientation, previewFrame.visibleRect);
        if (rotatedRect != null) {
            scannersFactory.getContourDetector().applyRectOfInterest(rotatedRect);
        }
        // Detection must follow both configuration calls so it uses this frame's ratios and
        // region.
        var tempResult = scannersFactory.getContourDetector().detectFrame(previewFrame.data, previewFrame.width, previewFrame.height);

        // A null detection becomes ERROR_NOTHING_DETECTED, so refinement always receives a value.
        if (tempResult == null) {
            tempResult = DetectionResult.ERROR_NOTHING_DETECTED;
        }
        DetectionResult refinedResult = scannersFactory.refineDetectionResult(step.getRequiredAspectRatios(), previewFrame, tempResult);
        // Polygon and score are read from the detector after detectFrame, so they reflect this
        // frame.
        return new ContourDetectorWorkflowStepResult(step,
                scannersFactory.getContourDetector().polygon(), refinedResult,
                scannersFactory.getContourDetector().detectionScore(), null, null, 48);
    }

    /**
     * The typed step supplies aspect ratios; step1 only reaches the base constructor for its null
     * check.
     */
    public DocumentPageScanner(WorkflowScannersFactory scannersFactory, ScanDocumentPageWorkflowStep step, Context context, WorkflowStep step1 ) {
        super(context, step1);
        this.scannersFactory = scannersFactory;
        this.step = step;
    }
}
