/*
 * Finds polygons in NV21 camera frames or in bitmaps by passing the pixels, a rotation and the
 * current aspect-ratio bounds to native functions. Each call reads params when it runs, so
 * setParams only affects detections started after it. detectImage is detectBitmapWithOrientation
 * with orientation 0.
 */
package io.gallero.multipleobjectsscanner

import android.graphics.Bitmap

import detection.MultipleObjectsDetector
import detection.MultipleObjectsDetector.MultipleObjectsDetectorParams

import io.gallero.multipleobjectsscanner.model.Polygon

internal class DefaultMultipleObjectsDetector : MultipleObjectsDetector {
    /**
     * Until setParams replaces them, these bounds are 1 to 2.
     */
    private var params : MultipleObjectsDetectorParams = MultipleObjectsDetectorParams(minAspectRatio = 1f, maxAspectRatio = 2f)

    override fun detect(nv21: ByteArray, width: Int, height: Int, coordinatesRotation: Int): List<Polygon?>? {
        System.currentTimeMillis()
        try {
            return detectNV21(nv21, width, height, coordinatesRotation,
                    params.minAspectRatio, params.maxAspectRatio)
        } finally {
            System.currentTimeMillis()
        }
    }

    override fun detectImage(image: Bitmap): List<Polygon?>? {
        return detectBitmapWithOrientation(image, 0)
    }

    fun detectBitmapWithOrientation(image: Bitmap, orientation: Int): List<Polygon?>? {
        System.currentTimeMillis()
        try {
            return detectBitmap(image, orientation, params.minAspectRatio, params.maxAspectRatio)
        } finally {
            System.currentTimeMillis()
        }
    }

    override fun setParams(params: MultipleObjectsDetectorParams) {
        this.params = params
    }

    /**
     * The external functions need a native implementation bound at runtime; calling one without it
     * throws UnsatisfiedLinkError.
     */
    external fun detectNV21(nv21: ByteArray, width: Int, height: Int,
                            orientation: Int, minAspectRatio: Float,
                            maxAspectRatio: Float): List<Polygon>

    external fun detectBitmap(image: Bitmap, orientation: Int, minAspectRatio: Float,
                              maxAspectRatio: Float): List<Polygon>


}
