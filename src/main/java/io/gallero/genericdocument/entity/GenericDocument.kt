/*
 * Models a recognized document as a tree: a type, its fields, nested child documents and two
 * confidence floats, with lookups by type name and Parcel round-tripping. writeToParcel recurses
 * into each child, and the Parcel constructor reads the same layout back through CREATOR, so
 * nested children of any depth survive the trip. The lookups search only this node's own lists,
 * never the children's fields or grandchildren.
 */
package io.gallero.genericdocument.entity

import android.os.Parcel
import android.os.Parcelable

data class GenericDocument(
    val type: GenericDocument.Type,
    val fields: List<Field>,
    val children: List<GenericDocument>,
    val confidence: Float,
    val confidenceWeight: Float
) : Parcelable {
    data class Type(
        val name: String,
        val fullName: String,
        val normalizedName: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(name)
                writeString(fullName)
                writeString(normalizedName)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = object : Parcelable.Creator<Type> {
                override fun createFromParcel(parcel: Parcel): Type {
                    return Type(parcel)
                }

                override fun newArray(size: Int): Array<Type?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Lists are stored as a count followed by the items
    constructor(parcel: Parcel) : this(
        Type.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { Field.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { CREATOR.createFromParcel(parcel) },
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    /**
     * Tries an exact Field.Type.name match first and only then falls back to the common type's
     * enum name. With fields named "X" and "Y", where Y has commonType Z, asking for "Z" returns
     * Y, while asking for "X" returns the first X even if another field's commonType is also X.
     * Returns null when neither pass finds a match.
     */
    fun fieldByTypeName(name: String): Field? {
        return fields.find { it.type.name == name }
            ?: fields.find { it.type.commonType?.name == name }
    }

    /**
     * Unlike fieldByTypeName, this matches Field.Type.name only and returns every match in list
     * order, or an empty list.
     */
    fun fieldsByTypeName(name: String): List<Field> {
        return fields.filter { it.type.name == name }
    }

    fun childByDocumentType(name: String): GenericDocument? {
        return children.find { it.type.name == name }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.writeToParcel(parcel, 0)
        parcel.writeInt(fields.size)
        for (field in fields) {
            field.writeToParcel(parcel, 0)
        }
        parcel.writeInt(children.size)
        for (child in children) {
            child.writeToParcel(parcel, 0)
        }
        parcel.writeFloat(confidence)
        parcel.writeFloat(confidenceWeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericDocument> = object : Parcelable.Creator<GenericDocument> {
            override fun createFromParcel(parcel: Parcel): GenericDocument {
                return GenericDocument(parcel)
            }

            override fun newArray(size: Int): Array<GenericDocument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
