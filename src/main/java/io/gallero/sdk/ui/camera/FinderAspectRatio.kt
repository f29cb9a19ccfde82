/*
 * A width:height pair for the finder that can be passed in a Parcel or by Java serialization.
 * Equality, hashing, text form and parceling all use only the two doubles.
 */
package io.gallero.sdk.ui.camera

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Aspect ratio of the finder window (overlay) of the Camera UI.
 */
class FinderAspectRatio(
    /**
     * Width part of the ratio.
     */
    val width: Double,
    /**
     * Height part of the ratio.
     */
    val height: Double
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinderAspectRatio) return false
        // compareTo makes NaN equal to NaN and 0.0 differ from -0.0, which agrees with
        // Double.hashCode below.
        if (width.compareTo(other.width) != 0) return false
        if (height.compareTo(other.height) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "FinderAspectRatio(width=$width, height=$height)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order (width, then height) must match the read order in createFromParcel.
        dest.writeDouble(width)
        dest.writeDouble(height)
    }

    /**
     * Compiles to the static CREATOR field that the Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<FinderAspectRatio> {
        override fun createFromParcel(parcel: Parcel): FinderAspectRatio {
            return FinderAspectRatio(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<FinderAspectRatio?> {
            return arrayOfNulls(size)
        }
    }
}
