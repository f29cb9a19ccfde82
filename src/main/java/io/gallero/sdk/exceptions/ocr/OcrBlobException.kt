/*
 * OCR-specific BlobsException whose constructor passes null to its superclass.
 */
package io.gallero.sdk.exceptions.ocr

import io.gallero.sdk.exceptions.files.blobManager.BlobsException

class OcrBlobException protected constructor() : BlobsException(null)
