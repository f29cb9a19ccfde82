/*
 * Outcome of a card scan, parcelled by name and mapped from native codes 0 to 2.
 */
package io.gallero.hicscanner.model

enum class HealthInsuranceCardDetectionStatus {
    SUCCESS,
    FAILED_DETECTION,
    FAILED_VALIDATION
}
