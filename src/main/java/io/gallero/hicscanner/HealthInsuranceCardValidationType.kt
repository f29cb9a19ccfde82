/*
 * Validation modes whose integer codes, 0 to 4, HICRecognizer passes to native code.
 */
package io.gallero.hicscanner

enum class HealthInsuranceCardValidationType(val code: Int) {
    ValidationNone(0),
    ValidationAutoAny(1),
    ValidationAutoSupported(2),
    ValidationGerman(3),
    ValidationAustrian(4)
}
