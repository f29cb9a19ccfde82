/*
 * Carries a document format name and a parse-success flag through Android parcels. writeToParcel
 * writes the string and then the flag as 1 or 0, and Creator reads them back in that same order,
 * so both methods must change together. CREATOR exposes the Creator under the field name that
 * Android's Parcelable lookup requires.
 */
package io.gallero.barcodescanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Base type for document data parsed from a barcode.
 */
open class BarCodeFormattedResult @JvmOverloads constructor(
    val documentFormat: String,
    var parsedSuccessful: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentFormat)
        parcel.writeInt(if (parsedSuccessful) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BarCodeFormattedResult> {
        override fun createFromParcel(parcel: Parcel): BarCodeFormattedResult {
            return BarCodeFormattedResult(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BarCodeFormattedResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarCodeFormattedResult> = Creator()
    }
}
