/*
 * Unchecked exception built only with a message for getMessage.
 */
package io.gallero.sdk.exceptions.imageprocessing;

public class ImageProcessorBlobRuntimeException extends RuntimeException {
    public ImageProcessorBlobRuntimeException(String message) {
        super(message);
    }
}
