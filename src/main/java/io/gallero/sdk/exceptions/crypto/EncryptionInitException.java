/*
 * Unchecked exception whose single constructor stores the given message.
 */
package io.gallero.sdk.exceptions.crypto;

public class EncryptionInitException extends RuntimeException {
    public EncryptionInitException(String message) {
        super(message);
    }
}
