/*
 * Wraps a GenericDocument of type "DeIdCardFront" and exposes its fields as wrappers built once at
 * construction: text values as TextFieldWrapper, and Photo and Signature as plain FieldWrapper.
 * Lookups go through fieldByTypeName with literals matching FieldNames, and NormalizedFieldNames
 * adds the "DeIdCardFront." prefix. Every field except MaidenName is required through !!, so a
 * document missing any of them makes the constructor throw NullPointerException. Unlike the card
 * back, no child documents are read.
 */
package io.gallero.genericdocument.entity

/**
 * Wrapper class for "DeIdCardFront" GenericDocument.
 */
class DeIdCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Normalized names for fields and children documents of "DeIdCardFront" GenericDocument.
     */
    object NormalizedFieldNames {

        /**
         * Normalized field names.
         */
        const val BIRTHPLACE = "DeIdCardFront.Birthplace"
        const val BIRTH_DATE = "DeIdCardFront.BirthDate"
        const val EXPIRY_DATE = "DeIdCardFront.ExpiryDate"
        const val GIVEN_NAMES = "DeIdCardFront.GivenNames"
        const val ID = "DeIdCardFront.ID"
        const val MAIDEN_NAME = "DeIdCardFront.MaidenName"
        const val NATIONALITY = "DeIdCardFront.Nationality"
        const val PHOTO = "DeIdCardFront.Photo"
        const val PIN = "DeIdCardFront.PIN"
        const val SIGNATURE = "DeIdCardFront.Signature"
        const val SURNAME = "DeIdCardFront.Surname"
    }

    /**
     * Non-normalized names for fields of "DeIdCardFront" GenericDocument.
     */
    object FieldNames {

        const val BIRTHPLACE = "Birthplace"
        const val BIRTH_DATE = "BirthDate"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val MAIDEN_NAME = "MaidenName"
        const val NATIONALITY = "Nationality"
        const val PHOTO = "Photo"
        const val PIN = "PIN"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    companion object {

        /**
         * "DeIdCardFront" GenericDocument type.
         */
        const val DOCUMENT_TYPE: String = "DeIdCardFront"

        /**
         * "DeIdCardFront" normalized GenericDocument type.
         */
        const val DOCUMENT_NORMALIZED_TYPE: String = "DeIdCardFront"
    }

    /**
     * Overrides the base class's required type with the normalized constant, which matches
     * DOCUMENT_TYPE for this class.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Declaration order sets lookup order: BirthDate is resolved before Birthplace, the reverse of
     * the name objects, so when several required fields are missing the first one in this property
     * list is the one that throws.
     */
    val birthDate: TextFieldWrapper = document.fieldByTypeName("BirthDate")!!.let {
        TextFieldWrapper(it)
    }

    val birthplace: TextFieldWrapper = document.fieldByTypeName("Birthplace")!!.let {
        TextFieldWrapper(it)
    }

    val expiryDate: TextFieldWrapper = document.fieldByTypeName("ExpiryDate")!!.let {
        TextFieldWrapper(it)
    }

    val givenNames: TextFieldWrapper = document.fieldByTypeName("GivenNames")!!.let {
        TextFieldWrapper(it)
    }

    val id: TextFieldWrapper = document.fieldByTypeName("ID")!!.let {
        TextFieldWrapper(it)
    }

    /**
     * MaidenName is the only optional field: ?.let gives null instead of throwing when the lookup
     * finds nothing, so callers must null-check maidenName.
     */
    val maidenName: TextFieldWrapper? = document.fieldByTypeName("MaidenName")?.let {
        TextFieldWrapper(it)
    }

    val nationality: TextFieldWrapper = document.fieldByTypeName("Nationality")!!.let {
        TextFieldWrapper(it)
    }

    /**
     * Photo is wrapped as FieldWrapper rather than TextFieldWrapper, so no text accessors are
     * offered for it; Signature below is handled the same way.
     */
    val photo: FieldWrapper = document.fieldByTypeName("Photo")!!.let {
        FieldWrapper(it)
    }

    val pin: TextFieldWrapper = document.fieldByTypeName("PIN")!!.let {
        TextFieldWrapper(it)
    }

    val signature: FieldWrapper = document.fieldByTypeName("Signature")!!.let {
        FieldWrapper(it)
    }

    val surname: TextFieldWrapper = document.fieldByTypeName("Surname")!!.let {
        TextFieldWrapper(it)
    }
}
