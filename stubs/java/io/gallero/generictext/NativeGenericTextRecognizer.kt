// Stands in for io.gallero.generictext.NativeGenericTextRecognizer, the SDK's native text line
// recognizer (its library is not in the tree and no registry serves it). The SDK builds it only
// when the licence covers text line recognition, which the licence stand-in never does.
package io.gallero.generictext

import android.graphics.Rect

class NativeGenericTextRecognizer(val tessDataPath: String) {
    var configuration: NativeGenericTextRecognizerConfig? = null

    /**
     * No native recognizer is present, so nothing is recognized.
     */
    fun scanNv21(nv21: ByteArray, width: Int, height: Int, rotation: Int, region: Rect?): NativeGenericTextRecognitionResult? {
        return null
    }
}

class NativeGenericTextRecognitionResult(
    val rawString: String,
    val confidenceValue: Double,
    val listOfWords: List<NativeGenericTextWordBox>,
    val validationSuccessful: Boolean
)

class NativeGenericTextWordBox(val text: String, val confidenceValue: Double, val rect: Rect)

class NativeGenericTextRecognizerConfig(
    val minLength: Int,
    val maxLength: Int,
    val mode: Int,
    val caseSensitive: Boolean,
    val characterWhitelist: String,
    val languageIso639_3Code: String,
    val patternRegexString: String?,
    val filterStrategy: Int,
    val validatorCallback: NativeGenericTextValidationCallback?,
    val cleanerCallback: NativeGenericTextCleanerCallback?
)

enum class NativeTextFilterStrategy(val nativeId: Int) {
    Document(0),
    LicensePlateClassic(1),
    LicensePlateML(2),
    LcdDotMatrixDisplay(3)
}

interface NativeGenericTextValidationCallback {
    fun validate(string: String): Boolean
}

interface NativeGenericTextCleanerCallback {
    fun process(string: String): String
}
