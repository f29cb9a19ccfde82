/*
 * Turns a page id and a PageFileType into the matching file from PageStorage. From that file it
 * builds Uris, decodes full or preview bitmaps through BitmapCodec, and saves images. Saving
 * writes the full image and then a scaled preview whose longer side equals the resolution in the
 * storage processor's settings.
 */
package io.gallero.sdk.persistence

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.codec.BitmapCodec
import java.io.File

class PageFileStorage(
    val pageStorageProcessor: PageStorageProcessor,
    val pageStorage: PageStorage,
    private val fileIOProcessor: BitmapCodec
) {
    enum class PageFileType {
        ORIGINAL,
        DOCUMENT,
        UNFILTERED_DOCUMENT
    }

    /**
     * Picks the file the same way loadImage does, so a Uri and a decoded bitmap for the same page
     * and type refer to the same file.
     */
    fun getUri(pageId: String, type: PageFileType): Uri {
        val file = when(type) {
            PageFileType.ORIGINAL -> Uri.fromFile(pageStorage.getOriginalImage(pageId))
            PageFileType.DOCUMENT -> Uri.fromFile(pageStorage.getDocumentImage(pageId))
            PageFileType.UNFILTERED_DOCUMENT -> Uri.fromFile(pageStorage.getUnfilteredDocumentImage(pageId))
        }
        return file
    }


    fun loadImage(pageId: String, type: PageFileType, options: BitmapFactory.Options? = null): Bitmap {
        val file = when(type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImage(pageId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImage(pageId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImage(pageId)
        }
        return fileIOProcessor.decode(file, options)
    }

    /**
     * Reads the preview file that saveImage writes next to the full image of the same type.
     */
    fun loadPreviewImage(pageId: String, type: PageFileType, options: BitmapFactory.Options? = null): Bitmap {
        val file = when(type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalPreviewImage(pageId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentPreviewImage(pageId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentPreviewImage(pageId)
        }
        return fileIOProcessor.decode(file, options)
    }

    /**
     * Resolves both the full image path and the preview path for the page before writing the full
     * image first and then the preview.
     */
    fun saveImage(image: Bitmap, existingPageId: String, type: PageFileType) {
        val file = when(type) {
            PageFileType.ORIGINAL -> pageStorage.getOriginalImage(existingPageId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentImage(existingPageId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentImage(existingPageId)
        }
        val previewFile = when(type){
            PageFileType.ORIGINAL -> pageStorage.getOriginalPreviewImage(existingPageId)
            PageFileType.DOCUMENT -> pageStorage.getDocumentPreviewImage(existingPageId)
            PageFileType.UNFILTERED_DOCUMENT -> pageStorage.getUnfilteredDocumentPreviewImage(existingPageId)
        }
        pageStorageProcessor.saveBitmap(file, image)
        // Takes the longer side of the image so that scaling keeps the aspect ratio. For example,
        // a 4000x3000 image with a resolution of 1000 gives a scale factor of 0.25 and a 1000x750
        // preview.
        val maxSide = image.height.coerceAtLeast(image.width)
        // If the image is smaller than the resolution, the factor is above 1 and the preview is
        // enlarged.
        val scaleFactor = pageStorageProcessor.pageStorageSettings.resolution.toDouble() / maxSide.toDouble()
        // toInt truncates the scaled sizes. Passing false as the last argument turns off bilinear
        // filtering while scaling.
        val scaledPreview =  Bitmap.createScaledBitmap(image, (image.width * scaleFactor).toInt(), (image.height * scaleFactor).toInt(), false)
        pageStorageProcessor.saveBitmap(previewFile, scaledPreview)
    }
}
