/*
 * Chooses and builds a scanner for each kind of workflow step and lazily creates the detection
 * engines those scanners share through this factory. createScanner dispatches on the step's
 * runtime type. Barcode steps get an inline scanner that runs either page contour detection or
 * barcode detection on preview frames and still images. The remaining helpers rotate aspect ratios
 * and normalized rectangles to the frame orientation, and they downgrade a contour status when the
 * page sits badly in the finder. All scanners share one contour detector whose page ratios and
 * rect of interest are set per frame, so it must be configured before detectFrame and read through
 * polygon() and detectionScore() afterwards.
 */
package io.gallero.sdk.ui.entity.workflow

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import app.di.ServiceComponent
import app.scanner.SdkInitializer
import app.barcode.scan.BarcodeDetector
import app.camera2.FrameProcessor.Frame
import app.mrz.MrzRecognizer
import app.payform.PayFormEngine
import app.scan.workflow.BarCodeWorkflowStepResult
import app.scan.workflow.BaseScanner
import app.scan.workflow.ContourDetectorWorkflowStepResult
import app.scan.workflow.DocumentPageScanner
import app.scan.workflow.MrzScanner
import app.scan.workflow.MultiScanner
import app.scan.workflow.PayFormScanner
import app.scan.workflow.StepResult
import app.util.PolygonRotator
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import io.gallero.sdk.exceptions.rtuui.workflow.WorkflowsConfigurationException

class WorkflowScannersFactory(val context: Context, val acceptedAngleScore: Double?, val acceptedSizeScore: Double?) {
    // Scanners and detection related classes, lazily initialized on first usage
    private val galleroSDK: ServiceComponent by lazy { SdkInitializer(context).let { SdkInitializer.sdkComponent!! } }
    /**
     * The accepted scores are applied once, on first access; a null score leaves the detector's
     * own setting untouched.
     */
    val contourDetector: ContourDetector by lazy {
        galleroSDK.contourDetector.also { contourDetector ->
            acceptedSizeScore?.let { contourDetector.setAcceptedSizeScore(contourDetector.nativePtr, it) }
            acceptedAngleScore?.let { contourDetector.setAcceptedAngleScore(contourDetector.nativePtr, it) }
        }
    }
    val mrzRecognizer: MrzRecognizer by lazy { galleroSDK.imageFilterProcessor }
    private val barcodeDetector: BarcodeDetector by lazy { galleroSDK.loggerSettings }
    val dcScanner by lazy { galleroSDK.assetSettings }
    val imageProcessor by lazy { galleroSDK.imageProcessor }
    val payFormScanner: PayFormEngine by lazy { galleroSDK.barcodeSettings }
    // Note this is not exposed to the client yet, so can't register custom scannerClasses
    var scannerClasses = HashMap<Class<out WorkflowStep>, Class<out BaseScanner>>()

