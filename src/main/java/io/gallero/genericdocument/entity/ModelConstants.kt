/*
 * Holds two lookup tables of display metadata, keyed by dotted paths that start with a document
 * type name. fieldProps gives each field a human label and a DisplayState, and docProps gives each
 * document or sub-document a label. The keys share the "Type.Field" shape of
 * MRZ.NormalizedFieldNames, so a normalized name such as "MRZ.Surname" can be used directly as a
 * fieldProps key. The object is internal, so only this module can read the tables. Both maps are
 * built from literal pairs, so an entry changes only by editing these literals.
 */
package io.gallero.genericdocument.entity

/**
 * Kotlin initialises an object on first access. Both maps are therefore built once, the first time
 * either table is read, and every later caller shares those same instances.
 */
internal object ModelConstants {

    /**
     * Maps a field path to its display label and visibility. Map.get returns null for a key not
     * listed here, so callers must cope with unknown fields. Every MRZ entry is Hidden, and
     * DeIdCardFront.MaidenName is the only VisibleIfNotEmpty entry; all other entries are
     * AlwaysVisible or Hidden one by one. The same label recurs under several types: "Birth date"
     * appears under four of them, because each entry is keyed by its full path. The last three
     * keys have three segments, so a lookup for them must join type, "Category" and field name
     * with dots.
     */
    val fieldProps: Map<String, FieldProperties> = mapOf(
        "DeIdCardFront.BirthDate" to FieldProperties("Birth date", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.Birthplace" to FieldProperties("Birthplace", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.ExpiryDate" to FieldProperties("Expiry date", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.GivenNames" to FieldProperties("Given names", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.ID" to FieldProperties("Document ID", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.MaidenName" to FieldProperties("Maiden name", FieldProperties.DisplayState.VisibleIfNotEmpty),
        "DeIdCardFront.Nationality" to FieldProperties("Nationality", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.PIN" to FieldProperties("PIN", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.Photo" to FieldProperties("Photo image", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.Signature" to FieldProperties("Signature image", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardFront.Surname" to FieldProperties("Surname", FieldProperties.DisplayState.AlwaysVisible),
        "MRZ.BirthDate" to FieldProperties("Birth date", FieldProperties.DisplayState.Hidden),
        "MRZ.CheckDigit" to FieldProperties("Check digit", FieldProperties.DisplayState.Hidden),
        "MRZ.DocumentNumber" to FieldProperties("Document number", FieldProperties.DisplayState.Hidden),
        "MRZ.ExpiryDate" to FieldProperties("Expiry date", FieldProperties.DisplayState.Hidden),
        "MRZ.Gender" to FieldProperties("Gender", FieldProperties.DisplayState.Hidden),
        "MRZ.GivenNames" to FieldProperties("Given names", FieldProperties.DisplayState.Hidden),
        "MRZ.IssuingAuthority" to FieldProperties("Issuing authority", FieldProperties.DisplayState.Hidden),
        "MRZ.Nationality" to FieldProperties("Nationality", FieldProperties.DisplayState.Hidden),
        "MRZ.Optional1" to FieldProperties("Optional field 1", FieldProperties.DisplayState.Hidden),
        "MRZ.Optional2" to FieldProperties("Optional field 2", FieldProperties.DisplayState.Hidden),
        "MRZ.Surname" to FieldProperties("Surname", FieldProperties.DisplayState.Hidden),
        "MRZ.TravelDocType" to FieldProperties("Travel document type", FieldProperties.DisplayState.Hidden),
        "MRZ.TravelDocTypeVariant" to FieldProperties("Travel document type variant", FieldProperties.DisplayState.Hidden),
        "DeIdCardBack.Address" to FieldProperties("Address", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardBack.EyeColor" to FieldProperties("Eye color", FieldProperties.DisplayState.Hidden),
        "DeIdCardBack.Height" to FieldProperties("Height", FieldProperties.DisplayState.Hidden),
        "DeIdCardBack.IssueDate" to FieldProperties("Issue date", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardBack.IssuingAuthority" to FieldProperties("Issuing authority", FieldProperties.DisplayState.AlwaysVisible),
        "DeIdCardBack.Pseudonym" to FieldProperties("Pseudonym", FieldProperties.DisplayState.Hidden),
        "DeIdCardBack.RawMRZ" to FieldProperties("Raw MRZ text value", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.BirthDate" to FieldProperties("Birth date", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.Birthplace" to FieldProperties("Birthplace", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.CountryCode" to FieldProperties("Country code", FieldProperties.DisplayState.Hidden),
        "DePassport.ExpiryDate" to FieldProperties("Expiry date", FieldProperties.DisplayState.Hidden),
        "DePassport.Gender" to FieldProperties("Gender", FieldProperties.DisplayState.Hidden),
        "DePassport.GivenNames" to FieldProperties("Given names", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.ID" to FieldProperties("Document ID", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.IssueDate" to FieldProperties("Issue date", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.IssuingAuthority" to FieldProperties("Issuing authority", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.MaidenName" to FieldProperties("Maiden name", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.Nationality" to FieldProperties("Nationality", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.PassportType" to FieldProperties("Passport type", FieldProperties.DisplayState.Hidden),
        "DePassport.Photo" to FieldProperties("Photo image", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.RawMRZ" to FieldProperties("Raw MRZ text value", FieldProperties.DisplayState.AlwaysVisible),
        "DePassport.Signature" to FieldProperties("Signature image", FieldProperties.DisplayState.Hidden),
        "DePassport.Surname" to FieldProperties("Surname", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.BirthDate" to FieldProperties("Birth date", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.Birthplace" to FieldProperties("Birthplace", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.ExpiryDate" to FieldProperties("Expiry date", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.GivenNames" to FieldProperties("Given names", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.ID" to FieldProperties("Document ID", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.IssueDate" to FieldProperties("Issue date", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.IssuingAuthority" to FieldProperties("Issuing authority", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.LicenseCategories" to FieldProperties("Driver's license categories", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.Photo" to FieldProperties("Photo image", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.Signature" to FieldProperties("Signature image", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseFront.Surname" to FieldProperties("Surname", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseBack.Restrictions" to FieldProperties("Driver's license restrictions", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseBack.Category.Restrictions" to FieldProperties("Restrictions", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseBack.Category.ValidFrom" to FieldProperties("Valid from", FieldProperties.DisplayState.AlwaysVisible),
        "DeDriverLicenseBack.Category.ValidUntil" to FieldProperties("Valid until", FieldProperties.DisplayState.AlwaysVisible)
    )

    /**
     * Maps a document path to its display label. The top-level keys are the five RootDocumentType
     * names plus "MRZ". The DeDriverLicenseBack.Categories key and the keys below it add one dot
     * segment per level; for example, "DeDriverLicenseBack.Categories" plus ".C1E" gives the key
     * labelled "C1E". An absent key yields null from Map.get. mapOf keeps insertion order when
     * iterating, and a repeated key keeps only the last pair, in this table as in fieldProps, so
     * any new entry needs a key that is not already present.
     */
    val docProps: Map<String, DocumentProperties> = mapOf(
        "DeIdCardFront" to DocumentProperties("German ID Card, Front Side"),
        "MRZ" to DocumentProperties("MRZ Fields"),
        "DeIdCardBack" to DocumentProperties("German ID Card, Back Side"),
        "DePassport" to DocumentProperties("German Travel passport"),
        "DeDriverLicenseFront" to DocumentProperties("German Driver License, Front Side"),
        "DeDriverLicenseBack" to DocumentProperties("German Driver License, Backside"),
        "DeDriverLicenseBack.Categories" to DocumentProperties("Categories"),
        "DeDriverLicenseBack.Categories.A" to DocumentProperties("A"),
        "DeDriverLicenseBack.Categories.A1" to DocumentProperties("A1"),
        "DeDriverLicenseBack.Categories.A2" to DocumentProperties("A2"),
        "DeDriverLicenseBack.Categories.B" to DocumentProperties("B"),
        "DeDriverLicenseBack.Categories.B1" to DocumentProperties("B1"),
        "DeDriverLicenseBack.Categories.BE" to DocumentProperties("BE"),
        "DeDriverLicenseBack.Categories.C" to DocumentProperties("C"),
        "DeDriverLicenseBack.Categories.C1" to DocumentProperties("C1"),
        "DeDriverLicenseBack.Categories.C1E" to DocumentProperties("C1E"),
        "DeDriverLicenseBack.Categories.CE" to DocumentProperties("CE"),
        "DeDriverLicenseBack.Categories.D" to DocumentProperties("D"),
        "DeDriverLicenseBack.Categories.D1" to DocumentProperties("D1"),
        "DeDriverLicenseBack.Categories.D1E" to DocumentProperties("D1E"),
        "DeDriverLicenseBack.Categories.DE" to DocumentProperties("DE"),
        "DeDriverLicenseBack.Categories.L" to DocumentProperties("L"),
        "DeDriverLicenseBack.Categories.M" to DocumentProperties("M"),
        "DeDriverLicenseBack.Categories.T" to DocumentProperties("T")
    )
}
