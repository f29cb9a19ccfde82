/*
 * Reads a machine readable zone for a workflow step or, when the step wants a captured page, runs
 * page contour detection instead. For preview frames, getWantsCapturedPage picks the path. The
 * contour path configures the factory's contour detector and returns a
 * ContourDetectorWorkflowStepResult. The recognition path asks the factory's MRZ recognizer and
 * returns a MachineReadableZoneWorkflowStepResult only on success. Still images always go to the
 * recognizer, over the whole JPEG or a mapped sub-area, and always yield a result.
 */
package app.scan.workflow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;

import app.camera2.FrameProcessor;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.ui.entity.workflow.ScanMachineReadableZoneWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.List;

public final class MrzScanner extends BaseScanner {
    public final WorkflowScannersFactory scannersFactory;
    public final ScanMachineReadableZoneWorkflowStep step;

    @Override
    public StepResult scanPreviewFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        // mrzResult is shared by the finder-area attempt and the full-frame fallback below.
        MRZRecognitionResult mrzResult = null;
        MachineReadableZoneWorkflowStepResult vanillaStepResult = null;

        // This branch returns before any MRZ recognition, so in page-capture mode previews never
        // carry MRZ data.
        if(step.getWantsCapturedPage()) {
            List rotatedRatio = scannersFactory.rotateAspectRatios(previewFrame.orientation,step.getRequiredAspectRatios());
            if (rotatedRatio != null){
                scannersFactory.getContourDetector().setRequiredPageRatios(rotatedRatio);
            }
            var rotatedRect = scannersFactory.rotateRect(previewFrame.orientation, previewFrame.visibleRect);
            if (rotatedRect != null){
                scannersFactory.getContourDetector().applyRectOfInterest(rotatedRect);
            }

            // Detection runs only after ratios and region are applied, so it sees this frame's
            // settings.
            var tempResult = scannersFactory.getContourDetector().detectFrame(previewFrame.data, previewFrame.width, previewFrame.height);
            if(tempResult==null){
                tempResult = DetectionResult.ERROR_NOTHING_DETECTED;
            }
            var refinedResult = scannersFactory.refineDetectionResult(step.getRequiredAspectRatios(), previewFrame, tempResult);
            return new ContourDetectorWorkflowStepResult(step,
                    (scannersFactory.getContourDetector().polygon()),
                    refinedResult,
                    (scannersFactory.getContourDetector().detectionScore()),null,null, 48);
        }else {
            // Try the finder area first, then fall back to the whole frame.
            if (previewFrame.finderRect != null) {
                mrzResult = scannersFactory.getMrzRecognizer().recognizeInAreaNv21(
                        previewFrame.data,
                        previewFrame.width,
                        previewFrame.height,
                        previewFrame.orientation,
                        previewFrame.finderRect,
                        true
                );
            }

            // The fallback runs when there is no finder rect or the area attempt returned null; a
            // non-null but unsuccessful area result does not trigger it.
            if (mrzResult == null) {
                mrzResult = scannersFactory.getMrzRecognizer().recognize(
                        previewFrame.data,
                        previewFrame.width,
                        previewFrame.height,
                        previewFrame.orientation
                );
            }

            // Null and unsuccessful results both leave vanillaStepResult null, so the caller
            // receives null for that frame.
            if (mrzResult != null && mrzResult.recognitionSuccessful) {
                vanillaStepResult = new MachineReadableZoneWorkflowStepResult(step, null, null, mrzResult, 6);
            }
            return vanillaStepResult;
        }
    }

    @Override
    public StepResult scanImage(byte[] image, int rotation, RectF imageRect) {
        Intrinsics.checkNotNullParameter(image, "image");
        MRZRecognitionResult mrzResult = null;

        // Only the image bounds are read here.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds no bitmap is produced, but outWidth and outHeight are filled,
        // and the recognizer needs them alongside the raw JPEG bytes.
        BitmapFactory.decodeByteArray(image, 0, image.length, options);

        // Without a crop rectangle the whole image is recognized.
        if (imageRect == null) {
            mrzResult = scannersFactory.getMrzRecognizer().recognizeJpeg(
                    image,
                    options.outWidth,
                    options.outHeight,
                    rotation
            );
        } else {
            // Converts the float crop rectangle into an integer Rect, given the rotation and
            // decoded bounds, for the area recognizer.
            Rect tista = scannersFactory.toImageRect(imageRect,rotation,options);
            mrzResult = scannersFactory.getMrzRecognizer().recognizeInAreaJpeg(
                    image,
                    options.outWidth,
                    options.outHeight,
                    rotation,
                    tista,
                    true
            );
        }
        // Unlike the preview path, this always returns a result, wrapping mrzResult even when it
        // is null or unsuccessful.
        return new MachineReadableZoneWorkflowStepResult(step,null,null,mrzResult, 6);
    }

    /**
     * The typed step drives recognition and ratios; step2 only goes to the base constructor.
     */
    public MrzScanner(WorkflowScannersFactory scannersFactory, ScanMachineReadableZoneWorkflowStep step, Context context, WorkflowStep step2) {
        super(context,step2);
        this.scannersFactory = scannersFactory;
        this.step = step;
    }
}