    /**
     * Known step types map to fixed scanners. Any other step is looked up by its exact runtime
     * class in scannerClasses and instantiated reflectively through a public (Context,
     * WorkflowStep) constructor, so a subclass of a registered class is not matched. A missing
     * entry throws WorkflowsConfigurationException, while a class without that constructor makes
     * getConstructor throw instead.
     */
    fun createScanner(step: WorkflowStep): BaseScanner = when (step) {
        is ScanDocumentPageWorkflowStep -> DocumentPageScanner(this, step, context, step)

        is ScanMachineReadableZoneWorkflowStep -> MrzScanner(this, step, context, step)

        is ScanBarCodeWorkflowStep -> object : BaseScanner(context, step) {
            // A barcode step that wants a captured page runs contour detection and returns a
            // ContourDetectorWorkflowStepResult; otherwise it scans for barcodes.
            override fun scanPreviewFrame(previewFrame: Frame): StepResult? = if (step.wantsCapturedPage) {
                // With null or empty ratios setRequiredPageRatios is not called, so whatever
                // ratios the shared detector last received stay in effect; the same holds for the
                // rect of interest below.
                rotateAspectRatios(previewFrame.orientation, step.requiredAspectRatios)?.let {
                    contourDetector.setRequiredPageRatios(it)
                }
                rotateRect(previewFrame.orientation, previewFrame.visibleRect)?.let {
                    contourDetector.applyRectOfInterest(it)
                }
                // A null result from detectFrame is treated as nothing detected.
                val detectionResult = contourDetector.detectFrame(
                        previewFrame.data,
                        previewFrame.width,
                        previewFrame.height
                ) ?: DetectionResult.ERROR_NOTHING_DETECTED

                // Refinement may replace an OK-type status with off-center or too-small, while
                // polygon and score are still read from the detector's last frame.
                refineDetectionResult(step.requiredAspectRatios, previewFrame, detectionResult).let {
                    ContourDetectorWorkflowStepResult(
                            step,
                            contourDetector.polygon(),
                            it,
                            contourDetector.detectionScore(),
                            null,
                            null
                    )
                }
            } else {
                // Formats are set on every frame because the barcode detector is shared and could
                // have been configured differently since the last frame.
                barcodeDetector.configure {
                    it.setBarcodeFormats(step.acceptedCodeTypes)
                }
                // collect the barcodes within the finderRect, if not null, or in preview frame
                val detectionResults = previewFrame.finderRect?.let { finderRect ->
                    barcodeDetector.detectInArea(
                            previewFrame.data,
                            previewFrame.width,
                            previewFrame.height,
                            previewFrame.orientation,
                            finderRect
                    )
                } ?: barcodeDetector.detect(
                        previewFrame.data,
                        previewFrame.width,
                        previewFrame.height,
                        previewFrame.orientation
                )

                // A null detection yields a null StepResult, meaning this frame produced nothing.
                detectionResults?.let { barcodeResults ->
                    BarCodeWorkflowStepResult(
                            step,
                            null,
                            null,
                            barcodeResults
                    )
                }
            }

            // Decoding with inJustDecodeBounds fills only outWidth and outHeight without
            // allocating pixels, and those sizes are then passed to the detector along with the
            // encoded bytes.
            override fun scanImage(image: ByteArray, orientation: Int, rectOfInterest: RectF?): StepResult {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(image, 0, image.size, options)
                barcodeDetector.configure {
                    it.setBarcodeFormats(step.acceptedCodeTypes)
                }
                return BarCodeWorkflowStepResult(
                        step,
                        null,
                        null,
                        if (rectOfInterest == null) {
                            barcodeDetector.detect(
                                    image,
                                    options.outWidth,
                                    options.outHeight,
                                    orientation
                            )
                        } else {
                            barcodeDetector.detectInArea(
                                    image,
                                    options.outWidth,
                                    options.outHeight,
                                    orientation,
                                    rectOfInterest.toImageRect(orientation, options)
                            )
                        }
                )
            }
        }
        is ScanDisabilityCertificateWorkflowStep -> MultiScanner(this, step, context, step)

        is ScanPayFormWorkflowStep -> PayFormScanner(this, step, context, step)

        else -> scannerClasses[step.javaClass]?.getConstructor(Context::class.java, WorkflowStep::class.java)?.newInstance(context, step)
                ?: throw WorkflowsConfigurationException("WorkflowScanner is not specified for WorkflowStep.")
    }

    /**
     * Scales a rect given in 0..1 fractions to pixels, swapping image width and height for 90 or
     * 270 degrees. For example, a 4000x3000 image at rotation 90 becomes a 3000x4000 frame, and
     * RectF(0.1, 0.2, 0.9, 0.8) maps to Rect(300, 800, 2700, 3200).
     */
    fun RectF.toImageRect(rotation: Int, options: BitmapFactory.Options) =
            (if ((rotation % 180) == 0) {
                Rect(0, 0, options.outWidth, options.outHeight)
            } else {
                Rect(0, 0, options.outHeight, options.outWidth)
            }).let { rect ->
                Rect(
                        (this.left * rect.width()).toInt(),
                        (this.top * rect.height()).toInt(),
                        (this.right * rect.width()).toInt(),
                        (this.bottom * rect.height()).toInt()
                )
            }

