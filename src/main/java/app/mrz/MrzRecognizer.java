/*
 * Declares MRZ recognition over either a full frame or a finder rectangle. Each variant takes JPEG
 * or NV21 bytes plus image width, height and orientation, and returns a result or null.
 */
package app.mrz;

import android.graphics.Rect;

import io.gallero.mrzscanner.model.MRZRecognitionResult;

public interface MrzRecognizer {
    MRZRecognitionResult recognizeJpeg(byte[] jpegData, int imageWidth, int imageHeight, int orientation);

    MRZRecognitionResult recognize(byte[] nv21, int imageWidth, int imageHeight, int orientation);

    MRZRecognitionResult recognizeInAreaJpeg(byte[] jpegData, int imageWidth, int imageHeight, int orientation, Rect finderRect, boolean onlyCheckDigits);

    MRZRecognitionResult recognizeInAreaNv21(byte[] nv21, int imageWidth, int imageHeight, int orientation, Rect finderRect, boolean onlyCheckDigits);
}
