/*
 * Pairs a data group 2 field with its text value. The integer constructor maps an index onto
 * NFCDatagroupDG2FieldName.
 */
package io.gallero.nfcscanner.passport

data class PassportNfcDg2DataItem(val key: NFCDatagroupDG2FieldName, val value: String) {
    /**
     * The index is converted before the primary constructor runs. For example, keyInt 15 gives
     * ImageWidth, and 21 or any negative number gives Unknown.
     */
    constructor(keyInt: Int, value: String) : this(fieldForIndex(keyInt), value)

    companion object {
        @JvmStatic
        private fun fieldForIndex(value: Int): NFCDatagroupDG2FieldName = when (value) {
            // Index n maps to the entry with ordinal n + 1, because Unknown is declared first.
            // Adding an entry in the middle of the enum would not change this table, so both must
            // be kept in step.
            0 -> NFCDatagroupDG2FieldName.NumberOfImages
            1 -> NFCDatagroupDG2FieldName.Version
            2 -> NFCDatagroupDG2FieldName.LengthOfRecord
            3 -> NFCDatagroupDG2FieldName.NumberOfFacialImages
            4 -> NFCDatagroupDG2FieldName.FacialRecordDataLength
            5 -> NFCDatagroupDG2FieldName.NumberOfFeaturePoints
            6 -> NFCDatagroupDG2FieldName.Gender
            7 -> NFCDatagroupDG2FieldName.EyeColor
            8 -> NFCDatagroupDG2FieldName.HairColor
            9 -> NFCDatagroupDG2FieldName.FeatureMask
            10 -> NFCDatagroupDG2FieldName.Expression
            11 -> NFCDatagroupDG2FieldName.PoseAngle
            12 -> NFCDatagroupDG2FieldName.PoseAngleUncertainty
            13 -> NFCDatagroupDG2FieldName.FaceImageType
            14 -> NFCDatagroupDG2FieldName.ImageDataType
            15 -> NFCDatagroupDG2FieldName.ImageWidth
            16 -> NFCDatagroupDG2FieldName.ImageHeight
            17 -> NFCDatagroupDG2FieldName.ImageColorspace
            18 -> NFCDatagroupDG2FieldName.SourceType
            19 -> NFCDatagroupDG2FieldName.DeviceType
            20 -> NFCDatagroupDG2FieldName.Quality
            else -> NFCDatagroupDG2FieldName.Unknown
        }
    }
}