    /**
     * Acts only when the frame has a non-empty finderRect and the status is one of the four OK
     * variants; otherwise the detector's status is returned unchanged. The polygon is rotated,
     * scaled to image size and bounded by its points 0 and 2, so it needs at least three points.
     */
    fun refineDetectionResult(requiredAspectRatios: List<PageAspectRatio>?, previewFrame: Frame, sdkResult: DetectionResult): DetectionResult {
        val polygon = contourDetector.polygon()
        var status = sdkResult
        previewFrame.finderRect?.let { finderRect ->
            if (!finderRect.isEmpty && listOf(
                            DetectionResult.OK,
                            DetectionResult.OK_BUT_BAD_ASPECT_RATIO,
                            DetectionResult.OK_BUT_TOO_SMALL,
                            DetectionResult.OK_BUT_BAD_ANGLES
                    ).contains(status)
            ) {
                val rotatedPolygon: List<PointF> = PolygonRotator
                        .rotatePolygon(polygon, previewFrame.orientation.toFloat())
                // The image is treated as 90 or 270 degrees turned whenever orientation % 180 is
                // non-zero, which swaps the frame's width and height.
                val imageSize = PointF(
                        if (previewFrame.orientation % 180 == 0) previewFrame.width.toFloat() else previewFrame.height.toFloat(),
                        if (previewFrame.orientation % 180 == 0) previewFrame.height.toFloat() else previewFrame.width.toFloat()
                )
                val mappedPolygon = Rect(
                        (rotatedPolygon[0].x * imageSize.x).toInt(),
                        (rotatedPolygon[0].y * imageSize.y).toInt(),
                        (rotatedPolygon[2].x * imageSize.x).toInt(),
                        (rotatedPolygon[2].y * imageSize.y).toInt()
                )

                // The off-center test runs first, so a page that both spills out and is too small
                // reports OK_OFF_CENTER. For example, finder left 100, page left 60 and an outer
                // threshold of 30 give 40 > 30, which means off center.
                when {
                    finderRect.left - mappedPolygon.left > previewFrame.finderOuterThresholdPx ||
                            finderRect.top - mappedPolygon.top > previewFrame.finderOuterThresholdPx ||
                            mappedPolygon.bottom - finderRect.bottom > previewFrame.finderOuterThresholdPx ||
                            mappedPolygon.right - finderRect.right > previewFrame.finderOuterThresholdPx -> {
                        // too much to left or right or top or bottom
                        status = DetectionResult.OK_OFF_CENTER
                    }
                    // Too-small is only reported when aspect ratios are required and the page sits
                    // inside the finder with more than the inner threshold of slack on some side.
                    !requiredAspectRatios.isNullOrEmpty() &&
                            (mappedPolygon.left - finderRect.left > previewFrame.finderInnerThresholdPx ||
                                    mappedPolygon.top - finderRect.top > previewFrame.finderInnerThresholdPx ||
                                    finderRect.bottom - mappedPolygon.bottom > previewFrame.finderInnerThresholdPx ||
                                    finderRect.right - mappedPolygon.right > previewFrame.finderInnerThresholdPx) -> {
                        // needs to zoom in
                        status = DetectionResult.OK_BUT_TOO_SMALL
                    }
                }
            }
        }
        return status
    }

    /**
     * Copies the rect so the caller's instance is not changed, then rotates it about the centre of
     * the unit square and keeps its bounding box. For example, RectF(0, 0, 0.5, 0.25) at 90
     * degrees becomes (0.75, 0, 1, 0.5).
     */
    fun rotateRect(rotation: Int, rectOfInterest: RectF?): RectF? = if (rectOfInterest == null) {
        null
    } else {
        RectF(rectOfInterest.left, rectOfInterest.top, rectOfInterest.right, rectOfInterest.bottom).also {
            val matrix = Matrix()
            matrix.setRotate(rotation.toFloat(), 0.5f, 0.5f)
            matrix.mapRect(it)
        }
    }

    /**
     * Returns null for a null or empty list; at 90 or 270 degrees each ratio's width and height
     * are swapped, and at other angles each ratio is copied unchanged.
     */
    fun rotateAspectRatios(rotation: Int, aspectRatios: List<PageAspectRatio>?): List<PageAspectRatio>? = aspectRatios
            ?.takeIf { it.isNotEmpty() }
            ?.map {
                if (rotation % 180 == 0) {
                    PageAspectRatio(it.width, it.height)
                } else {
                    PageAspectRatio(it.height, it.width)
                }
            }
}
