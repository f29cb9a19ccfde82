/*
 * Names every kind of value a Swiss QR document field can hold: encoding, account, amount,
 * currency, due date, payment reference and extra info, plus address parts for payee, final payee
 * and debtor.
 */
package io.gallero.barcodescanner.model.swissqr

/**
 * Fields are parcelled by constant name, so renaming a constant changes what valueOf accepts on
 * reading.
 */
enum class SwissQRDocumentFieldType {
    Encoding,
    IBAN,
    PayeeAddressType,
    PayeeName,
    PayeeStreetOrAddressLine1,
    PayeeBuildingOrAddressLine2,
    PayeePostalCode,
    PayeePlace,
    PayeeCountry,
    FinalPayeeAddressType,
    FinalPayeeName,
    FinalPayeeStreetOrAddressLine1,
    FinalPayeeBuildingOrAddressLine2,
    FinalPayeePostalCode,
    FinalPayeePlace,
    FinalPayeeCountry,
    Amount,
    Currency,
    DueDate,
    DebtorAddressType,
    DebtorName,
    DebtorStreetOrAddressLine1,
    DebtorBuildingOrAddressLine2,
    DebtorPostalCode,
    DebtorPlace,
    DebtorCountry,
    PaymentReferenceType,
    PaymentReference,
    AdditionalInfoUnstructured,
    AdditionalInfoTrailer,
    AdditionalBillingInformation,
    AlternativeProcedureParameter
}
