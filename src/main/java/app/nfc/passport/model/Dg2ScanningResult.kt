package app.nfc.passport.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable value object holding the DG2 (facial image record) fields of one passport read. A
 * field the chip did not give, or gave empty, is null.
 */
data class Dg2ScanningResult(
    val numberOfImages: Int?,
    val version: Int?,
    val lengthOfRecord: Int?,
    val numberOfFacialImages: Int?,
    val facialRecordDataLength: Int?,
    val numberOfFeaturePoints: Int?,
    val gender: Int?,
    val eyeColor: Int?,
    val hairColor: Int?,
    val featureMask: Int?,
    val expression: Int?,
    val poseAngle: Int?,
    val poseAngleUncertainty: Int?,
    val faceImageType: Int?,
    val imageDataType: Int?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val imageColorspace: Int?,
    val sourceType: Int?,
    val deviceType: Int?,
    val quality: Int?
) : Parcelable {

    private fun values() = listOf(numberOfImages, version, lengthOfRecord, numberOfFacialImages, facialRecordDataLength, numberOfFeaturePoints, gender, eyeColor, hairColor, featureMask, expression, poseAngle, poseAngleUncertainty, faceImageType, imageDataType, imageWidth, imageHeight, imageColorspace, sourceType, deviceType, quality)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each value is written as a presence flag and then the value, as Dg1ScanningResult writes
        // its Integers, so that CREATOR reads them back in the same order.
        for (value in values()) {
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeInt(value)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Dg2ScanningResult> {
            override fun createFromParcel(parcel: Parcel): Dg2ScanningResult {
                val v = List(21) { if (parcel.readInt() != 0) parcel.readInt() else null }
                return Dg2ScanningResult(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20])
            }

            override fun newArray(size: Int) = arrayOfNulls<Dg2ScanningResult>(size)
        }
    }
}
