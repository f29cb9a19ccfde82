/*
 * Bridges to native form recognition: init passes the two file paths to the native ctor, then
 * detect and recognize take an NV21 frame with its size and orientation.
 */
package io.gallero.sdk.core.payformscanner

import io.gallero.sdk.core.payformscanner.model.DetectedForm
import io.gallero.sdk.core.payformscanner.model.RecognizedField

class PayFormRecogniser(
        tessDataPath: String,
        banksFilePath: String
) {
    init {
        // Runs in init, so native setup precedes every detect or recognize call on the instance.
        ctor(tessDataPath, banksFilePath)
    }

    external fun ctor(tessDataPath: String, banksFilePath: String)

    /**
     * @return a DetectedForm result struct.
     */
    external fun detect(nv21: ByteArray, width: Int, height: Int, orientation: Int): DetectedForm
    external fun recognize(
            nv21: ByteArray,
            width: Int,
            height: Int,
            orientation: Int): List<@JvmSuppressWildcards RecognizedField>

    /**
     * The same as @see #recognize(), but expects a JPEG-compressed BGR input.
     */
    external fun recognizeJPEG(bgr: ByteArray, width: Int, height: Int, orientation: Int): List<@JvmSuppressWildcards RecognizedField>
}
