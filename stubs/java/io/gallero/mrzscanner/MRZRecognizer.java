// Stands in for io.gallero.mrzscanner.MRZRecognizer, the SDK's native MRZ recognizer (its library
// is not in the tree and no registry serves it). The SDK builds it only when the licence covers
// MRZ recognition, which the licence stand-in never does; with no native recognizer nothing is
// recognized.
package io.gallero.mrzscanner;

import io.gallero.mrzscanner.model.MRZRecognitionResult;

public class MRZRecognizer {
    public final String tessDataPath;
    public final String cascadePath;

    public MRZRecognizer(String tessDataPath, String cascadePath) {
        this.tessDataPath = tessDataPath;
        this.cascadePath = cascadePath;
    }

    public MRZRecognitionResult recognizeJPEG(byte[] jpegData, int width, int height, int orientation) {
        return null;
    }

    public MRZRecognitionResult recognize(byte[] nv21, int width, int height, int orientation) {
        return null;
    }

    public MRZRecognitionResult recognizeInAreaJPEG(byte[] jpegData, int width, int height, int orientation, int x, int y, int areaWidth, int areaHeight, boolean onlyCheckDigits) {
        return null;
    }

    public MRZRecognitionResult recognizeInAreaNV21(byte[] nv21, int width, int height, int orientation, int x, int y, int areaWidth, int areaHeight, boolean onlyCheckDigits) {
        return null;
    }
}
