/*
 * Implements TextRecognition with two constructors: one takes no arguments and the other a
 * SapManager.
 */
package app.ocr.pipeline;

import app.ocr.api.TextRecognition;

import io.gallero.sap.SapManager;

public final class SapTextRecognition implements TextRecognition {
    public SapTextRecognition() {

    }

    public SapTextRecognition(SapManager manager) {

    }
}
