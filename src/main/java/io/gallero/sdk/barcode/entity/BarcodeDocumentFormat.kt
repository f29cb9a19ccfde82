/*
 * Names document formats as plain enum constants carrying no extra data.
 */
package io.gallero.sdk.barcode.entity

/**
 * Supported barcode document formats
 */
enum class BarcodeDocumentFormat {
    AAMVA, BOARDING_PASS, DE_MEDICAL_PLAN, DISABILITY_CERTIFICATE, ID_CARD_PDF_417, SEPA, SWISS_QR, VCARD
}
