/*
 * Names the data group 2 fields. PassportNfcDg2DataItem maps indices 0 to 20 onto the entries
 * after Unknown, in order, and any other index to Unknown.
 */
package io.gallero.nfcscanner.passport

enum class NFCDatagroupDG2FieldName {
    Unknown,
    NumberOfImages,
    Version,
    LengthOfRecord,
    NumberOfFacialImages,
    FacialRecordDataLength,
    NumberOfFeaturePoints,
    Gender,
    EyeColor,
    HairColor,
    FeatureMask,
    Expression,
    PoseAngle,
    PoseAngleUncertainty,
    FaceImageType,
    ImageDataType,
    ImageWidth,
    ImageHeight,
    ImageColorspace,
    SourceType,
    DeviceType,
    Quality
}
