/*
 * Lists the kinds of payform token a RecognizedField can carry.
 */
package io.gallero.sdk.core.payformscanner.model

enum class TokenType {
    RECEIVER,
    IBAN,
    BIC,
    AMOUNT,
    REFERENCE_NUMBER,
    POLYGON,
    REFERENCE_NUMBER2,
    SENDER,
    SENDER_IBAN,
}
