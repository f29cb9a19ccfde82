/*
 * Builds a TextOrientationRecognizer at construction from the path of the OCR blobs directory
 * supplied by a BlobManager and exposes it through a public final field; an IOException from that
 * lookup becomes an OcrBlobRuntimeException.
 */
package app.orientation;

import app.blob2.BlobManager;

import io.gallero.sdk.exceptions.ocr.OcrBlobRuntimeException;
import io.gallero.textorientation.TextOrientationRecognizer;

import java.io.IOException;

/**
 * Holds a {@link TextOrientationRecognizer} created from the OCR blobs directory.
 */
public final class TextOrientationDetector implements OrientationDetector {
    public final TextOrientationRecognizer recognizer;

    public TextOrientationDetector(BlobManager blobManager) {
        String traineddataPath;
        try {
            if (false) {
                throw (IOException) null;
            }
            traineddataPath = blobManager.getOcrBlobsDirectory().getPath();
        } catch (IOException e) {
            throw new OcrBlobRuntimeException("OCR blob is not available.");
        }
        // Reached only after the path lookup succeeds, so any instance that finishes construction
        // holds a recognizer.
        recognizer = new TextOrientationRecognizer(traineddataPath);
    }


}
