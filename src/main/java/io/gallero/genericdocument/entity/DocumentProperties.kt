/*
 * Carries a document's default display text and makes it Parcelable by writing and reading that
 * single string.
 */
package io.gallero.genericdocument.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Display properties of a document.
 */
data class DocumentProperties(val defaultDisplayText: String) : Parcelable {

    class Creator : Parcelable.Creator<DocumentProperties> {
        /**
         * Reads back the one string writeToParcel wrote; !! holds because the non-null property is
         * always what was written.
         */
        override fun createFromParcel(source: Parcel) = DocumentProperties(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<DocumentProperties>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentProperties> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(defaultDisplayText)
        }
    }
}
