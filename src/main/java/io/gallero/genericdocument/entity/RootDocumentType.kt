/*
 * Enumerates the five root document types. Each one carries a GenericDocument.Type whose name,
 * normalizedName and fullName all equal the constant's own name, and ALL_TYPES lists them in
 * declaration order.
 */
package io.gallero.genericdocument.entity

/**
 * Gallero Generic-Document supported root document types. Not to be confused with [GenericDocument.Type]
 */
enum class RootDocumentType(val type: GenericDocument.Type) {
    DeIdCardFront(
        type = GenericDocument.Type(
            name = "DeIdCardFront",
            normalizedName = "DeIdCardFront",
            fullName = "DeIdCardFront",
        )
    ),
    DeIdCardBack(
        type = GenericDocument.Type(
            name = "DeIdCardBack",
            normalizedName = "DeIdCardBack",
            fullName = "DeIdCardBack",
        )
    ),
    DePassport(
        type = GenericDocument.Type(
            name = "DePassport",
            normalizedName = "DePassport",
            fullName = "DePassport",
        )
    ),
    DeDriverLicenseFront(
        type = GenericDocument.Type(
            name = "DeDriverLicenseFront",
            normalizedName = "DeDriverLicenseFront",
            fullName = "DeDriverLicenseFront",
        )
    ),
    DeDriverLicenseBack(
        type = GenericDocument.Type(
            name = "DeDriverLicenseBack",
            normalizedName = "DeDriverLicenseBack",
            fullName = "DeDriverLicenseBack",
        )
    );

    companion object {
        /**
         * values() returns a fresh array in declaration order on every call. Spreading it into
         * listOf builds the read-only list once, when the companion is first used.
         */
        val ALL_TYPES = listOf(*values())
    }
}
