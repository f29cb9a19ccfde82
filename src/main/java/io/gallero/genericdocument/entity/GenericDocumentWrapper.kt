package io.gallero.genericdocument.entity

open class GenericDocumentWrapper(val document: GenericDocument) {
    init {
        // Runs in the base constructor, so an override of getRequiredDocumentType must not read
        // the subclass's own properties. A null result accepts any document type.
        if (getRequiredDocumentType() != null && document.type.name != getRequiredDocumentType())
            throw Error("Document wrapper expects ${getRequiredDocumentType()} document type but was given ${document.type}")
    }

    open fun getRequiredDocumentType(): String? = null
}
