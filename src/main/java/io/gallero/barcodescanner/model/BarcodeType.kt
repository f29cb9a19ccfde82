/*
 * Barcode formats. UNKNOWN covers native codes with no matching entry and is sent back to native
 * code as 18.
 */
package io.gallero.barcodescanner.model

enum class BarcodeType {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UNKNOWN
}
