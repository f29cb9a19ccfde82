// Stands in for the model of io.gallero.mrzscanner, the SDK's native MRZ recognizer (not in the tree,
// no registry serves it). The recognizer itself never runs unlicensed; these hold its results.
package io.gallero.mrzscanner.model;

public enum MRZFieldName {
    Unknown,
    DocumentCode,
    IssuingStateOrOrganization,
    DepartmentOfIssuance,
    FirstName,
    LastName,
    Nationality,
    DateOfBirth,
    Gender,
    DateOfExpiry,
    PersonalNumber,
    TravelDocType,
    Optional1,
    Optional2
}
