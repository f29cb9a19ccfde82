package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

/**
 * Rotates the image by specific degrees.
 *
 * @param degrees rotation in degrees. Value should be positive and divisible to 90.
 */
public data class RotateOperation(val degrees: Int) : Operation(operationType = OperationType.ROTATE) {

  init {
    // Accepts 0, 90, 180, 270, and also multiples above 360 such as 450; negatives such as -90 are
    // rejected.
    require(degrees % 90 == 0 && degrees >= 0) { "value should be positive and divisible to 90" }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    writeInt(degrees)
  }

  public class Creator : Parcelable.Creator<RotateOperation> {
    /**
     * Building through the constructor reruns the check, so a parcel holding invalid degrees
     * throws IllegalArgumentException.
     */
    override fun createFromParcel(source: Parcel): RotateOperation = RotateOperation(source.readInt())
    override fun newArray(size: Int): Array<RotateOperation?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<RotateOperation> = Creator()
  }
}
