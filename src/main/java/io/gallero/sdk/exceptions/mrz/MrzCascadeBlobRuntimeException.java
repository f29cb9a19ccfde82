/*
 * Unchecked exception whose single constructor stores the given message.
 */
package io.gallero.sdk.exceptions.mrz;

public class MrzCascadeBlobRuntimeException extends RuntimeException {
    public MrzCascadeBlobRuntimeException(String message) {
        super(message);
    }
}
