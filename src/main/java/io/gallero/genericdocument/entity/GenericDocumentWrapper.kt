package io.gallero.genericdocument.entity

open class GenericDocumentWrapper(val document: GenericDocument) {
    init {
        // Runs in the base constructor, so an override of requiredDocumentType must not read
        // the subclass's own properties. A null result accepts any document type.
        if (requiredDocumentType != null && document.type.name != requiredDocumentType)
            throw Error("Document wrapper expects ${requiredDocumentType} document type but was given ${document.type}")
    }

    open val requiredDocumentType: String?
        get() = null
}
