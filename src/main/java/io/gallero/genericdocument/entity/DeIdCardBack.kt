/*
 * Wraps a GenericDocument of type "DeIdCardBack" and exposes its text fields and its MRZ child
 * document as typed wrappers, each resolved once when the object is built. Field lookups pass
 * literal type names that match the FieldNames constants, while NormalizedFieldNames holds the
 * same names prefixed with the document type and a dot. Every field and the MRZ child are read
 * with !!, so constructing the wrapper throws NullPointerException if any of them is absent.
 */
package io.gallero.genericdocument.entity

/**
 * Wrapper class for "DeIdCardBack" GenericDocument.
 */
class DeIdCardBack(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Normalized names for fields and children documents of "DeIdCardBack" GenericDocument.
     */
    object NormalizedFieldNames {

        /**
         * Normalized field names.
         */
        const val ADDRESS = "DeIdCardBack.Address"
        const val EYE_COLOR = "DeIdCardBack.EyeColor"
        const val HEIGHT = "DeIdCardBack.Height"
        const val ISSUE_DATE = "DeIdCardBack.IssueDate"
        const val ISSUING_AUTHORITY = "DeIdCardBack.IssuingAuthority"
        const val PSEUDONYM = "DeIdCardBack.Pseudonym"
        const val RAW_MRZ = "DeIdCardBack.RawMRZ"
    }

    /**
     * Non-normalized names for fields of "DeIdCardBack" GenericDocument.
     */
    object FieldNames {

        /**
         * These are the plain names that fieldByTypeName is called with below, but the lookups
         * repeat the literals instead of referencing these constants, so a change here must be
         * copied there by hand.
         */
        const val ADDRESS = "Address"
        const val EYE_COLOR = "EyeColor"
        const val HEIGHT = "Height"
        const val ISSUE_DATE = "IssueDate"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val PSEUDONYM = "Pseudonym"
        const val RAW_MRZ = "RawMRZ"
    }

    companion object {

        /**
         * "DeIdCardBack" GenericDocument type.
         */
        const val DOCUMENT_TYPE: String = "DeIdCardBack"

        /**
         * "DeIdCardBack" normalized GenericDocument type.
         */
        const val DOCUMENT_NORMALIZED_TYPE: String = "DeIdCardBack"
    }

    /**
     * Overrides the base class's required type with the normalized constant, which for this class
     * is the same string as DOCUMENT_TYPE.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Properties initialize in declaration order during construction, so a missing Address stops
     * the build before any later field is looked up.
     */
    val address: TextFieldWrapper = document.fieldByTypeName("Address")!!.let {
        TextFieldWrapper(it)
    }

    val eyeColor: TextFieldWrapper = document.fieldByTypeName("EyeColor")!!.let {
        TextFieldWrapper(it)
    }

    val height: TextFieldWrapper = document.fieldByTypeName("Height")!!.let {
        TextFieldWrapper(it)
    }

    val issueDate: TextFieldWrapper = document.fieldByTypeName("IssueDate")!!.let {
        TextFieldWrapper(it)
    }

    val issuingAuthority: TextFieldWrapper = document.fieldByTypeName("IssuingAuthority")!!.let {
        TextFieldWrapper(it)
    }

    val pseudonym: TextFieldWrapper = document.fieldByTypeName("Pseudonym")!!.let {
        TextFieldWrapper(it)
    }

    val rawMRZ: TextFieldWrapper = document.fieldByTypeName("RawMRZ")!!.let {
        TextFieldWrapper(it)
    }

    /**
     * The MRZ is searched among child documents by the type string "MRZ", not among fields; a card
     * back without that child fails the same way a missing field does.
     */
    val mrz: MRZ = document.childByDocumentType("MRZ")!!.let {
        MRZ(it)
    }
}
