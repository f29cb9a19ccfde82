/*
 * Unchecked exception carrying a message; callers are not forced to catch it.
 */
package io.gallero.sdk.exceptions.ocr;

public class OcrBlobRuntimeException extends RuntimeException {
    public OcrBlobRuntimeException(String message) {
        super(message);
    }
}
