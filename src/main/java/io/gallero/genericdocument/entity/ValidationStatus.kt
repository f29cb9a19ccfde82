package io.gallero.genericdocument.entity

/**
 * Result of validating a recognized field, such as a check digit.
 */
enum class ValidationStatus {
    NotValidated,
    Valid,
    Invalid
}
