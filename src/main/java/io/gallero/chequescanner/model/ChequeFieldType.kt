/*
 * Kinds of cheque field, with Undefined for unrecognized type codes.
 */
package io.gallero.chequescanner.model

enum class ChequeFieldType{
    Undefined,
    AccountNumber,
    RoutingNumber,
    ChequeNumber
}
