package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

/**
 * Resizes the image proportionally to the given [maxSize] in long edge.
 *
 * @param maxSize max size of the long edge
 */
public data class ResizeOperation(
  val maxSize: Int
) : Operation(operationType = OperationType.RESIZE) {

  /**
   * No bound is checked here, so a zero or negative maxSize is accepted as given.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    // The single int written here is the only value the Creator reads back.
    writeInt(maxSize)
  }

  public class Creator : Parcelable.Creator<ResizeOperation> {
    override fun createFromParcel(source: Parcel): ResizeOperation {
      return ResizeOperation(source.readInt())
    }

    override fun newArray(size: Int): Array<ResizeOperation?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ResizeOperation> = Creator()
  }
}
