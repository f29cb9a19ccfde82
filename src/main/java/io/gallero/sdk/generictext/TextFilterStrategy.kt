/*
 * Public text filter choices, each mapped one-to-one to a native strategy.
 */
package io.gallero.sdk.generictext

enum class TextFilterStrategy {
    Document,
    LicensePlateClassic,
    LicensePlateML,
    LcdDotMatrixDisplay
}
