// Stands in for the SDK's page contour detector, whose work is done by a native library that is not
// in the tree and that no registry serves (the Kotlin face of it, src/main/java/.../ContourDetector.kt,
// is left out of the build for that reason). Same members; it never finds a page.
package io.gallero.sdk.core.contourdetector

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF

import f.a.a.ref.Disposable

class ContourDetector(contourDetectorType: Type) : Disposable {

    enum class Type {
        EDGE_BASED,
        ML_BASED
    }

    /** No native handle exists. */
    val nativePtr: Long = 0

    fun getHorizontalLines(ptr: Long): List<Line2D> = emptyList()

    fun getVerticalLines(ptr: Long): List<Line2D> = emptyList()

    fun setAcceptedAngleScore(ptr: Long, acceptedAngleScore: Double) {
    }

    fun setAcceptedSizeScore(ptr: Long, acceptedSizeScore: Double) {
    }

    fun detectFrame(nv21: ByteArray, width: Int, height: Int): DetectionResult = DetectionResult.ERROR_NOTHING_DETECTED

    fun detect(image: Bitmap): DetectionResult = DetectionResult.ERROR_NOTHING_DETECTED

    fun detectionScore(): Double = 0.0

    fun polygon(): List<PointF> = emptyList()

    fun applyRectOfInterest(rectOfInterest: RectF) {
    }

    override fun dispose() {
    }

    fun setRequiredPageRatios(requiredPageAspectRatios: List<PageAspectRatio>) {
    }
}
