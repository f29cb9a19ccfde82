/*
 * Unchecked exception carrying a message; methods need not declare it.
 */
package io.gallero.sdk.exceptions.imageprocessing;

public class BitmapAccessException extends RuntimeException {
    public BitmapAccessException(String message) {
        super(message);
    }
}
