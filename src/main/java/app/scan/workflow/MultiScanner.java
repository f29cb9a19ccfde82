/*
 * Recognizes disability certificates with the factory's DC scanner, using contour detection for
 * cropping and for the page-capture preview mode. For a still image, scanImage builds a crop
 * polygon from the caller's rectangle rotated about its centre, or else from the contour detector
 * run on the decoded JPEG. It then crops through the factory's ImageProcessor and recognizes the
 * cropped bitmap. Preview frames follow two modes: contour detection when the step wants a
 * captured page, otherwise direct NV21 recognition that yields a result only on success.
 */
package app.scan.workflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.camera2.FrameProcessor;

import dc.recognition.DcRecognizer;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.process.CropOperation;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

public final class MultiScanner extends BaseScanner {
    public final WorkflowScannersFactory scannersFactory;
    public final WorkflowStep step;

    @Override
    public StepResult scanImage(byte[] image, int rotation, RectF result) {
        Intrinsics.checkNotNullParameter(image, "image");
        List points;
        RectF rotateRect;
        if (result != null) {
            // Crop to the given rectangle, rotated about its centre.
            rotateRect = new RectF(result);
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, rotateRect.centerX(), rotateRect.centerY());
            // mapRect stores the axis-aligned bounds of the rotated corners; for example, 0,0 to
            // 200,100 turned by 90 about 100,50 becomes left 50, top -50, right 150, bottom 150.
            matrix.mapRect(rotateRect);
            // The corners are listed top-left, top-right, bottom-right, bottom-left. CropOperation
            // receives them in that order.
            List corners = new ArrayList();
            corners.add(new PointF(rotateRect.left, rotateRect.top));
            corners.add(new PointF(rotateRect.right, rotateRect.top));
            corners.add(new PointF(rotateRect.right, rotateRect.bottom));
            corners.add(new PointF(rotateRect.left, rotateRect.bottom));
            points = corners;
        } else {
            // Otherwise crop to the polygon the contour detector finds in the image.
            List rotatedRatios = scannersFactory.rotateAspectRatios(rotation, step.getRequiredAspectRatios());
            if (rotatedRatios != null) {
                scannersFactory.getContourDetector().setRequiredPageRatios(rotatedRatios);
            }

            ContourDetector detector = scannersFactory.getContourDetector();

            Intrinsics.checkNotNullParameter(image, "data");
            // A full ARGB_8888 bitmap is decoded for the detector; this decode is separate from
            // the one used for cropping below.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decoded = BitmapFactory.decodeByteArray(image, 0, image.length, options);

            // A JPEG that fails to decode makes this check throw before detection.
            Intrinsics.checkNotNullExpressionValue(decoded, "BitmapFactory.decodeByte\u2026a, 0, data.size, options)");
            detector.detect(decoded);
            // The detection bitmap is recycled at once, since only the polygon read from the
            // detector is needed afterwards.
            decoded.recycle();
            points = scannersFactory.getContourDetector().polygon();

            // A missing polygon becomes an empty list, so CropOperation always receives a list.
            if (points == null) {
                points = EmptyList.INSTANCE;
            }
        }
            DisabilityCertificateRecognizerResultInfo recInfo = null;
            // The image is decoded again with default options for cropping; in the rectangle
            // branch this is the only decode.
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            ImageProcessor imageProcessor = scannersFactory.getImageProcessor();
            // Throws when the JPEG cannot be decoded, before any processing.
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");

            // Crop points reach the processor in the order built above, as a single-operation
            // list.
            Bitmap processedBitmap = imageProcessor.process(
                    bitmap,
                    Collections.singletonList(new CropOperation(points)),
                    false
            );
            // Recognition runs only on a processed bitmap; when processing returns null, recInfo
            // stays null and is still wrapped in the result.
            if (processedBitmap != null){
                recInfo = scannersFactory.getDcScanner().recognizeBitmap(processedBitmap,rotation);
            }
            if (processedBitmap != null) {
                processedBitmap.recycle();
            }
            // Both bitmaps are recycled before returning, so this method keeps no bitmap after the
            // call.
            bitmap.recycle();
            return new DisabilityCertificateWorkflowStepResult(step, null, null ,recInfo, 6 );
    }

    @Override
    public StepResult scanPreviewFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        List rotatedRatio;
        // Page-capture mode reuses the contour flow and returns before any certificate
        // recognition.
        if(step.getWantsCapturedPage()) {
            rotatedRatio = scannersFactory.rotateAspectRatios(previewFrame.orientation,step.getRequiredAspectRatios());
            if (rotatedRatio != null){
                scannersFactory.getContourDetector().setRequiredPageRatios(rotatedRatio);
            }
            var rotatedRect = scannersFactory.rotateRect(previewFrame.orientation, previewFrame.visibleRect);
            if (rotatedRect != null){
                scannersFactory.getContourDetector().applyRectOfInterest(rotatedRect);
            }

            var tempResult = scannersFactory.getContourDetector().detectFrame(previewFrame.data, previewFrame.width, previewFrame.height);
            if(tempResult==null){
                tempResult = DetectionResult.ERROR_NOTHING_DETECTED;
            }
            var refinedResult = scannersFactory.refineDetectionResult(step.getRequiredAspectRatios(), previewFrame, tempResult);
            return new ContourDetectorWorkflowStepResult(step,
                    (scannersFactory.getContourDetector().polygon()),refinedResult,
                    (scannersFactory.getContourDetector().detectionScore()),null,null, 48);
        }else {
            DisabilityCertificateWorkflowStepResult vanillaStepResult = null;
            // Recognition runs on the raw NV21 preview data, with no crop or finder area.
            DisabilityCertificateRecognizerResultInfo result = scannersFactory.getDcScanner()
                    .recognizeNv21(
                            previewFrame.data,
                            previewFrame.width,
                            previewFrame.height,
                            previewFrame.orientation
                    );
            // Unsuccessful or null recognition returns null for this frame.
            if (result != null && result.recognitionSuccessful) {
                vanillaStepResult = new DisabilityCertificateWorkflowStepResult(step, null, null ,result, 6 );
                    }
                    return vanillaStepResult;
        }
    }


    /**
     * The step is kept as a general WorkflowStep; step1 only reaches the base constructor.
     */
    public MultiScanner(WorkflowScannersFactory scannersFactory, WorkflowStep step, Context context, WorkflowStep step1) {
        super(context,step1);
        this.scannersFactory=scannersFactory;
        this.step = step;
    }
}
