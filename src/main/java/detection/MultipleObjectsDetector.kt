package detection

import android.graphics.Bitmap
import io.gallero.multipleobjectsscanner.model.Polygon

/**
 * Finds the outlines of several documents in one camera frame or image.
 */
interface MultipleObjectsDetector {
    fun detect(nv21: ByteArray, width: Int, height: Int, coordinatesRotation: Int): List<Polygon?>?

    fun detectImage(image: Bitmap): List<Polygon?>?

    fun setParams(params: MultipleObjectsDetectorParams)

    /**
     * Only objects whose aspect ratio lies between the two bounds are reported.
     */
    data class MultipleObjectsDetectorParams(val minAspectRatio: Float, val maxAspectRatio: Float)
}
