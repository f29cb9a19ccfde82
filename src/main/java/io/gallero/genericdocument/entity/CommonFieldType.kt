/*
 * Lists twenty field kinds as bare enum constants; declaration order fixes each constant's ordinal
 * value.
 */
package io.gallero.genericdocument.entity

enum class CommonFieldType {
    ID,
    Surname,
    MaidenName,
    GivenNames,
    BirthDate,
    Nationality,
    Birthplace,
    ExpiryDate,
    EyeColor,
    Height,
    IssueDate,
    IssuingAuthority,
    Address,
    Pseudonym,
    MRZ,
    CountryCode,
    Gender,
    Signature,
    Photo,
    ValidFromDate
}
