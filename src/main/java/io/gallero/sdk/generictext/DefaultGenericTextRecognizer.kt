/*
 * Wraps a native text recognizer that scans NV21 camera frames, using the OCR trained-data
 * directory that the BlobManager provides at construction. Each setter stores one value in a
 * private field and then calls applyConfiguration, which rebuilds the whole native configuration
 * from every field. recognize passes the frame and optional region to the native scanner, converts
 * its result into the public result types and shifts word boxes back into full-frame coordinates.
 */
package io.gallero.sdk.generictext

import android.graphics.Rect

import app.blob2.BlobManager
import app.generictext.recognition.GenericTextRecognitionResult
import app.generictext.recognition.GenericTextRecognizer
import app.generictext.recognition.GenericTextRecognizer.TextProcessor
import app.generictext.recognition.GenericTextRecognizer.Validator
import app.generictext.recognition.GenericTextWordBox

import io.gallero.generictext.NativeGenericTextRecognizer
import io.gallero.generictext.NativeGenericTextRecognizerConfig
import io.gallero.generictext.NativeTextFilterStrategy
import io.gallero.sdk.entity.Language
import io.gallero.sdk.exceptions.ocr.OcrBlobRuntimeException

import java.io.IOException

class DefaultGenericTextRecognizer(blobManager: BlobManager) : GenericTextRecognizer {
    private var mode: Int = 0
    private var caseSensitive: Boolean = false
    private var pattern: String? = null
    private var validator: Validator? = null
    private var cleaner: TextProcessor? = null
    /**
     * These defaults reach the native recognizer only once a setter calls applyConfiguration,
     * because init does not call it.
     */
    private var minLength = 2
    private var maxLength = 3
    private var languages = setOf(Language.ENG)
    private var characterWhitelist: Set<Char> = emptySet()
    private var filterStrategy: TextFilterStrategy = TextFilterStrategy.Document

    private val nativeRecognizer: NativeGenericTextRecognizer

    /**
     * Resolving the blob directory can throw IOException, which is rethrown as
     * OcrBlobRuntimeException. Construction then fails with an unchecked exception and no native
     * recognizer is created.
     */
    init {
        val tessDataPath: String = try {
            blobManager.ocrBlobsDirectory.path
        } catch (e: IOException) {
            throw OcrBlobRuntimeException("OCR trained data is not available.")
        }
        nativeRecognizer = NativeGenericTextRecognizer(tessDataPath)
    }


    /**
     * Builds a fresh configuration from all fields, so it replaces the previous one as a whole.
     * Allowed characters are concatenated with no separator, so 'A', 'B', 'C' gives "ABC".
     * Language codes are joined with '+', so codes x and y give "x+y". A null validator or cleaner
     * gives a null callback.
     */
    private fun applyConfiguration() {
        nativeRecognizer.configuration = NativeGenericTextRecognizerConfig(
            minLength = minLength,
            maxLength = maxLength,
            mode = mode,
            caseSensitive = caseSensitive,
            characterWhitelist = characterWhitelist.joinToString(""),
            languageIso639_3Code = languages.joinToString("+") { it.isoCode },
            patternRegexString = pattern,

            filterStrategy = when (filterStrategy) {
                // This when is used as an expression, so it must be exhaustive. A new
                // TextFilterStrategy constant needs a matching branch here or the file will not
                // compile.
                TextFilterStrategy.Document -> NativeTextFilterStrategy.Document
                TextFilterStrategy.LicensePlateClassic -> NativeTextFilterStrategy.LicensePlateClassic
                TextFilterStrategy.LicensePlateML -> NativeTextFilterStrategy.LicensePlateML
                TextFilterStrategy.LcdDotMatrixDisplay -> NativeTextFilterStrategy.LcdDotMatrixDisplay
            }.nativeId,

            validatorCallback = validator?.let { ValidationCallbackAdapter(it) },
            cleanerCallback = cleaner?.let { CleanerCallbackAdapter(it) }
        )
    }

    override fun recognize(
        nv21: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        region: Rect?
    ): GenericTextRecognitionResult? {
        // The native result may be null, and recognize then returns null without building
        // anything.
        val result = nativeRecognizer.scanNv21(nv21, width, height, rotation, region)

        // Since the recognizer receives a cropped version of the nv21 buffer or NULL, any wordboxes
        // inside the result are relative to the cropped version's size.
        // To get the wordboxes in relation to the full nv21 buffer the wordboxes must be uncropped.

        val uncrop = region ?: Rect(0, 0, width, height)

        // Only the word-box rectangles are shifted. The raw string, the confidence and the
        // validation flag are copied as they are.
        return result?.let { internalResult ->
            GenericTextRecognitionResult(
                internalResult.rawString,
                internalResult.confidenceValue,
                internalResult.listOfWords.map { wordBox ->
                    GenericTextWordBox(
                        wordBox.text,
                        wordBox.confidenceValue,
                        with(wordBox.rect) {
                            // Adds the region's top-left corner to every edge. With region left
                            // 100 and top 50, a box (10, 5, 40, 20) becomes (110, 55, 140, 70).
                            // With no region the offset is zero.
                            Rect(
                                left + uncrop.left,
                                top + uncrop.top,
                                right + uncrop.left,
                                bottom + uncrop.top
                            )
                        }
                    )
                },
                internalResult.validationSuccessful
            )
        }
    }

    override fun setMinimumTextHeight(value: Int) {
        maxLength = value
        applyConfiguration()
    }

    override fun setMaximumTextHeight(value: Int) {
        mode = value
        applyConfiguration()
    }

    override fun setTextProcessor(value: TextProcessor?) {
        cleaner = value
        applyConfiguration()
    }

    override fun setAllowedCharacters(value: Set<Char>) {
        characterWhitelist = value
        applyConfiguration()
    }

    override fun setMinimumLength(value: Int) {
        minLength = value
        applyConfiguration()
    }

    /**
     * Replaces any earlier pattern and validator instead of adding to them, and null clears that
     * part.
     */
    override fun addValidator(pattern: String?, validator: Validator?) {
        this.pattern = pattern
        this.validator = validator
        applyConfiguration()
    }

    override fun setLanguages(value: Set<Language>) {
        languages = value
        applyConfiguration()
    }

    override fun setFilterStrategy(value: TextFilterStrategy) {
        filterStrategy = value
        applyConfiguration()
    }

    override fun setCorrectionEnabled(value: Boolean) {
        caseSensitive = value
        applyConfiguration()
    }
}
