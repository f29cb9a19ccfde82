package io.gallero.sdk.core.contourdetector

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF

import f.a.a.ref.CleanupReference
import f.a.a.ref.Disposable

/**
 * Java interop.
 */
class ContourDetector(contourDetectorType: Type) : Disposable {

    enum class Type {
        EDGE_BASED,
        ML_BASED
    }

    /**
     * Ctor
     */
    external fun ctor(useMlBased: Boolean): Long
    /**
     * Dtor.
     */
    external fun dtor(ptr: Long)

    external fun detectNV21(ptr: Long, nv21: ByteArray, width: Int, height: Int): DetectionResult
    external fun detect(ptr: Long, bitmap: Bitmap): DetectionResult
    external fun getHorizontalLines(ptr: Long): List<Line2D>
    external fun getVerticalLines(ptr: Long): List<Line2D>
    external fun getPolygonF(ptr: Long): List<PointF>
    external fun getDetectionScore(ptr: Long): Double

    /**
     * Qualities
     * (you probably don't need to touch these)
     */
    external fun setAcceptedAngleScore(ptr: Long, acceptedAngleScore: Double)
    external fun setAcceptedSizeScore(ptr: Long, acceptedSizeScore: Double)
    external fun setRequiredAspectRatios(ptr: Long, requiredAspectRatios: List<PageAspectRatio>)
    external fun setRectOfInterest(ptr: Long, x: Double, y: Double, width: Double, height: Double)

    /**
     * The native handle is created once per instance, and every external call below takes it. 0
     * means creation failed.
     */
    val nativePtr = ctor(contourDetectorType == Type.ML_BASED)

    /**
     * dispose() frees the native handle through this holder, which calls dtor via
     * NativeHandleReleaser.
     */
    private val resourceHolder = CleanupReference(this, NativeHandleReleaser(nativePtr))

    /**
     * This class is inner so it can reach the member external dtor.
     */
    private inner class NativeHandleReleaser(private val ptr: Long) : Disposable {
        override fun dispose() {
            dtor(ptr)
        }
    }

    /**
     * This runs after nativePtr and resourceHolder are initialised, because it is declared below
     * them.
     */
    init {
        if (nativePtr == 0L) {
            throw IllegalStateException("Failed to create native resources.")
        }
    }

    /**
     * Scans the given NV21 image
     */
    fun detectFrame(nv21: ByteArray, width: Int, height: Int): DetectionResult {
        return detectNV21(nativePtr, nv21, width, height)
    }

    /**
     * Scans the given image
     */
    fun detect(image: Bitmap): DetectionResult {
        return detect(nativePtr, image)
    }

    /**
     * Returns the score of the most-recently-detected page polygon.
     */
    fun detectionScore(): Double {
        // The score reflects the latest detection made on this instance's handle.
        return getDetectionScore(nativePtr)
    }

    fun polygon(): List<PointF> {
        return getPolygonF(nativePtr)
    }

    /**
     * @param rectOfInterest the region of the frame in which to look for a page.
     */
    fun applyRectOfInterest(rectOfInterest: RectF) {
        // The native side takes origin plus size, not right/bottom. RectF(0.1, 0.2, 0.9, 0.8)
        // gives x=0.1, y=0.2, width about 0.8, height about 0.6.
        setRectOfInterest(nativePtr, rectOfInterest.left.toDouble(), rectOfInterest.top.toDouble(), rectOfInterest.width().toDouble(), rectOfInterest.height().toDouble())
    }

    override fun dispose() {
        resourceHolder.dispose()
    }

    /**
     * The [ContourDetector] will try to look for a page on the image with one of the specified aspect ratios.
     *
     * @param requiredPageAspectRatios List of aspect ratios of pages that should be detected.
     */
    fun setRequiredPageRatios(requiredPageAspectRatios: List<PageAspectRatio>) {
        setRequiredAspectRatios(nativePtr, requiredPageAspectRatios)
    }
}
