/*
 * Wraps a native recognizer, created from a data path and released through finalize.
 */
package io.gallero.textorientation

class TextOrientationRecognizer(tessDataPath: String) {
    val nativeHandle: Long

    external fun ctor(tessDataPath: String): Long
    external fun dtor(recognizerPtr: Long)

    init {
        nativeHandle = ctor(tessDataPath)
    }

    fun finalize() {
        dtor(nativeHandle)
    }
}
