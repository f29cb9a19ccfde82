// Stands in for the model of io.gallero.mrzscanner, the SDK's native MRZ recognizer (not in the tree,
// no registry serves it). The recognizer itself never runs unlicensed; these hold its results.
package io.gallero.mrzscanner.model;

import java.util.List;

public class MRZRecognitionResult {
    public final boolean recognitionSuccessful;
    public final List<MRZField> fields;
    public final List<MRZCheckDigit> checkDigits;

    public MRZRecognitionResult(boolean recognitionSuccessful, List<MRZField> fields, List<MRZCheckDigit> checkDigits) {
        this.recognitionSuccessful = recognitionSuccessful;
        this.fields = fields;
        this.checkDigits = checkDigits;
    }
}
