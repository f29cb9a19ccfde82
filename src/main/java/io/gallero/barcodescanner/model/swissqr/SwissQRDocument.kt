/*
 * Holds a Swiss QR payment document as a version plus an ordered list of typed fields, and moves
 * it through an Android Parcel. The document writes each field inline, and its Creator reads them
 * back with the field Creator in the same order.
 */
package io.gallero.barcodescanner.model.swissqr

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class SwissQRDocument(var version: SwissQRVersion = SwissQRVersion.V2_1, var fields: List<SwissQRDocumentField> = listOf()):
    BarCodeFormattedResult(DOCUMENT_FORMAT) {

    /**
     * Write order is version name, field count, each field inline, then the parsed flag;
     * createFromParcel reads back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version.name)
        parcel.writeInt(fields.size)
        fields.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (parsedSuccessful) 1 else 0)
    }

    class Creator : Parcelable.Creator<SwissQRDocument> {

        override fun createFromParcel(parcel: Parcel): SwissQRDocument {
            // The version travels as its enum name, so a name missing from SwissQRVersion makes
            // valueOf throw, and a null string fails the !! check.
            val version = SwissQRVersion.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val fields = ArrayList<SwissQRDocumentField>(size)
            // Runs exactly size times with the index unused; a size of zero gives an empty field
            // list.
            for (i in size downTo 1)
                fields.add(SwissQRDocumentField.CREATOR.createFromParcel(parcel))
            // The flag is read last to match its write position after all field records.
            return SwissQRDocument(version, fields).apply { parsedSuccessful = parcel.readInt() != 0 }
        }

        override fun newArray(size: Int): Array<SwissQRDocument?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {

        const val DOCUMENT_FORMAT = "SwissQR"

        @JvmField
        val CREATOR: Parcelable.Creator<SwissQRDocument> = Creator()
    }
}
