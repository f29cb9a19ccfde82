/*
 * Holds the result of an ID document scan and lets it cross Parcel boundaries. The result holds a
 * status, a document type, the recognized visual fields, the MRZ fields and check digits, and an
 * optional cropped image. writeToParcel writes each enum by its name and each list with its size
 * first. It writes a 1 or 0 marker before the optional bitmap. CREATOR.createFromParcel reads the
 * same items in the same order, so any change to one side must be made on the other too. Field
 * follows the same pattern for its own four values.
 */
package io.gallero.sdk.idcardscanner

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import io.gallero.mrzscanner.model.MRZCheckDigit
import io.gallero.mrzscanner.model.MRZField

data class IdScanResult(
    val status: RecognitionStatus,
    val documentType: DocumentType,
    val fields: List<Field>,
    val mrzFields: List<MRZField>,
    val mrzCheckDigits: List<MRZCheckDigit>,
    val croppedImage: Bitmap?
) : Parcelable {

    /**
     * One recognized region of the document: its type, the bitmap it was read from, the text found
     * there (nullable), and a confidence for that text.
     */
    data class Field(
        val type: Type,
        val visualSource: Bitmap,
        val text: String?,
        val textConfidence: Float
    ) : Parcelable {
        enum class Type {
            Invalid,
            ID,
            Surname,
            MaidenName,
            GivenNames,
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
            Photo
        }

        override fun describeContents(): Int = 0

        /**
         * The write order (type name, bitmap, text, float) must match Field.createFromParcel
         * exactly. A null text is written and read back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type.name)
            visualSource.writeToParcel(dest, 0)
            dest.writeString(text)
            dest.writeFloat(textConfidence)
        }

        companion object CREATOR : Parcelable.Creator<Field> {
            /**
             * Type.valueOf throws IllegalArgumentException for a stored name that is not a current
             * constant, so renaming a constant stops parcels holding the old name from being read.
             */
            override fun createFromParcel(parcel: Parcel): Field = Field(
                type = parcel.readString()!!.let { Type.valueOf(it) },
                visualSource = Bitmap.CREATOR.createFromParcel(parcel)!!,
                text = parcel.readString(),
                textConfidence = parcel.readFloat()
            )

            override fun newArray(size: Int): Array<Field?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Each list is written with its size first so the reader knows how many items follow. For
     * example, two MRZ fields produce the int 2 followed by two parcelables.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(status.name)
        writeString(documentType.name)

        writeInt(fields.size)
        val fieldsDescriptionsIterator = fields.iterator()
        while (fieldsDescriptionsIterator.hasNext()) {
            // Fields are written inline through their own writeToParcel, with no class name. That
            // is why the reader calls Field.CREATOR directly instead of readParcelable.
            fieldsDescriptionsIterator.next().writeToParcel(dest, 0)
        }

        writeInt(mrzFields.size)
        val mrzFieldsIterator = mrzFields.iterator()
        while (mrzFieldsIterator.hasNext()) {
            // writeParcelable also records the class name, which is why the reader needs
            // readParcelable with a class loader for these items.
            writeParcelable(mrzFieldsIterator.next(), flags)
        }

        writeInt(mrzCheckDigits.size)
        val mrzCheckDigitsIterator = mrzCheckDigits.iterator()
        while (mrzCheckDigitsIterator.hasNext()) {
            writeParcelable(mrzCheckDigitsIterator.next(), flags)
        }

        // The int marker tells the reader whether bitmap data follows: 1 means a bitmap was
        // written, 0 means croppedImage was null.
        if (croppedImage != null) {
            writeInt(1)
            croppedImage.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
    }

    enum class RecognitionStatus {
        Success,                        // Success recognition
        SuccessFound,
        ErrorNothingFound,              // No success parse the source data
        ErrorBadCrop,
        ErrorTooBlurry                  // An image is too blurry to be analysed
    }

    enum class DocumentType {
        DeIdBack,
        DeIdFront,
        DePassport,
        Junk;

        companion object {
            /**
             * Holds every DocumentType except Junk.
             */
            val scannableTypes: List<DocumentType> = listOf(
                DeIdFront,
                DeIdBack,
                DePassport
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<IdScanResult> {
        /**
         * Kotlin evaluates the named arguments in the order written, and that order matches the
         * write sequence. Reordering these lines would read values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = IdScanResult(
            status = parcel.readString()!!.let { RecognitionStatus.valueOf(it) },
            documentType = parcel.readString()!!.let { DocumentType.valueOf(it) },
            fields = (0 until parcel.readInt()).map { Field.CREATOR.createFromParcel(parcel)!! },
            mrzFields = (0 until parcel.readInt()).map { parcel.readParcelable<MRZField>(IdScanResult::class.java.classLoader) as MRZField },
            mrzCheckDigits = (0 until parcel.readInt()).map { parcel.readParcelable<MRZCheckDigit>(IdScanResult::class.java.classLoader) as MRZCheckDigit },
            croppedImage = if (parcel.readInt() != 0) Bitmap.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<IdScanResult?> = arrayOfNulls(size)
    }
}
