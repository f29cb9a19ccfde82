// Stands in for the model of io.gallero.mrzscanner, the SDK's native MRZ recognizer (not in the tree,
// no registry serves it). The recognizer itself never runs unlicensed; these hold its results.
package io.gallero.mrzscanner.model;

public enum MRZCheckDigitType {
    MRZCheckDigitTypeUndefined,
    MRZCheckDigitTypeDocumentNumber,
    MRZCheckDigitTypeDateOfBirth,
    MRZCheckDigitTypeDateOfExpiry,
    MRZCheckDigitTypePersonalNumber,
    MRZCheckDigitTypeGeneral
}
