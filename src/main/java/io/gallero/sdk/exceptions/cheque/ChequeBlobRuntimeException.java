/*
 * Unchecked exception carrying a message; its only constructor requires one.
 */
package io.gallero.sdk.exceptions.cheque;

public class ChequeBlobRuntimeException extends RuntimeException {
    public ChequeBlobRuntimeException(String message) {
        super(message);
    }
}
