/*
 * Names the data group 1 fields. PassportNfcDg1DataItem maps indices 0 to 14 onto the entries
 * after Unknown, in order.
 */
package io.gallero.nfcscanner.passport

enum class NFCDatagroupDG1FieldName {
    Unknown,
    DocumentType,
    IssuingStateOrOrganization,
    DocumentNumber,
    CheckDigitDocNumber,
    OptionalData,
    OptionalData2,
    DateOfBirth6Digit,
    CheckDigitDateOfBirth,
    Sex,
    DateOfExpiry,
    CheckDigitExpiryDate,
    Nationality,
    CheckDigitComposite,
    NameOfDocumentHolder,
    CheckDigitOptionalData
}
