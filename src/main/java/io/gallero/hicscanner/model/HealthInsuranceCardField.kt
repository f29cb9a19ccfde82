/*
 * A recognised card field (type, text, confidence) that can travel through an Android Parcel. The
 * Int constructor and healthInsuranceCardFieldTypeFromInt map codes 0 to 7 onto field types.
 * writeToParcel and CREATOR must keep the same order: type name, then value, then confidence.
 */
package io.gallero.hicscanner.model

import android.os.Parcel
import android.os.Parcelable

data class HealthInsuranceCardField(
        val type: HealthInsuranceCardFieldType,
        val value: String,
        val confidence: Double
) : Parcelable {

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<HealthInsuranceCardField> {

            // Reads in the order writeToParcel writes. valueOf throws IllegalArgumentException for
            // a name that is not a constant, and !! throws on a null string.
            override fun createFromParcel(source: Parcel): HealthInsuranceCardField {
                return HealthInsuranceCardField(
                        HealthInsuranceCardFieldType.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readDouble()
                )
            }

            override fun newArray(size: Int): Array<HealthInsuranceCardField?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun healthInsuranceCardFieldTypeFromInt(type: Int): HealthInsuranceCardFieldType {
            return fieldTypeFromInt(type)
        }

        // Unknown codes fall back to SURNAME
        private fun fieldTypeFromInt(type: Int): HealthInsuranceCardFieldType {
            // The mapping is written out explicitly, so reordering the enum does not change it;
            // for example, 6 always gives CARD_NUMBER.
            return when(type) {
                0 -> HealthInsuranceCardFieldType.SURNAME
                1 -> HealthInsuranceCardFieldType.GIVEN_NAME
                2 -> HealthInsuranceCardFieldType.DATE_OF_BIRTH
                3 -> HealthInsuranceCardFieldType.PERSONAL_IDENTIFICATION_NUMBER
                4 -> HealthInsuranceCardFieldType.INSTITUTION_NUMBER
                5 -> HealthInsuranceCardFieldType.INSTITUTION_NAME
                6 -> HealthInsuranceCardFieldType.CARD_NUMBER
                7 -> HealthInsuranceCardFieldType.CARD_EXPIRATION_DATE
                else -> HealthInsuranceCardFieldType.SURNAME
            }
        }
    }

    /**
     * Example: (2, "01.01.1990", 0.9) yields a DATE_OF_BIRTH field, while code -1 yields a SURNAME
     * field.
     */
    constructor(type: Int, value: String, confidence: Double) :
            this(fieldTypeFromInt(type), value, confidence)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            // The type is stored by its enum name, so renaming a constant stops the reader from
            // recognising parcels that used the old name.
            writeString(type.name)
            writeString(value)
            writeDouble(confidence)
        }
    }
}
