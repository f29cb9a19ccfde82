/*
 * Bundles a cheque's routing, account and cheque number fields with the raw text and detected
 * outline.
 */
package io.gallero.chequescanner.model

data class Result(
    val routingNumber: ChequeField,
    val accountNumber: ChequeField,
    val chequeNumber: ChequeField,
    val rawString: String,
    val polygon: DetectedQuad
)
