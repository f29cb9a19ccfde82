/*
 * Wraps a GenericDocument of type "DeDriverLicenseFront" as eleven properties, each built at
 * construction from the field whose type name matches a FieldNames constant. Nine use
 * TextFieldWrapper, while photo and signature use FieldWrapper instead. Every lookup uses !!, so
 * any absent field throws NullPointerException from the constructor. NormalizedFieldNames prefixes
 * each name with the document type to form dotted names.
 */
package io.gallero.genericdocument.entity

class DeDriverLicenseFront internal constructor(document: GenericDocument) : GenericDocumentWrapper(document) {

    override val requiredDocumentType: String get() = DOCUMENT_TYPE

    internal object FieldNames {
        const val BIRTHPLACE = "Birthplace"

        const val BIRTH_DATE = "BirthDate"

        const val EXPIRY_DATE = "ExpiryDate"

        const val GIVEN_NAMES = "GivenNames"

        const val ID = "ID"

        const val ISSUE_DATE = "IssueDate"

        const val ISSUING_AUTHORITY = "IssuingAuthority"

        const val LICENSE_CATEGORIES = "LicenseCategories"

        const val PHOTO = "Photo"

        const val SIGNATURE = "Signature"

        const val SURNAME = "Surname"
    }

    internal object NormalizedFieldNames {
        /**
         * Because DOCUMENT_NORMALIZED_TYPE equals DOCUMENT_TYPE, this evaluates to
         * "DeDriverLicenseFront.Birthplace"; every entry follows that pattern.
         */
        const val BIRTHPLACE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.BIRTHPLACE}"

        const val BIRTH_DATE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.BIRTH_DATE}"

        const val EXPIRY_DATE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.EXPIRY_DATE}"

        const val GIVEN_NAMES = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.GIVEN_NAMES}"

        const val ID = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ID}"

        const val ISSUE_DATE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ISSUE_DATE}"

        const val ISSUING_AUTHORITY = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.ISSUING_AUTHORITY}"

        const val LICENSE_CATEGORIES = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.LICENSE_CATEGORIES}"

        const val PHOTO = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.PHOTO}"

        const val SIGNATURE = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.SIGNATURE}"

        const val SURNAME = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.SURNAME}"
    }

    /**
     * Properties initialise in this declaration order, which differs from FieldNames order
     * (birthDate before birthplace); the first missing field throws and leaves later ones
     * unresolved.
     */
    val birthDate: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTH_DATE)!!)

    val birthplace: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTHPLACE)!!)

    val expiryDate: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.EXPIRY_DATE)!!)

    val givenNames: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.GIVEN_NAMES)!!)

    val id: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.ID)!!)

    val issueDate: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUE_DATE)!!)

    val issuingAuthority: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)!!)

    /**
     * License categories are wrapped here as a single text field, with no child documents, unlike
     * the Categories child tree on the back side.
     */
    val licenseCategories: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.LICENSE_CATEGORIES)!!)

    /**
     * Wrapped with FieldWrapper instead of TextFieldWrapper, as is signature.
     */
    val photo: FieldWrapper = FieldWrapper(document.fieldByTypeName(FieldNames.PHOTO)!!)

    val signature: FieldWrapper = FieldWrapper(document.fieldByTypeName(FieldNames.SIGNATURE)!!)

    val surname: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.SURNAME)!!)

    companion object {
        const val DOCUMENT_TYPE = "DeDriverLicenseFront"
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
