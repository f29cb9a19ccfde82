/*
 * Carries one recognized document field (a type, an OCR value, an image and a validation status)
 * and flattens it to and from an Android Parcel. Field.Type is written first through its own
 * writeToParcel and read back through its CREATOR. Each nullable member then follows as an int
 * flag, 1 for present and 0 for absent, with the payload only after a 1. Reading must consume
 * values in exactly the order writing produced them, so a change to one side needs the same change
 * to the other.
 */
package io.gallero.genericdocument.entity

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class Field(
    val type: Type,
    val value: OcrResult?,
    val image: Bitmap?,
    val validationStatus: ValidationStatus?
) : Parcelable {
    data class Type(
        val name: String,
        val fullName: String,
        val normalizedName: String,
        val commonType: CommonFieldType?
    ) : Parcelable {
        /**
         * Reads the three names and then the presence flag; a flag of 0 yields null without
         * reading a string, matching writeToParcel, which writes nothing after 0.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            (parcel.readInt() != 0).let { non_null ->
                if (non_null) CommonFieldType.valueOf(parcel.readString()!!) else null
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(name)
                writeString(fullName)
                writeString(normalizedName)

                commonType?.let {
                    writeInt(1)
                    // Stored by enum name; on read, valueOf throws IllegalArgumentException if the
                    // name matches no CommonFieldType constant.
                    writeString(commonType.name)
                } ?: run {
                    writeInt(0)
                }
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

    /**
     * Mirrors writeToParcel step by step: a Field with no image, for example, reads the Type, then
     * flag 1 plus an OcrResult, then flag 0, then flag 1 plus the status name.
     */
    constructor(parcel: Parcel) : this(
        Type.CREATOR.createFromParcel(parcel),
        (parcel.readInt() != 0).let { non_null ->
            if (non_null) OcrResult.CREATOR.createFromParcel(parcel) else null
        },
        (parcel.readInt() != 0).let { non_null ->
            if (non_null) Bitmap.CREATOR.createFromParcel(parcel) else null
        },
        (parcel.readInt() != 0).let { non_null ->
            if (non_null) ValidationStatus.valueOf(parcel.readString()!!) else null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.writeToParcel(parcel, 0)
        value?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        image?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        validationStatus?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Field> = object : Parcelable.Creator<Field> {
            override fun createFromParcel(parcel: Parcel): Field {
                return Field(parcel)
            }

            override fun newArray(size: Int): Array<Field?> {
                return arrayOfNulls(size)
            }
        }
    }
}
