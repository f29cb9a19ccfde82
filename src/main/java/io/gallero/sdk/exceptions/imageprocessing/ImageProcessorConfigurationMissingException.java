/*
 * Unchecked exception with no message, so getMessage returns null.
 */
package io.gallero.sdk.exceptions.imageprocessing;

public class ImageProcessorConfigurationMissingException extends RuntimeException {
    public ImageProcessorConfigurationMissingException() {
        super();
    }
}
