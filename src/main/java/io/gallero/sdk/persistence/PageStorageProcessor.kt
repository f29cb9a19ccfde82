/*
 * Turns a source bitmap into a stored page under a fresh UUID. createPage first writes the rotated
 * and scaled original and an optional preview. When a document is requested, it then runs contour
 * detection, crops to the detected polygon, caps the size and writes the document image and its
 * preview, each one twice, into the plain and the unfiltered slot. Every write goes through
 * saveBitmap, which takes the format and compression from pageStorageSettings and hands encoding
 * to the codec. The returned Page carries the UUID, the polygon and the detection result.
 */
package io.gallero.sdk.persistence

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import app.scan.storage.DraftPageStorage
import app.scan.storage.PageStorageSettings
import app.codec.ImageCodec
import app.bitmap.BitmapUtils
import app.log.Logger
import app.log.LoggerHolder

import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import io.gallero.sdk.process.CropOperation
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.ImageProcessor

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.UUID

/**
 * The ratios and rect of interest are set on contourDetector inside createPage right before
 * detect, so these detector settings remain after the call returns.
 */
class PageStorageProcessor(
        private val contourDetector: ContourDetector,
        val pageStorage: PageStorage,
        val draftPageStorage: DraftPageStorage,
        val pageStorageSettings: PageStorageSettings,
        private val imageProcessor: ImageProcessor,
        private val imageFileIOProcessor: ImageCodec
) {
    val logger: Logger = LoggerHolder.logger

    /**
     * The defaults give a preview only, no document, no size limit, no rotation or scaling, no
     * required ratios and a rect of interest spanning the unit square 0..1.
     */
    data class Configuration(
            val createPreview: Boolean = true,
            val createDocument: Boolean = false,
            val documentImageSizeLimit: Size = Size(),
            val imageScale: Float = 1f,
            val imageOrientation: Int = 0,
            val requiredAspectRatios: List<PageAspectRatio> = mutableListOf(),
            val rectOfInterest: RectF = RectF(0f, 0f, 1f, 1f)
    ) {
        /**
         * Int.MAX_VALUE marks a side as unlimited, and createPage scales down only when neither
         * side is unlimited.
         */
        data class Size(val width: Int = Int.MAX_VALUE, val height: Int = Int.MAX_VALUE) : Serializable
    }

    fun createPage(srcImage: Bitmap, configuration: Configuration, destinationPageStorage: PageStorage): Page {
        val pageUUID = UUID.randomUUID().toString()
        var image = srcImage
        // forceMkdir creates this path and any missing parents as directories before any image is
        // written, and throws an IOException if it cannot.
        org.apache.commons.io.FileUtils.forceMkdir(destinationPageStorage.getFilteredPreviewImage(pageUUID))

        //Apply orientation and scale to the source image
        if (configuration.imageOrientation > 0 || configuration.imageScale != 1f) {
            // The rotation is about the centre and the scale comes after it, so a 4000x3000 image
            // at orientation 90 and scale 0.5 becomes 1500x2000; a negative orientation is
            // ignored.
            val matrix = Matrix()
            if (configuration.imageOrientation > 0) {
                matrix.setRotate(configuration.imageOrientation.toFloat(), srcImage.width / 2f, srcImage.height / 2f)
            }
            if (configuration.imageScale != 1f) {
                matrix.postScale(configuration.imageScale, configuration.imageScale)
            }
            // This builds a new bitmap and leaves srcImage untouched, which the recycle checks at
            // the end rely on.
            image = Bitmap.createBitmap(srcImage, 0, 0, srcImage.width, srcImage.height, matrix, false)
        }

        val originalDoc = destinationPageStorage.getOriginalImage(pageUUID)
        saveBitmap(originalDoc, image)
        if (configuration.createPreview) {
            // The longer side is scaled to the configured resolution: at 1024 a 4000x3000 image
            // gives a ratio of 0.256 and a 1024x768 preview, while an image smaller than the
            // resolution is scaled up.
            val ratio = pageStorageSettings.resolution.toDouble() / image.height.coerceAtLeast(image.width)
            val originalPreview = Bitmap.createScaledBitmap(image,
                    (image.width * ratio).toInt(),
                    (image.height * ratio).toInt(),
                    false
            )
            val imgFile = destinationPageStorage.getOriginalPreviewImage(pageUUID)
            saveBitmap(imgFile, originalPreview)
            originalPreview.recycle()
        }

        // The full frame in this corner order doubles as a marker, because the list equality check
        // before cropping compares PointF coordinates.
        val defaultPolygon = mutableListOf(PointF(0f, 0f), PointF(0f, 1f), PointF(1f, 1f), PointF(1f, 0f))
        var polygon: List<PointF> = defaultPolygon
        // This value stays in the returned Page when createDocument is false.
        var detectionResult: DetectionResult? = DetectionResult.ERROR_NOTHING_DETECTED
        if (configuration.createDocument) {
            //detect polygon
            contourDetector.setRequiredPageRatios(configuration.requiredAspectRatios)
            contourDetector.applyRectOfInterest(configuration.rectOfInterest)
            detectionResult = contourDetector.detect(image)
            if (detectionResult == null) detectionResult = DetectionResult.ERROR_NOTHING_DETECTED
            // Dark, noisy or empty detections fall back to the full frame, while other results
            // take the detector polygon, or an empty list if it has none.
            polygon = if (detectionResult == DetectionResult.ERROR_NOTHING_DETECTED ||
                    detectionResult == DetectionResult.ERROR_TOO_DARK ||
                    detectionResult == DetectionResult.ERROR_TOO_NOISY
            ) {
                defaultPolygon
            } else {
                contourDetector.polygon() ?: emptyList()
            }

            val op = CropOperation(polygon)
            val cropped = run {
                // An empty or full-frame polygon skips cropping. If the processor returns null,
                // the page comes back without a polygon, even though the original and its preview
                // are already on disk.
                if (polygon.isNotEmpty() && polygon != defaultPolygon) {
                    imageProcessor.process(image, listOf(op)) ?: run {
                        return Page(pageUUID, emptyList(), DetectionResult.ERROR_NOTHING_DETECTED, ImageFilterType.NONE, Page.Size())
                    }
                } else {
                    image
                }
            }
            val scaledCropped = run {
                    // Scaling applies only when both limits are set, so a limit on one side alone
                    // has no effect.
                    if (configuration.documentImageSizeLimit.height != Int.MAX_VALUE &&
                            configuration.documentImageSizeLimit.width != Int.MAX_VALUE
                    ) {
                        BitmapUtils.scaleDown(
                                cropped,
                                configuration.documentImageSizeLimit.width,
                                configuration.documentImageSizeLimit.height
                        )
                    } else {
                        cropped
                    }
                }
            //Save cropped image as the document image
            saveBitmap(destinationPageStorage.getDocumentImage(pageUUID), scaledCropped)

            //Save filtered doc image into unfiltered doc image
            saveBitmap(destinationPageStorage.getUnfilteredDocumentImage(pageUUID), scaledCropped)

            if (configuration.createPreview) {
                val ratio = pageStorageSettings.resolution.toDouble() / scaledCropped.height.coerceAtLeast(scaledCropped.width)
                val documentPreview = Bitmap.createScaledBitmap(scaledCropped,
                        (scaledCropped.width * ratio).toInt(),
                        (scaledCropped.height * ratio).toInt(),
                        false
                )
                val imgFile = destinationPageStorage.getDocumentPreviewImage(pageUUID)
                saveBitmap(imgFile, documentPreview)

                //Save filtered doc preview image into unfiltered doc preview image
                saveBitmap(destinationPageStorage.getUnfilteredDocumentPreviewImage(pageUUID), documentPreview)
                documentPreview.recycle()
            }

            // srcImage belongs to the caller and is never recycled here, and each derived bitmap
            // is released only when it is a different object.
            if (scaledCropped !== srcImage) scaledCropped.recycle()
            if (cropped !== srcImage) cropped.recycle()
            if (image !== srcImage) image.recycle()
        }

        // detectionResult cannot be null here, because it starts non-null and a null from detect
        // is replaced.
        return Page(
            pageUUID,
            polygon,
            detectionResult!!,
            documentImageSizeLimit = Page.Size(
                configuration.documentImageSizeLimit.width,
                configuration.documentImageSizeLimit.height
            )
        )
    }

    /**
     * An IOException is logged and rethrown, so createPage fails instead of returning a page
     * whose images are missing.
     */
    fun saveBitmap(file: File, bitmap: Bitmap) {
        try {
            // This when must cover every CameraImageFormat value.
            val format = when (pageStorageSettings.imageFormat) {
                CameraImageFormat.JPG -> Bitmap.CompressFormat.JPEG
                CameraImageFormat.PNG -> Bitmap.CompressFormat.PNG
            }
            imageFileIOProcessor.encode(bitmap, format, pageStorageSettings.compression, file)
        } catch (e: IOException) {
            logger.logThrowable(e)
            throw e
        }
    }
}
