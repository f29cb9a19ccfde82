/*
 * Wraps the recognized payform fields and parcels them as a count followed by each field written
 * by RecognizedField, which Creator reads back in the same order.
 */
package io.gallero.sdk.core.payformscanner.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PayFormRecognitionResult(

    /**
     * List of detected payform fields
     */
    val payformFields: List<RecognizedField> = emptyList()

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(payformFields.size)
        // Fields are written in list order so createFromParcel can read them back one at a time
        // after the count.
        payformFields.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator : Parcelable.Creator<PayFormRecognitionResult> {

        /**
         * Reads the count first; a count of 0 gives the range 1..0, which is empty, so the list
         * comes back empty.
         */
        override fun createFromParcel(parcel: Parcel): PayFormRecognitionResult = with(parcel) {
            PayFormRecognitionResult(
                payformFields = (1..readInt()).map { RecognizedField.CREATOR.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int): Array<PayFormRecognitionResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayFormRecognitionResult> = Creator()
    }

}
