package io.gallero.sdk.entity

/**
 * OCR language, named by its ISO 639-3 code as the trained data files are.
 */
enum class Language(val isoCode: String) {
    ENG("eng")
}
