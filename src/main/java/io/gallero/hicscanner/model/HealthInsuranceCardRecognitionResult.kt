/*
 * Holds the recognised fields and overall status of a card scan, plus an optional debug bitmap,
 * and can be sent through a Parcel. The Int-status constructor maps native codes to a status.
 * Parcelling writes the field count, then each field, then the status name, and CREATOR reads them
 * back in that order. debugImage is not written, so a result rebuilt from a parcel has a null
 * debugImage.
 */
package io.gallero.hicscanner.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class HealthInsuranceCardRecognitionResult(
        val fields: List<HealthInsuranceCardField>,
        val status: HealthInsuranceCardDetectionStatus
) : Parcelable {

    /**
     * Declared outside the primary constructor, so the data class equals, hashCode, copy and
     * toString ignore it.
     */
    var debugImage: Bitmap? = null

    /**
     * Example: status 2 gives FAILED_VALIDATION, and status 7 gives FAILED_DETECTION.
     */
    constructor(fields: List<HealthInsuranceCardField>, status: Int, debugImage: Bitmap?) :
            this(fields, detectionStatusFromInt(status)) {
        this.debugImage = debugImage
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<HealthInsuranceCardRecognitionResult> {

            override fun createFromParcel(source: Parcel): HealthInsuranceCardRecognitionResult {
                // The count written first by writeToParcel sizes the list and bounds the loop, so
                // a count of zero yields an empty list.
                val size = source.readInt()

                val fields = ArrayList<HealthInsuranceCardField>(size).apply {
                    for (i in 0 until size) {
                        add(HealthInsuranceCardField.CREATOR.createFromParcel(source))
                    }
                }

                // Read after the fields because writeToParcel writes the status last; an unknown
                // name makes valueOf throw.
                val status = HealthInsuranceCardDetectionStatus.valueOf(source.readString()!!)

                return HealthInsuranceCardRecognitionResult(fields, status)
            }

            override fun newArray(size: Int): Array<HealthInsuranceCardRecognitionResult?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun healthInsuranceCardDetectionStatusFromInt(status: Int): HealthInsuranceCardDetectionStatus {
            return detectionStatusFromInt(status)
        }

        // Unknown codes are treated as a failed detection
        private fun detectionStatusFromInt(status: Int): HealthInsuranceCardDetectionStatus {
            return when(status) {
                0 -> HealthInsuranceCardDetectionStatus.SUCCESS
                1 -> HealthInsuranceCardDetectionStatus.FAILED_DETECTION
                2 -> HealthInsuranceCardDetectionStatus.FAILED_VALIDATION
                else -> HealthInsuranceCardDetectionStatus.FAILED_DETECTION
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            writeInt(fields.size)
            // Each field writes itself into the same parcel, so fields sit back to back with no
            // per-field length and must be read in the same sequence.
            fields.forEach { it.writeToParcel(this, 0) }
            writeString(status.name)
        }
    }
}
