/*
 * Turns a GenericDocument into a typed wrapper chosen by its root type name; wrap is an extension
 * shortcut for the same mapping.
 */
package io.gallero.genericdocument.entity

object GenericDocumentLibrary {

    fun GenericDocument.wrap(): GenericDocumentWrapper {
        return wrapperFromGenericDocument(this)
    }

    fun wrapperFromGenericDocument(genericDocument: GenericDocument): GenericDocumentWrapper {
        // Matching is exact on the type name; any name not listed here throws AssertionError
        // instead of returning a generic wrapper.
        return when (genericDocument.type.name) {
            "DeIdCardFront" -> DeIdCardFront(genericDocument)
            "DePassport" -> DePassport(genericDocument)
            "DeDriverLicenseBack" -> DeDriverLicenseBack(genericDocument)
            "DeIdCardBack" -> DeIdCardBack(genericDocument)
            "DeDriverLicenseFront" -> DeDriverLicenseFront(genericDocument)
            else -> throw AssertionError("Unsupported root document type")
        }
    }
}
