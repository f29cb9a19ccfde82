package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

/**
 * Applies corresponding [tuneType] to image
 *
 * @param tuneType type of [ImageFilterTuneType], which will be applied to image
 * @param numValue fixed numerical value for [tuneType]
 */
public data class TuneOperation(
  val tuneType: ImageFilterTuneType,
  val numValue: Float
) : Operation(operationType = OperationType.TUNE) {

  init {
    // The range is inclusive and taken from tuneType. For example, 1.0 passes for BRIGHTNESS but
    // -0.1 fails for SATURATION_ZERO_BASED types; NaN always fails.
    require(numValue in tuneType.minValue..tuneType.maxValue) { "value should be in range of min:${tuneType.minValue}..max:${tuneType.maxValue}" }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    writeString(tuneType.name)
    writeFloat(numValue)
  }

  public class Creator : Parcelable.Creator<TuneOperation> {
    override fun createFromParcel(source: Parcel): TuneOperation {
      // The read order matches writeToParcel (name, then float), and reading reruns the range
      // check.
      return TuneOperation(ImageFilterTuneType.valueOf(source.readString()!!), source.readFloat())
    }

    override fun newArray(size: Int): Array<TuneOperation?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<TuneOperation> = Creator()
  }
}
