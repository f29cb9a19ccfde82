/*
 * Unchecked exception carrying a message; callers are not forced to catch it.
 */
package io.gallero.sdk.exceptions.files;

public class FileAccessException extends RuntimeException {
    public FileAccessException(String message) {
        super(message);
    }
}
