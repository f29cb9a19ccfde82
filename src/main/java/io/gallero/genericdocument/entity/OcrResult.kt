/*
 * Holds one recognised text string with its confidence, and lets Android pass it between
 * components as a Parcelable.
 */
package io.gallero.genericdocument.entity

import android.os.Parcel
import android.os.Parcelable

data class OcrResult(
    val text: String,
    val confidence: Float
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes, text then confidence, so the two must
     * change together. A null string read here throws at the !!.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readFloat())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeFloat(confidence)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OcrResult> = object : Parcelable.Creator<OcrResult> {
            override fun createFromParcel(parcel: Parcel): OcrResult {
                return OcrResult(parcel)
            }

            override fun newArray(size: Int): Array<OcrResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
