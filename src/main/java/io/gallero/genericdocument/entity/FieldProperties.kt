/*
 * Holds a default display text and display state and round-trips both through a Parcel, the text
 * first and then the state's enum name.
 */
package io.gallero.genericdocument.entity

import android.os.Parcel
import android.os.Parcelable

data class FieldProperties(
    val defaultDisplayText: String,
    val defaultDisplayState: DisplayState
) : Parcelable {
    enum class DisplayState() { Hidden, VisibleIfNotEmpty, AlwaysVisible }

    /**
     * The state comes back through DisplayState.valueOf, so the stored name must match a constant
     * exactly or reading throws IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!.let { DisplayState.valueOf(it) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(defaultDisplayText)
            writeString(defaultDisplayState.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FieldProperties> = object : Parcelable.Creator<FieldProperties> {
            override fun createFromParcel(parcel: Parcel): FieldProperties {
                return FieldProperties(parcel)
            }

            override fun newArray(size: Int): Array<FieldProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
