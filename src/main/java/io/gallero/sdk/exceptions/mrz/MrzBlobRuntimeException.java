/*
 * Unchecked exception carrying a caller-given message; nothing must declare it.
 */
package io.gallero.sdk.exceptions.mrz;

public class MrzBlobRuntimeException extends RuntimeException {
    public MrzBlobRuntimeException(String message) {
        super(message);
    }
}
