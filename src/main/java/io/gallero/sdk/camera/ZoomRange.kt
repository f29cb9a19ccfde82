package io.gallero.sdk.camera

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Data Transfere Class, used in the [GalleroCameraView.setOpticalZoomRange] method and
 * contains the data for the minimum and maximum zoom scale values while using the [GalleroCameraView].
 * [minZoomFactor] is the minimum optical zoom scale value (a float between 0 and 1) that we can zoom out to.
 * [maxZoomFactor] is the maximum optical zoom scale value (a float between 0 and 1) that we can zoom in to.
 */
data class ZoomRange(val minZoomFactor: Float = 0.0f, val maxZoomFactor: Float = 1.0f) : Parcelable, Serializable {

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The write order, min then max, must match the read order in createFromParcel.
        writeFloat(minZoomFactor)
        writeFloat(maxZoomFactor)
    }

    companion object CREATOR : Parcelable.Creator<ZoomRange> {
        /**
         * Arguments are evaluated left to right, so the first read is minZoomFactor. Nothing is
         * validated here; setOpticalZoomRange checks the bounds.
         */
        override fun createFromParcel(inParcel: Parcel): ZoomRange = ZoomRange(
                inParcel.readFloat(),
                inParcel.readFloat())

        override fun newArray(size: Int): Array<ZoomRange?> = arrayOfNulls(size)
    }
}
