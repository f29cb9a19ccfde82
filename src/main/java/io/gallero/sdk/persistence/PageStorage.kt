/*
 * Declares where each page's image files live: a root directory, plus per-page getters for the
 * original, document and unfiltered document images, their previews, and filtered variants.
 */
package io.gallero.sdk.persistence

import io.gallero.sdk.process.ImageFilterType
import java.io.File

interface PageStorage {

    /**
     * Each kind of stored image is paired with a base file name. FILTERED_PREVIEW is the only name
     * that ends in an underscore.
     */
    enum class ImageType(val fileName: String) {
        ORIGINAL_IMAGE("original_image"),
        ORIGINAL_IMAGE_PREVIEW("original_image_preview"),
        DOCUMENT_IMAGE("document_image"),
        DOCUMENT_IMAGE_PREVIEW("document_image_preview"),
        UNFILTERED_DOCUMENT_IMAGE("unfiltered_document_image"),
        UNFILTERED_DOCUMENT_IMAGE_PREVIEW("unfiltered_document_image_preview"),
        FILTERED_PREVIEW("filtered_preview_")
    }

    fun getRootDirectory(): File

    fun getOriginalImage(pageId: String): File
    fun getOriginalPreviewImage(pageId: String): File
    fun getDocumentImage(pageId: String): File
    fun getDocumentPreviewImage(pageId: String): File
    fun getUnfilteredDocumentImage(pageId: String): File
    fun getUnfilteredDocumentPreviewImage(pageId: String): File
    /**
     * Unlike the other getters, this one also depends on the filter type, so each page can have
     * one file per filter.
     */
    fun getFilteredDocumentImage(pageId: String, filter: ImageFilterType): File
    fun getFilteredPreviewImage(pageId: String) : File
}
