/*
 * Holds one recognized cheque value with its confidence, turning a numeric type code into a
 * ChequeFieldType.
 */
package io.gallero.chequescanner.model

class ChequeField(
    type: Int,
    val value: String,
    var confidence: Double
){
    val type: ChequeFieldType = typeFromCode(type)

    /**
     * Codes 1 to 3 map to account, routing and cheque number; any other code, such as 0 or 7,
     * becomes Undefined.
     */
    private fun typeFromCode(type: Int): ChequeFieldType =
        when (type) {
            1 -> ChequeFieldType.AccountNumber
            2 -> ChequeFieldType.RoutingNumber
            3 -> ChequeFieldType.ChequeNumber
            else -> ChequeFieldType.Undefined
        }
}
