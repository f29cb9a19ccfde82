/*
 * Pairs a data group 1 field with its text value. The integer constructor turns an index into a
 * field name.
 */
package io.gallero.nfcscanner.passport

data class PassportNfcDg1DataItem(val key: NFCDatagroupDG1FieldName, val value: String) {
    /**
     * The index is converted before the primary constructor runs. For example, keyInt 2 gives
     * DocumentNumber, and 15 or -1 gives Unknown.
     */
    constructor(keyInt: Int, value: String) : this(fieldForIndex(keyInt), value)

    companion object {
        @JvmStatic
        private fun fieldForIndex(value: Int): NFCDatagroupDG1FieldName = when (value) {
            // Index n maps to the entry with ordinal n + 1, because Unknown comes first in the
            // enum and no index maps to it directly.
            0 -> NFCDatagroupDG1FieldName.DocumentType
            1 -> NFCDatagroupDG1FieldName.IssuingStateOrOrganization
            2 -> NFCDatagroupDG1FieldName.DocumentNumber
            3 -> NFCDatagroupDG1FieldName.CheckDigitDocNumber
            4 -> NFCDatagroupDG1FieldName.OptionalData
            5 -> NFCDatagroupDG1FieldName.OptionalData2
            6 -> NFCDatagroupDG1FieldName.DateOfBirth6Digit
            7 -> NFCDatagroupDG1FieldName.CheckDigitDateOfBirth
            8 -> NFCDatagroupDG1FieldName.Sex
            9 -> NFCDatagroupDG1FieldName.DateOfExpiry
            10 -> NFCDatagroupDG1FieldName.CheckDigitExpiryDate
            11 -> NFCDatagroupDG1FieldName.Nationality
            12 -> NFCDatagroupDG1FieldName.CheckDigitComposite
            13 -> NFCDatagroupDG1FieldName.NameOfDocumentHolder
            14 -> NFCDatagroupDG1FieldName.CheckDigitOptionalData
            else -> NFCDatagroupDG1FieldName.Unknown
        }
    }
}
