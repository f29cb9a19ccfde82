/*
 * Runs the current workflow step's scanner on each camera preview frame and broadcasts the outcome
 * to registered listeners. processFrame gates on enabled, currentStep and the license feature for
 * the step's type, sending a Failure with SdkLicenseError when the feature is unavailable;
 * otherwise scanStep builds a DetectedFrameData and hands a Success to notifyHandlers.
 * currentStep, scannersFactory and enabled are set from outside, and scannersFactory must be set
 * before a frame arrives with a step.
 */
package app.workflow.detection;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.camera2.FrameProcessor;
import app.camera2.Result2;
import app.camera2.ResultListener;
import app.di.ServiceComponent;
import app.log.Logger;
import app.log.LoggerHolder;
import app.scan.workflow.ContourDetectorWorkflowStepResult;
import app.scan.workflow.PayFormWorkflowStepResult;
import app.scan.workflow.StepResult;
import app.scanner.SdkInitializer;

import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.ui.entity.workflow.ScanBarCodeWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.ScanDisabilityCertificateWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.ScanMachineReadableZoneWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.ScanPayFormWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public class WorkflowFrameHandler implements FrameProcessor {
    /**
     * Step whose scanner runs on each frame; while null, processFrame returns false without
     * scanning.
     */
    public WorkflowStep currentStep;
    public final SdkInitializer detector;
    /**
     * When false, processFrame returns false after flushing the logger, with no scan and no
     * notification.
     */
    public boolean enabled;
    /**
     * Insertion order is the notification order and re-adding a listener has no effect; guarded by
     * synchronizing on the set itself.
     */
    public final LinkedHashSet<FrameResultListener> handlers;
    public final Logger logger;
    /**
     * Supplies a scanner for the step on every frame; while null, scanStep throws
     * UninitializedPropertyAccessException.
     */
    public WorkflowScannersFactory scannersFactory;

    /**
     * Immutable snapshot of one scanned frame handed to listeners, combining scanner output, frame
     * geometry and the step's required aspect ratios.
     */
    public static final class DetectedFrameData {
        public final DetectionResult detectionResult;
        public final double detectionScore;
        /**
         * Holds the preview bytes only when the step wants the video frame page; otherwise a
         * zero-length array.
         */
        public final byte[] frame;
        public final int frameHeight;
        public final int frameOrientation;
        public final int frameWidth;
        public final Rect finderRect;
        public final List<PointF> polygon;
        public final List<PageAspectRatio> requiredAspectRatios;
        public final RectF rectOfInterest;
        public final StepResult workflowStepResult;

        /**
         * detectionResult, polygon, frame and requiredAspectRatios throw NullPointerException when
         * null; finderRect, rectOfInterest and workflowStepResult may be null.
         */
        public DetectedFrameData(DetectionResult detectionResult, List<? extends PointF> polygon, byte[] frame, int frameOrientation, int frameWidth, int frameHeight, double detectionScore, Rect finderRect, RectF rectOfInterest, List<PageAspectRatio> requiredAspectRatios, StepResult workflowStepResult) {
            Intrinsics.checkNotNullParameter(detectionResult, "detectionResult");
            Intrinsics.checkNotNullParameter(polygon, "polygon");
            Intrinsics.checkNotNullParameter(frame, "frame");
            Intrinsics.checkNotNullParameter(requiredAspectRatios, "requiredAspectRatios");
            this.detectionResult = detectionResult;
            this.polygon = (List<PointF>) polygon;
            this.frame = frame;
            this.frameOrientation = frameOrientation;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.detectionScore = detectionScore;
            this.finderRect = finderRect;
            this.rectOfInterest = rectOfInterest;
            this.requiredAspectRatios = requiredAspectRatios;
            this.workflowStepResult = workflowStepResult;
        }

        /**
         * Field-by-field equality; detectionScore uses Double.compare, so NaN equals NaN while 0.0
         * and -0.0 differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DetectedFrameData) {
                    DetectedFrameData detectedFrameData = (DetectedFrameData) obj;
                    if (Intrinsics.areEqual(this.detectionResult, detectedFrameData.detectionResult) && Intrinsics.areEqual(this.polygon, detectedFrameData.polygon) && Intrinsics.areEqual(this.frame, detectedFrameData.frame) && this.frameOrientation == detectedFrameData.frameOrientation && this.frameWidth == detectedFrameData.frameWidth && this.frameHeight == detectedFrameData.frameHeight && Double.compare(this.detectionScore, detectedFrameData.detectionScore) == 0 && Intrinsics.areEqual(this.finderRect, detectedFrameData.finderRect) && Intrinsics.areEqual(this.rectOfInterest, detectedFrameData.rectOfInterest) && Intrinsics.areEqual(this.requiredAspectRatios, detectedFrameData.requiredAspectRatios) && Intrinsics.areEqual(this.workflowStepResult, detectedFrameData.workflowStepResult)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds each field's hash into a running total multiplied by 31, with null fields adding 0
         * and frame hashed by content; for example, a result hash of 5 and polygon hash of 7 give
         * (5*31+7)*31 = 5022 before the next field.
         */
        @Override
        public int hashCode() {
            DetectionResult detectionResult = this.detectionResult;
            int hashCode = (detectionResult != null ? detectionResult.hashCode() : 0) * 31;
            List<PointF> points = this.polygon;
            int hashCode2 = (hashCode + (points != null ? points.hashCode() : 0)) * 31;
            byte[] frameBytes = this.frame;
            int hashCode3 = (((((((((hashCode2 + (frameBytes != null ? Arrays.hashCode(frameBytes) : 0)) * 31) + this.frameOrientation) * 31) + this.frameWidth) * 31) + this.frameHeight) * 31) + Double.hashCode(this.detectionScore)) * 31;
            Rect rect = this.finderRect;
            int hashCode4 = (hashCode3 + (rect != null ? rect.hashCode() : 0)) * 31;
            RectF rectF = this.rectOfInterest;
            int hashCode5 = (hashCode4 + (rectF != null ? rectF.hashCode() : 0)) * 31;
            List<PageAspectRatio> aspectRatios = this.requiredAspectRatios;
            int hashCode6 = (hashCode5 + (aspectRatios != null ? aspectRatios.hashCode() : 0)) * 31;
            StepResult stepResult = this.workflowStepResult;
            return hashCode6 + (stepResult != null ? stepResult.hashCode() : 0);
        }

        /**
         * Prints every byte of frame, so a full preview frame yields a very long string and an
         * empty one prints as [].
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DetectedFrameData(detectionResult=");
            sb.append(this.detectionResult);
            sb.append(", polygon=");
            sb.append(this.polygon);
            sb.append(", frame=");
            sb.append(Arrays.toString(this.frame));
            sb.append(", frameOrientation=");
            sb.append(this.frameOrientation);
            sb.append(", frameWidth=");
            sb.append(this.frameWidth);
            sb.append(", frameHeight=");
            sb.append(this.frameHeight);
            sb.append(", detectionScore=");
            sb.append(this.detectionScore);
            sb.append(", finderRect=");
            sb.append(this.finderRect);
            sb.append(", rectOfInterest=");
            sb.append(this.rectOfInterest);
            sb.append(", requiredAspectRatios=");
            sb.append(this.requiredAspectRatios);
            sb.append(", workflowStepResult=");
            sb.append(this.workflowStepResult);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Binds results to DetectedFrameData on success and SdkLicenseError on failure; each onResult
     * return value is OR-ed into what processFrame reports.
     */
    public interface FrameResultListener extends ResultListener<DetectedFrameData, SdkLicenseError> {
    }

    /**
     * Starts enabled with no step or scanners factory, so no frame is scanned until a step is
     * assigned.
     */
    public WorkflowFrameHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.detector = new SdkInitializer(context);
        this.handlers = new LinkedHashSet<>();
        this.logger = LoggerHolder.logger;
        this.enabled = true;
    }

    /**
     * Synchronized on this handler, so frames are processed one at a time.
     */
    @Override
    public synchronized boolean processFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        // Runs on every frame before the enabled check, so logs are flushed even while disabled.
        this.logger.flush();
        if (!this.enabled) {
            return false;
        }
        WorkflowStep workflowStep = this.currentStep;
        if (workflowStep != null) {
            ServiceComponent component = SdkInitializer.sdkComponent;
            // Fails with NullPointerException if the SDK component has not been created yet.
            Intrinsics.checkNotNull(component);
            // Maps the step type to the license feature it needs, testing MRZ, barcode, disability
            // certificate and pay form in that order; any other step checks NoSdkFeature. A
            // ScanBarCodeWorkflowStep, for example, needs SdkFeature.Barcode.
            if (!component.getSapManager().isFeatureAvailable(workflowStep instanceof ScanMachineReadableZoneWorkflowStep ? SdkFeature.MRZRecognition : workflowStep instanceof ScanBarCodeWorkflowStep ? SdkFeature.Barcode : workflowStep instanceof ScanDisabilityCertificateWorkflowStep ? SdkFeature.DisabilityCertRecognition : workflowStep instanceof ScanPayFormWorkflowStep ? SdkFeature.PayformDetection : SdkFeature.NoSdkFeature)) {
                // Every listener receives the license failure, and the frame is reported as not
                // handled whatever they return.
                notifyHandlers(new Result2.Failure<>(new SdkLicenseError()));
                return false;
            }
            return scanStep(workflowStep, previewFrame);
        }
        return false;
    }

    /**
     * Starts from ERROR_NOTHING_DETECTED, an empty polygon and score 0.0: a pay-form result
     * replaces only the polygon, a contour result replaces all three, and any other or null result
     * keeps the defaults.
     */
    public final boolean scanStep(WorkflowStep workflowStep, FrameProcessor.Frame frame) {
        DetectionResult detectionResult = DetectionResult.ERROR_NOTHING_DETECTED;
        List emptyList = EmptyList.INSTANCE;
        double d = 0.0d;
        try {
            // lets the compiler accept the IOException handler; the scanner can throw it undeclared
            if (false) {
                throw (IOException) null;
            }
            WorkflowScannersFactory workflowScannersFactory = this.scannersFactory;
            if (workflowScannersFactory != null) {
                StepResult stepResult = workflowScannersFactory.createScanner(workflowStep).scanPreviewFrame(frame);
                if (stepResult != null) {
                    if (stepResult instanceof PayFormWorkflowStepResult) {
                        List<PointF> payFormPolygon = ((PayFormWorkflowStepResult) stepResult).polygon;
                        // A null polygon keeps the empty list, since DetectedFrameData rejects a
                        // null polygon.
                        if (payFormPolygon != null) {
                            emptyList = payFormPolygon;
                        }
                    } else if (stepResult instanceof ContourDetectorWorkflowStepResult) {
                        detectionResult = ((ContourDetectorWorkflowStepResult) stepResult).detectionResult;
                        List<PointF> contourPolygon = ((ContourDetectorWorkflowStepResult) stepResult).polygon;
                        if (contourPolygon != null) {
                            emptyList = contourPolygon;
                        }
                        d = ((ContourDetectorWorkflowStepResult) stepResult).detectionScore;
                    }
                }
                // The raw StepResult, even when null, becomes workflowStepResult, and the
                // listeners' combined answer is returned.
                return notifyHandlers(new Result2.Success<>(new DetectedFrameData(detectionResult, emptyList, workflowStep.getWantsVideoFramePage() ? frame.data : new byte[0], frame.orientation, frame.width, frame.height, d, frame.finderRect, frame.visibleRect, workflowStep.getRequiredAspectRatios(), stepResult)));
            }
            // Reached only with no scanners factory; the thrown exception is not an IOException,
            // so it propagates out of processFrame.
            Intrinsics.throwUninitializedPropertyAccessException("workflowScannersFactory");
            throw null;
        } catch (IOException e) {
            LoggerHolder.logger.logThrowable(e);
            return false;
        }
    }

    /**
     * Locks the set because notifyHandlers iterates it under the same lock during frame
     * processing.
     */
    public final void addHandler(FrameResultListener handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        synchronized (this.handlers) {
            this.handlers.add(handler);
        }
    }

    public final void removeHandler(FrameResultListener handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        synchronized (this.handlers) {
            this.handlers.remove(handler);
        }
    }

    /**
     * Uses |= rather than ||, so every listener is called even after one returns true. Listeners
     * run while the set is locked, so one that adds or removes a handler inside onResult changes
     * the set mid-iteration and the loop throws ConcurrentModificationException.
     */
    public final boolean notifyHandlers(Result2<DetectedFrameData, SdkLicenseError> result) {
        boolean handled;
        Intrinsics.checkNotNullParameter(result, "result");
        synchronized (this.handlers) {
            handled = false;
            for (FrameResultListener frameResultListener : this.handlers) {
                handled |= frameResultListener.onResult(result);
            }
        }
        return handled;
    }
}
