package io.gallero.sdk.core.contourdetector

import android.os.Parcel
import android.os.Parcelable

/**
 * See ContourDetector.setRequiredPageRatios().
 */
data class PageAspectRatio
/**
 * The aspect ratio of a paper page. The aspect ratio is defined by width / height.
 * Therefore, a DIN A4 page has an aspect ratio of 1/sqrt(2).
 */
(val width: Double, val height: Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Width is written before height. createFromParcel must read them back in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(width)
        parcel.writeDouble(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageAspectRatio> = PageAspectRatioCreator()
    }

    class PageAspectRatioCreator : Parcelable.Creator<PageAspectRatio> {
        override fun createFromParcel(`in`: Parcel): PageAspectRatio {
            // Arguments are evaluated left to right, so the first readDouble becomes width.
            return PageAspectRatio(`in`.readDouble(), `in`.readDouble())
        }
        override fun newArray(size: Int): Array<PageAspectRatio?> {
            return arrayOfNulls(size)
        }
    }
}
