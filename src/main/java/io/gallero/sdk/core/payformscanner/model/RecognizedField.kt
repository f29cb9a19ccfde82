/*
 * Parcels a payform field as its token type's enum name and then its value string, and Creator
 * reads both back in that same order.
 */
package io.gallero.sdk.core.payformscanner.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Model for the field of a bank-transfer form (payform), e.g. the IBAN, BIC, sender's name etc.
 */
@Keep
data class RecognizedField(val tokenType: TokenType, val value: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(tokenType.name)
        writeString(value)
    }

    class Creator : Parcelable.Creator<RecognizedField> {

        override fun createFromParcel(parcel: Parcel): RecognizedField = with(parcel) {
            // valueOf rebuilds the enum from the stored name and throws if no constant has that
            // name; the non-null assertions throw if either string was read as null.
            RecognizedField(TokenType.valueOf(readString()!!), readString()!!)
        }

        override fun newArray(size: Int): Array<RecognizedField?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecognizedField> = Creator()
    }
}
