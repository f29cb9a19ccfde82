/*
 * Unchecked exception built only without a message, so getMessage returns null.
 */
package io.gallero.sdk.exceptions.crypto;

public class SourceFileDoesNotExistException extends RuntimeException {
    public SourceFileDoesNotExistException() {
        super();
    }
}
