/*
 * Wraps one ImageFilterType as a FILTER operation and parcels it by the enum constant's name,
 * which Creator turns back into the constant with valueOf.
 */
package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

/**
 * Applies specific image filter on the given image
 *
 * @param filterType type of image Filter
 */
public data class FilterOperation(
  val filterType: ImageFilterType
) : Operation(operationType = OperationType.FILTER) {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    writeString(filterType.name)
  }

  public class Creator : Parcelable.Creator<FilterOperation> {
    override fun createFromParcel(source: Parcel): FilterOperation {
      // valueOf throws IllegalArgumentException if the stored name matches no ImageFilterType
      // constant, so writer and reader must share the same enum.
      return FilterOperation(ImageFilterType.valueOf(source.readString()!!))
    }

    override fun newArray(size: Int): Array<FilterOperation?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<FilterOperation> = Creator()
  }
}
