/*
 * Describes one scanned page, which can be passed in a Parcel or serialized. It holds an id, a
 * detected polygon of points, a detection status, a chosen filter, an image size limit, tune
 * operations and a filter order. writeToParcel and createFromParcel share one fixed field order,
 * with lists written as a count followed by their elements.
 */
package io.gallero.sdk.persistence

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.TuneOperation
import java.io.Serializable
import java.util.UUID

data class Page(
    val pageId: String = UUID.randomUUID().toString(),
    val polygon: List<PointF> = emptyList(),
    val detectionStatus: DetectionResult = DetectionResult.OK,
    val filter: ImageFilterType = ImageFilterType.NONE,
    val documentImageSizeLimit: Size = Size(),
    val tunes: List<TuneOperation> = emptyList(),
    val filterOrder: Int = 0
) : Parcelable, Serializable {

    /**
     * For callers that have no tunes or filter order; it fills in an empty tune list and a
     * filterOrder of 0.
     */
    constructor(
        pageId: String,
        polygon: List<PointF>,
        detectionStatus: DetectionResult,
        filter: ImageFilterType,
        documentImageSizeLimit: Size
    ) : this(pageId, polygon, detectionStatus, filter, documentImageSizeLimit, emptyList(), 0)

    /**
     * Both sides default to Int.MAX_VALUE. Size implements only Serializable, not Parcelable.
     */
    data class Size(val width: Int = Int.MAX_VALUE, val height: Int = Int.MAX_VALUE) : Serializable

    override fun describeContents(): Int = 0

    /**
     * documentImageSizeLimit goes through writeSerializable because Size is not Parcelable. The
     * order of these writes is the order createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(pageId)
        writeInt(polygon.size)
        val pointsIterator = polygon.iterator()
        while (pointsIterator.hasNext()) {
            writeParcelable(pointsIterator.next(), flags)
        }
        writeString(detectionStatus.name)
        writeString(filter.name)
        writeSerializable(documentImageSizeLimit)
        writeInt(tunes.size)
        val tuneIterator = tunes.iterator()
        while (tuneIterator.hasNext()) {
            writeParcelable(tuneIterator.next(), flags)
        }
        writeInt(filterOrder)
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        /**
         * This mirrors writeToParcel step by step. The enums are rebuilt with valueOf from their
         * stored names, and the polygon and tunes each read a count and then that many
         * parcelables.
         */
        override fun createFromParcel(parcel: Parcel): Page = Page(
            pageId = parcel.readString()!!,
            polygon = (0 until parcel.readInt()).map { parcel.readParcelable<PointF>(Page::class.java.classLoader) as PointF },
            detectionStatus = parcel.readString()!!.let { DetectionResult.valueOf(it) },
            filter = parcel.readString()!!.let { ImageFilterType.valueOf(it) },
            documentImageSizeLimit = parcel.readSerializable() as Size,
            tunes = (0 until parcel.readInt()).map { parcel.readParcelable<TuneOperation>(Page::class.java.classLoader) as TuneOperation },
            filterOrder = parcel.readInt()
        )

        override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
    }
}
