/*
 * Wraps a GenericDocument of type MRZ and exposes each recognised field as a typed wrapper
 * property, all resolved once at construction. Lookups use the plain names in FieldNames.
 * NormalizedFieldNames holds the same names prefixed with the normalized type, and those match the
 * MRZ keys in ModelConstants.fieldProps. The override of requiredDocumentType hands "MRZ" to
 * GenericDocumentWrapper.
 */
package io.gallero.genericdocument.entity

/**
 * Every property is filled eagerly in declaration order. If fieldByTypeName finds no field for a
 * required name, its !! throws NullPointerException and construction fails. Only optional1 and
 * optional2 may end up null, and checkDigits is empty when fieldsByTypeName returns an empty list.
 * The internal constructor limits creation to this module.
 */
class MRZ internal constructor(
        document: GenericDocument
) : GenericDocumentWrapper(document) {

    /**
     * [DocumentNumber] validated extracted field. It contains the document number.
     */
    val documentNumber: ValidatedTextFieldWrapper = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.DOCUMENT_NUMBER)!!)

    /**
     * [TravelDocType] field.
     */
    val travelDocType: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.TRAVEL_DOC_TYPE)!!)

    /**
     * [TravelDocTypeVariant] field.
     */
    val travelDocTypeVariant: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.TRAVEL_DOC_TYPE_VARIANT)!!)

    /**
     * [Surname] field. It contains the surname.
     */
    val surname: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.SURNAME)!!)

    /**
     * [GivenNames] field.
     */
    val givenNames: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.GIVEN_NAMES)!!)

    /**
     * [IssuingAuthority] field.
     */
    val issuingAuthority: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)!!)

    /**
     * [Nationality] field.
     */
    val nationality: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.NATIONALITY)!!)

    /**
     * [Gender] field.
     */
    val gender: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.GENDER)!!)

    /**
     * [BirthDate] validated field. It contains the birth date.
     */
    val birthDate: ValidatedTextFieldWrapper = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTH_DATE)!!)

    /**
     * [CheckDigit]s field.
     */
    val checkDigits: List<ValidatedTextFieldWrapper> = document.fieldsByTypeName(FieldNames.CHECK_DIGIT)!!.map { ValidatedTextFieldWrapper(it) }

    /**
     * [ExpiryDate] validated field. It contains the expiry date.
     */
    val expiryDate: ValidatedTextFieldWrapper = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.EXPIRY_DATE)!!)


    /**
     * [Optional1] validated field.
     */
    val optional1: ValidatedTextFieldWrapper? =
        document.fieldByTypeName(FieldNames.OPTIONAL_1)?.let { ValidatedTextFieldWrapper(it) }

    /**
     * [Optional2] validated field.
     */
    val optional2: ValidatedTextFieldWrapper? =
        document.fieldByTypeName(FieldNames.OPTIONAL_2)?.let { ValidatedTextFieldWrapper(it) }


    /**
     * Both values are compile-time strings. Changing DOCUMENT_NORMALIZED_TYPE changes every value
     * in NormalizedFieldNames, while only DOCUMENT_TYPE reaches requiredDocumentType.
     */
    companion object {
        /**
         * DocumentType "MRZ".
         *
         */
        const val DOCUMENT_TYPE = "MRZ"

        /**
         * Normalized DocumentType "MRZ".
         *
         */
        const val DOCUMENT_NORMALIZED_TYPE = "MRZ"
    }

    /**
     * Normalized field types.
     */
    object NormalizedFieldNames {
        /**
         * Each value is the normalized type, a dot and the field name. For example, "MRZ" plus
         * ".DocumentNumber" gives "MRZ.DocumentNumber", which is the key ModelConstants.fieldProps
         * uses for that field's label and Hidden state.
         */
        const val DOCUMENT_NUMBER = DOCUMENT_NORMALIZED_TYPE + ".DocumentNumber"
        const val TRAVEL_DOC_TYPE = DOCUMENT_NORMALIZED_TYPE + ".TravelDocType"
        const val TRAVEL_DOC_TYPE_VARIANT = DOCUMENT_NORMALIZED_TYPE + ".TravelDocTypeVariant"
        const val SURNAME = DOCUMENT_NORMALIZED_TYPE + ".Surname"
        const val GIVEN_NAMES = DOCUMENT_NORMALIZED_TYPE + ".GivenNames"
        const val ISSUING_AUTHORITY = DOCUMENT_NORMALIZED_TYPE + ".IssuingAuthority"
        const val NATIONALITY = DOCUMENT_NORMALIZED_TYPE + ".Nationality"
        const val GENDER = DOCUMENT_NORMALIZED_TYPE + ".Gender"
        const val BIRTH_DATE = DOCUMENT_NORMALIZED_TYPE + ".BirthDate"
        const val CHECK_DIGIT = DOCUMENT_NORMALIZED_TYPE + ".CheckDigit"
        const val EXPIRY_DATE = DOCUMENT_NORMALIZED_TYPE + ".ExpiryDate"
        const val OPTIONAL_1 = DOCUMENT_NORMALIZED_TYPE + ".Optional1"
        const val OPTIONAL_2 = DOCUMENT_NORMALIZED_TYPE + ".Optional2"
    }

    /**
     * These unprefixed type names are what the property initialisers above pass to fieldByTypeName
     * and fieldsByTypeName. If a value matches no field in the document, the required property
     * that uses it throws during construction.
     */
    object FieldNames {
        const val DOCUMENT_NUMBER = "DocumentNumber"
        const val TRAVEL_DOC_TYPE = "TravelDocType"
        const val TRAVEL_DOC_TYPE_VARIANT = "TravelDocTypeVariant"
        const val SURNAME = "Surname"
        const val GIVEN_NAMES = "GivenNames"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val NATIONALITY = "Nationality"
        const val GENDER = "Gender"
        const val BIRTH_DATE = "BirthDate"
        const val CHECK_DIGIT = "CheckDigit"
        const val EXPIRY_DATE = "ExpiryDate"
        const val OPTIONAL_1 = "Optional1"
        const val OPTIONAL_2 = "Optional2"
    }

    /**
     * Returns DOCUMENT_TYPE rather than the normalized type, although both read "MRZ".
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

}
