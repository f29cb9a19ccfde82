/*
 * Handles payment-form workflow steps with the factory's pay-form scanner, or with contour
 * detection when the step wants a captured page. In preview mode without page capture, the form is
 * detected in the frame first. Fields are recognized only when that form is valid, and a
 * PayFormWorkflowStepResult is returned when there are fields or a non-empty form polygon. Still
 * images skip detection and go straight to JPEG recognition with their decoded bounds.
 */
package app.scan.workflow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import app.camera2.FrameProcessor;

import detection.form.DetectedFormFrame;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult;
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.Collection;
import java.util.List;

public final class PayFormScanner extends BaseScanner {
    public final WorkflowScannersFactory scannersFactory;
    public final WorkflowStep step;

    @Override
    public StepResult scanPreviewFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        // These untyped holders are reused for the rotated ratios, the rotated rect and finally
        // the returned result, hence the casts below.
        Object formResult = null;
        Object event = null;
        if (step.getWantsCapturedPage()) {
            formResult =  scannersFactory.rotateAspectRatios(previewFrame.orientation, step.getRequiredAspectRatios());
            if (formResult != null) {
                scannersFactory.getContourDetector().setRequiredPageRatios((List)formResult);
            }
            event =  scannersFactory.rotateRect(previewFrame.orientation, previewFrame.visibleRect);
            if (event != null) {
                scannersFactory.getContourDetector().applyRectOfInterest((RectF)event);
            }
            // Detection follows both configuration calls so it uses this frame's ratios and
            // region.
            DetectionResult tempResult = scannersFactory.getContourDetector().detectFrame(previewFrame.data, previewFrame.width, previewFrame.height);
            if (tempResult == null) {
                tempResult = DetectionResult.ERROR_NOTHING_DETECTED;
            }
            DetectionResult refinedResult = scannersFactory.refineDetectionResult(step.getRequiredAspectRatios(), previewFrame, tempResult);
            return new ContourDetectorWorkflowStepResult(step,
                    (scannersFactory.getContourDetector().polygon()),refinedResult,
                    (scannersFactory.getContourDetector().detectionScore()),null,null, 48);
        } else {
            DetectedFormFrame detectedFormFrame =  scannersFactory.getPayFormScanner().detect(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation);
            boolean isFormValid = false;
            PayFormRecognitionResult extractedFields = null;
            List<PointF> formPolygon = null;
            if(detectedFormFrame != null) {
                isFormValid = detectedFormFrame.form != null && detectedFormFrame.form.isValid();
                // Field recognition is a second pass over the same frame data, made only when a
                // valid form was detected.
                extractedFields = isFormValid ? scannersFactory.getPayFormScanner().recognize(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation) : null;
                // The polygon is kept even for an invalid form, so an outline alone can produce a
                // result with null fields.
                formPolygon = detectedFormFrame.form != null ? detectedFormFrame.form.getPolygon() : null;
            }
            Collection payformFields = extractedFields == null ? null : extractedFields.getPayformFields();
            // Null fields and an empty collection both count as empty.
            boolean hasEmptyExtract = payformFields == null || payformFields.isEmpty();
            // A result is only reported when fields or a form polygon were found.
            event =  !hasEmptyExtract || (formPolygon != null && !formPolygon.isEmpty()) ? new PayFormWorkflowStepResult(step, null, null, extractedFields, formPolygon, 6) : null;
        }
        // In page-capture mode the earlier return is taken; here event is either the form result
        // or null.
        return (StepResult)event;
    }

    @Override
    public StepResult scanImage(byte[] image, int rotation, RectF result) {
        Intrinsics.checkNotNullParameter(image, "image");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only bounds are decoded, filling outWidth and outHeight for the recognizer.
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        var extractedFields = scannersFactory.getPayFormScanner().recognizeJpeg(image, options.outWidth, options.outHeight, rotation);
        // The result holds the extracted fields and no form polygon.
        return new PayFormWorkflowStepResult(step, null, null ,extractedFields , null, 22);
    }


    public PayFormScanner(WorkflowScannersFactory scannersFactory, WorkflowStep step, Context context, WorkflowStep step1) {
        super(context, step1);
        this.scannersFactory = scannersFactory;
        this.step = step;
    }
}
