package io.gallero.sdk.genericdocument

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import io.gallero.genericdocument.entity.GenericDocument

/**
 * Wraps all information about a recognized GenericDocument.
 * @property status States all probable outcomes of the recognition operation.
 * @property croppedImage a [Bitmap] containing the cropped image of the document, if available.
 * @property document The recognized document. If this is `null` the document was not recognized or
 * not found (see [status]).
 */
data class GenericDocumentRecognitionResult(
    val status: RecognitionStatus,
    val croppedImage: Bitmap?,
    val document: GenericDocument?,
) : Parcelable {
    enum class RecognitionStatus {
        /**
         * The recognition operation finished without any error states.
         */
        Success,

        /**
         * A document was found.
         */
        SuccessFound,

        /**
         * No document was found.
         */
        ErrorNothingFound,

        /**
         * The document could not be cropped properly.
         */
        ErrorBadCrop,

        /**
         * The image is too blurry.
         */
        ErrorTooBlurry
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order here must match createFromParcel exactly. Status is written by name, so
        // renaming an enum constant makes older parcels fail in valueOf.
        parcel.writeString(status.name)
        if (croppedImage != null) {
            // A 1 or 0 marker comes before the bitmap so the reader knows whether to read one; a
            // null bitmap writes only the 0.
            parcel.writeInt(1)
            croppedImage.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(document, flags)
    }

    companion object {
        @SuppressLint("ParcelClassLoader")
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenericDocumentRecognitionResult> {
            override fun createFromParcel(parcel: Parcel): GenericDocumentRecognitionResult {
                // Reads status, the bitmap marker with its bitmap, then the document, in the same
                // order writeToParcel wrote them. An unknown status name throws
                // IllegalArgumentException.
                return GenericDocumentRecognitionResult(
                    RecognitionStatus.valueOf(parcel.readString()!!),
                    if (parcel.readInt() != 0) Bitmap.CREATOR.createFromParcel(parcel) else null,
                    parcel.readParcelable(GenericDocumentRecognitionResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<GenericDocumentRecognitionResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
