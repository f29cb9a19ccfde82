/*
 * Result of an ID document scan: a status, the detected document type, the recognised fields, and
 * an optional cropped image and GenericDocument. Each field carries its type, an optional image of
 * where it came from, its text with a confidence, and a validated flag. Field types cover both
 * visual fields and the parts of the machine-readable zone.
 */
package io.gallero.idcardscanner

import android.graphics.Bitmap

import io.gallero.genericdocument.entity.GenericDocument

data class IdScanResult(
        val status: RecognitionStatus,
        val documentType: DocumentType,
        val fields: List<Field>,
        val croppedImage: Bitmap?,
        val document: GenericDocument?
) {
    data class Field(
            val type: Type,
            val visualSource: Bitmap?,
            val text: String?,
            val textConfidence: Float,
            val validated: Boolean
    ) {
        enum class Type {
            Invalid,
            ID,
            Surname,
            GivenNames,
            MaidenName,
            BirthDate,
            Nationality,
            Birthplace,
            ExpiryDate,
            PIN,
            EyeColor,
            Height,
            IssueDate,
            IssuingAuthority,
            Address,
            Pseudonym,
            MRZ,
            PassportType,
            CountryCode,
            Gender,
            Signature,
            Photo,
            MRZTravelDocType,
            MRZTravelDocTypeVariant,
            MRZIssuingAuthority,
            MRZDocumentNumber,
            MRZOptional1,
            MRZBirthDate,
            MRZGender,
            MRZExpiryDate,
            MRZNationality,
            MRZOptional2,
            MRZSurname,
            MRZGivenNames,
            MRZCheckDigit;

            /**
             * True for the thirteen types from MRZTravelDocType to MRZCheckDigit; MRZ itself is
             * not in the list, so MRZ.isMrzType() is false. A new array is built on every call.
             */
            fun isMrzType(): Boolean { return this in arrayOf(
                MRZTravelDocType, MRZTravelDocTypeVariant, MRZIssuingAuthority, MRZDocumentNumber, MRZOptional1,
                MRZBirthDate, MRZGender, MRZExpiryDate, MRZNationality, MRZOptional2,
                MRZSurname, MRZGivenNames, MRZCheckDigit
            ) }
        }
    }

    /**
     * Each type holds an explicit integer id; Junk uses -1, outside the 0 to 4 range of the real
     * document types.
     */
    enum class DocumentType(val id: Int) {
        DeIdBack(0),
        DeIdFront(1),
        DePassport(2),
        DeDriverLicenseFront(3),
        DeDriverLicenseBack(4),
        Junk(-1);
    }

    enum class RecognitionStatus {
        Success,
        SuccessFound,
        ErrorNothingFound,
        ErrorBadCrop,
        ErrorTooBlurry;
    }
}
