/*
 * Contract for payment form engines: detect finds a form frame, while recognize and recognizeJpeg
 * extract fields from raw or JPEG image bytes.
 */
package app.payform;

import detection.form.DetectedFormFrame;

import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult;

public interface PayFormEngine {
    DetectedFormFrame detect(byte[] image, int width, int height, int orientation);

    PayFormRecognitionResult recognize(byte[] image, int width, int height, int orientation);

    PayFormRecognitionResult recognizeJpeg(byte[] image, int width, int height, int orientation);
}
