/*
 * Kotlin holder for a native scanner instance. The handle returned by the native ctor is kept in
 * nativePtr and passed to every native call. The public methods are synchronized on the instance,
 * so scans and settings changes run one at a time. finalize hands the handle to dtor.
 */
package io.gallero.idcardscanner

import android.graphics.Rect

class NativeIdCardScanner(tessDataPath: String, accumulateFrames: Boolean) {

    external fun ctor(tessDataPath: String, accumulateFrames: Boolean): Long
    external fun dtor(nativePtr: Long)
    external fun clearNative(nativePtr: Long)

    external fun jniScanNv21(nativePtr: Long, nv21: ByteArray, width: Int, height: Int, orientation: Int, finderRect: Rect?, shouldRecognize: Boolean): IdScanResult
    external fun setAcceptedDocumentTypesNative(nativePtr: Long, acceptedDocumentTypes: List<IdScanResult.DocumentType>)
    external fun setAcceptedSharpnessScoreNative(nativePtr: Long, acceptedSharpnessScore: Float)

    /**
     * Initialised at construction, so every method sees the handle; the external declarations
     * above it hold no state, so their order does not matter.
     */
    val nativePtr: Long = ctor(tessDataPath, accumulateFrames)

    /**
     * Runs when the JVM finalizes the unreachable object, so the native instance stays alive until
     * the garbage collector gets to it.
     */
    fun finalize() {
        dtor(nativePtr)
    }

    /**
     * cropRect goes to native code as finderRect and may be null, and detectDocument goes as
     * shouldRecognize.
     */
    @Synchronized
    fun scanNv21(nv21: ByteArray, width: Int, height: Int, orientation: Int, cropRect: Rect?, detectDocument: Boolean): IdScanResult {
        return jniScanNv21(nativePtr, nv21, width, height, orientation, cropRect, detectDocument)
    }

    @Synchronized
    fun setAcceptedDocumentTypes(acceptedDocumentTypes: List<IdScanResult.DocumentType>) {
        setAcceptedDocumentTypesNative(nativePtr, acceptedDocumentTypes)
    }

    @Synchronized
    fun setAcceptedSharpnessScore(score: Float) {
        setAcceptedSharpnessScoreNative(nativePtr, score)
    }
}
