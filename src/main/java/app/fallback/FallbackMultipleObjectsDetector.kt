package app.fallback

import android.graphics.Bitmap
import detection.MultipleObjectsDetector
import detection.MultipleObjectsDetector.MultipleObjectsDetectorParams
import io.gallero.multipleobjectsscanner.model.Polygon

/**
 * Stands in for the detector when the licence does not cover multiple objects detection: it finds
 * nothing.
 */
class FallbackMultipleObjectsDetector : MultipleObjectsDetector {
    override fun detect(nv21: ByteArray, width: Int, height: Int, coordinatesRotation: Int): List<Polygon?>? = emptyList()

    override fun detectImage(image: Bitmap): List<Polygon?>? = emptyList()

    override fun setParams(params: MultipleObjectsDetectorParams) {
    }
}
