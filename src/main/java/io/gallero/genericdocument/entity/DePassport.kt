/*
 * Wraps a GenericDocument of type "DePassport", turning its sixteen fields and its MRZ child
 * document into wrapper properties resolved once in the constructor. Text fields become
 * TextFieldWrapper, while Photo and Signature become FieldWrapper. Every lookup except MaidenName
 * uses !!, so a document lacking any other field, or lacking the MRZ child, makes construction
 * throw NullPointerException. NormalizedFieldNames prefixes each plain name with "DePassport.".
 */
package io.gallero.genericdocument.entity

/**
 * Wrapper class for "DePassport" GenericDocument.
 */
class DePassport(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Normalized names for fields and children documents of "DePassport" GenericDocument.
     */
    object NormalizedFieldNames {

        /**
         * Normalized field names.
         */
        const val BIRTHPLACE = "DePassport.Birthplace"
        const val BIRTH_DATE = "DePassport.BirthDate"
        const val COUNTRY_CODE = "DePassport.CountryCode"
        const val EXPIRY_DATE = "DePassport.ExpiryDate"
        const val GENDER = "DePassport.Gender"
        const val GIVEN_NAMES = "DePassport.GivenNames"
        const val ID = "DePassport.ID"
        const val ISSUE_DATE = "DePassport.IssueDate"
        const val ISSUING_AUTHORITY = "DePassport.IssuingAuthority"
        const val MAIDEN_NAME = "DePassport.MaidenName"
        const val NATIONALITY = "DePassport.Nationality"
        const val PASSPORT_TYPE = "DePassport.PassportType"
        const val PHOTO = "DePassport.Photo"
        const val RAW_MRZ = "DePassport.RawMRZ"
        const val SIGNATURE = "DePassport.Signature"
        const val SURNAME = "DePassport.Surname"
    }

    /**
     * Non-normalized names for fields of "DePassport" GenericDocument.
     */
    object FieldNames {

        /**
         * These values equal the literal strings passed to fieldByTypeName below, but the lookups
         * do not reference the constants, so the two must be kept in step by hand.
         */
        const val BIRTHPLACE = "Birthplace"
        const val BIRTH_DATE = "BirthDate"
        const val COUNTRY_CODE = "CountryCode"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val ISSUE_DATE = "IssueDate"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val MAIDEN_NAME = "MaidenName"
        const val NATIONALITY = "Nationality"
        const val PASSPORT_TYPE = "PassportType"
        const val PHOTO = "Photo"
        const val RAW_MRZ = "RawMRZ"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    companion object {

        /**
         * "DePassport" GenericDocument type.
         */
        const val DOCUMENT_TYPE: String = "DePassport"

        /**
         * "DePassport" normalized GenericDocument type.
         */
        const val DOCUMENT_NORMALIZED_TYPE: String = "DePassport"
    }

    /**
     * Returns DOCUMENT_NORMALIZED_TYPE, which for this class is the same string as DOCUMENT_TYPE.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Initializers run top to bottom when the object is built; given a document with every field
     * but CountryCode, BirthDate and Birthplace resolve, then the CountryCode lookup throws and no
     * instance is created.
     */
    val birthDate: TextFieldWrapper = document.fieldByTypeName("BirthDate")!!.let {
        TextFieldWrapper(it)
    }

    val birthplace: TextFieldWrapper = document.fieldByTypeName("Birthplace")!!.let {
        TextFieldWrapper(it)
    }

    val countryCode: TextFieldWrapper = document.fieldByTypeName("CountryCode")!!.let {
        TextFieldWrapper(it)
    }

    val expiryDate: TextFieldWrapper = document.fieldByTypeName("ExpiryDate")!!.let {
        TextFieldWrapper(it)
    }

    val gender: TextFieldWrapper = document.fieldByTypeName("Gender")!!.let {
        TextFieldWrapper(it)
    }

    val givenNames: TextFieldWrapper = document.fieldByTypeName("GivenNames")!!.let {
        TextFieldWrapper(it)
    }

    val id: TextFieldWrapper = document.fieldByTypeName("ID")!!.let {
        TextFieldWrapper(it)
    }

    val issueDate: TextFieldWrapper = document.fieldByTypeName("IssueDate")!!.let {
        TextFieldWrapper(it)
    }

    val issuingAuthority: TextFieldWrapper = document.fieldByTypeName("IssuingAuthority")!!.let {
        TextFieldWrapper(it)
    }

    /**
     * The single optional field: ?.let yields null when MaidenName is absent, so this property is
     * nullable while every other field property is not.
     */
    val maidenName: TextFieldWrapper? = document.fieldByTypeName("MaidenName")?.let {
        TextFieldWrapper(it)
    }

    val nationality: TextFieldWrapper = document.fieldByTypeName("Nationality")!!.let {
        TextFieldWrapper(it)
    }

    val passportType: TextFieldWrapper = document.fieldByTypeName("PassportType")!!.let {
        TextFieldWrapper(it)
    }

    /**
     * Photo and, below, Signature are wrapped as FieldWrapper, the base field wrapper, so they get
     * no TextFieldWrapper accessors.
     */
    val photo: FieldWrapper = document.fieldByTypeName("Photo")!!.let {
        FieldWrapper(it)
    }

    /**
     * RawMRZ is an ordinary text field of this document, separate from the MRZ child document
     * looked up at the end.
     */
    val rawMRZ: TextFieldWrapper = document.fieldByTypeName("RawMRZ")!!.let {
        TextFieldWrapper(it)
    }

    val signature: FieldWrapper = document.fieldByTypeName("Signature")!!.let {
        FieldWrapper(it)
    }

    val surname: TextFieldWrapper = document.fieldByTypeName("Surname")!!.let {
        TextFieldWrapper(it)
    }

    /**
     * Unlike the fields, the MRZ is located among child documents by its type string and wrapped
     * in MRZ; it is required just like the non-optional fields.
     */
    val mrz: MRZ = document.childByDocumentType("MRZ")!!.let {
        MRZ(it)
    }
}
