/*
 * Holds the data group 1 and 2 items and an optional face image. equals and hashCode both use
 * array content, so equal objects give equal hashes in sets and maps.
 */
package io.gallero.nfcscanner.passport

import android.graphics.Bitmap

data class PassportNfcData(
    val dg1Data: Array<PassportNfcDg1DataItem>?,
    val dg2Data: Array<PassportNfcDg2DataItem>?,
    val dg2Image: Bitmap?,
) {
    // Arrays are compared by content, not by identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PassportNfcData

        // Two null arrays match, but a null array never matches a non-null one.
        if (dg1Data != null) {
            if (other.dg1Data == null) return false
            if (!dg1Data.contentEquals(other.dg1Data)) return false
        } else if (other.dg1Data != null) return false
        if (dg2Data != null) {
            if (other.dg2Data == null) return false
            if (!dg2Data.contentEquals(other.dg2Data)) return false
        } else if (other.dg2Data != null) return false
        // The bitmap uses equals, so two distinct Bitmap objects with the same pixels do not
        // compare equal.
        return dg2Image == other.dg2Image
    }

    override fun hashCode(): Int {
        // A null part counts as 0, so an object with all three parts null hashes to 0.
        var result = dg1Data?.contentHashCode() ?: 0
        result = 31 * result + (dg2Data?.contentHashCode() ?: 0)
        result = 31 * result + (dg2Image?.hashCode() ?: 0)
        return result
    }
}
