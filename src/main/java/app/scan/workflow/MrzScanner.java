package app.scan.workflow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;

import app.camera2.FrameProcessor;

import f0.h.b.f_2;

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
        f_2.e(previewFrame, "previewFrame");
        MRZRecognitionResult mrzResult = null;
        MachineReadableZoneWorkflowStepResult vanillaStepResult = null;

        // Captured-page steps report contour detection, not MRZ text.
        if(step.wantsCapturedPage) {
            List rotatedRatio = WorkflowScannersFactory.rotateAspectRatios(scannersFactory,previewFrame.orientation,step.requiredAspectRatios);
            if (rotatedRatio != null){
                WorkflowScannersFactory.getContourDetector(scannersFactory).setRequiredPageRatios(rotatedRatio);
            }
            var rotatedRect = WorkflowScannersFactory.rotateRect(scannersFactory, previewFrame.orientation, previewFrame.visibleRect);
            if (rotatedRect != null){
                WorkflowScannersFactory.getContourDetector(scannersFactory).applyRectOfInterest(rotatedRect);
            }

            // A null detection is replaced so refineDetectionResult always receives a value.
            var tempResult = WorkflowScannersFactory.getContourDetector(scannersFactory).detectFrame(previewFrame.data, previewFrame.width, previewFrame.height);
            if(tempResult==null){
                tempResult = DetectionResult.ERROR_NOTHING_DETECTED;
            }
            var refinedResult = WorkflowScannersFactory.refineDetectionResult(scannersFactory, step.requiredAspectRatios, previewFrame, tempResult);
            return new ContourDetectorWorkflowStepResult(step,
                    (WorkflowScannersFactory.getContourDetector(scannersFactory).polygon()),
                    refinedResult,
                    (WorkflowScannersFactory.getContourDetector(scannersFactory).detectionScore()),null,null, 48);
        }else {
            // Try the finder area first, then fall back to the whole frame.
            if (previewFrame.finderRect != null) {
                mrzResult = WorkflowScannersFactory.getMrzRecognizer(scannersFactory).recognizeFrameInRect(
                        previewFrame.data,
                        previewFrame.width,
                        previewFrame.height,
                        previewFrame.orientation,
                        previewFrame.finderRect,
                        true
                );
            }

            // The whole frame is also tried when the finder pass returned null. A non-null but
            // unsuccessful finder result is not retried.
            if (mrzResult == null) {
                mrzResult = WorkflowScannersFactory.getMrzRecognizer(scannersFactory).recognizeFrame(
                        previewFrame.data,
                        previewFrame.width,
                        previewFrame.height,
                        previewFrame.orientation
                );
            }

            // Returns null unless recognition succeeded.
            if (mrzResult != null && mrzResult.recognitionSuccessful) {
                vanillaStepResult = new MachineReadableZoneWorkflowStepResult(step, null, null, mrzResult, 6);
            }
            return vanillaStepResult;
        }
    }

    @Override
    public StepResult scanImage(byte[] image, int rotation, RectF imageRect) {
        f_2.e(image, "image");
        MRZRecognitionResult mrzResult = null;

        // Only the image bounds are read here.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);

        // outWidth and outHeight come from the bounds-only decode. They are -1 if the bytes could
        // not be decoded.
        if (imageRect == null) {
            mrzResult = WorkflowScannersFactory.getMrzRecognizer(scannersFactory).recognizeImage(
                    image,
                    options.outWidth,
                    options.outHeight,
                    rotation
            );
        } else {
            // Maps imageRect into pixel coordinates of the decoded image, using the rotation and
            // the decoded bounds.
            Rect tista = WorkflowScannersFactory.toImageRect(scannersFactory,rotation,options,imageRect);
            mrzResult = WorkflowScannersFactory.getMrzRecognizer(scannersFactory).recognizeImageInRect(
                    image,
                    options.outWidth,
                    options.outHeight,
                    rotation,
                    tista,
                    true
            );
        }
        // Returned even when mrzResult is null or unsuccessful, unlike the preview path.
        return new MachineReadableZoneWorkflowStepResult(step,null,null,mrzResult, 6);
    }

    public MrzScanner(WorkflowScannersFactory scannersFactory, ScanMachineReadableZoneWorkflowStep step, Context context, WorkflowStep step2) {
        super(context,step2);
        this.scannersFactory = scannersFactory;
        this.step = step;
    }
}
