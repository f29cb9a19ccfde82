package io.gallero.genericdocument.entity

/**
 * Gallero Generic-Document supported root document types. Not to be confused with [GenericDocument.Type]
 */
enum class RootDocumentType(val type: GenericDocument.Type) {
    /**
     * name, normalizedName and localizedName are the same string, equal to both the constant name
     * and the docProps key.
     */
    DeIdCardFront(
        type = GenericDocument.Type(
            name = "DeIdCardFront",
            normalizedName = "DeIdCardFront",
            localizedName = "DeIdCardFront",
        )
    ),
    DeIdCardBack(
        type = GenericDocument.Type(
            name = "DeIdCardBack",
            normalizedName = "DeIdCardBack",
            localizedName = "DeIdCardBack",
        )
    ),
    DePassport(
        type = GenericDocument.Type(
            name = "DePassport",
            normalizedName = "DePassport",
            localizedName = "DePassport",
        )
    ),
    DeDriverLicenseFront(
        type = GenericDocument.Type(
            name = "DeDriverLicenseFront",
            normalizedName = "DeDriverLicenseFront",
            localizedName = "DeDriverLicenseFront",
        )
    ),
    DeDriverLicenseBack(
        type = GenericDocument.Type(
            name = "DeDriverLicenseBack",
            normalizedName = "DeDriverLicenseBack",
            localizedName = "DeDriverLicenseBack",
        )
    );

    companion object {
        /**
         * All constants in declaration order. MRZ is not a root type here.
         */
        val ALL_TYPES = listOf(*values())
    }
}
