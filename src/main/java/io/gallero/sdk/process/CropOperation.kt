/*
 * Holds the crop polygon as a CROP operation and parcels it: the point count is written first,
 * then each PointF, and Creator reads the count back and restores that many points in the same
 * order.
 */
package io.gallero.sdk.process

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Parameters and polygon positions for cropping an image
 *
 * @param polygon polygon positions for cropping an image
 */
public data class CropOperation(
  val polygon: List<PointF>
) : Operation(operationType = OperationType.CROP) {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    writeInt(polygon.size)
    polygon.forEach { writeParcelable(it, flags) }
  }

  public class Creator : Parcelable.Creator<CropOperation> {
    override fun createFromParcel(source: Parcel): CropOperation = source.run {
      val size = readInt()
      val pointCollection: MutableList<PointF?> = ArrayList(size)
      // Runs size times, e.g. size 3 gives i = 3, 2, 1; i itself is unused, so points keep their
      // written order.
      for (i in size downTo 1) {
        pointCollection.add(readParcelable(CropOperation::class.java.classLoader))
      }
      return CropOperation(pointCollection as List<PointF>)
    }

    override fun newArray(size: Int): Array<CropOperation?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CropOperation> = Creator()
  }
}
