/*
 * Unchecked exception whose only constructor takes the message it reports.
 */
package io.gallero.sdk.exceptions.imageprocessing;

public class ImageProcessorInitialisationException extends RuntimeException {
    public ImageProcessorInitialisationException(String message) {
        super(message);
    }
}
