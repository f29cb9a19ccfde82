/*
 * Pairs one field type with its text value and parcels it as two strings, type name then value,
 * which the Creator reads in that order.
 */
package io.gallero.barcodescanner.model.swissqr

import android.os.Parcel
import android.os.Parcelable

/**
 * With no arguments, a field defaults to type Amount and an empty value.
 */
data class SwissQRDocumentField(var type: SwissQRDocumentFieldType = SwissQRDocumentFieldType.Amount,
                                var value: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(value)
    }

    class Creator : Parcelable.Creator<SwissQRDocumentField> {
        override fun createFromParcel(parcel: Parcel): SwissQRDocumentField {
            // valueOf throws on a type name absent from SwissQRDocumentFieldType, and each !!
            // throws on a null string, so a read value is never null.
            return SwissQRDocumentField(SwissQRDocumentFieldType.valueOf(parcel.readString()!!), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SwissQRDocumentField?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwissQRDocumentField> = Creator()
    }
}
