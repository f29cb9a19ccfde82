/*
 * Outcome codes returned by ContourDetector's native detection calls; the constants carry no
 * fields.
 */
package io.gallero.sdk.core.contourdetector

/**
 * Java interop
 */
enum class DetectionResult {
    OK,
    OK_BUT_TOO_SMALL,
    OK_BUT_BAD_ANGLES,
    OK_BUT_BAD_ASPECT_RATIO,
    OK_OFF_CENTER,
    OK_BARCODE,
    ERROR_NOTHING_DETECTED,
    ERROR_TOO_DARK,
    ERROR_TOO_NOISY
}
