/*
 * Unchecked exception carrying a caller-given message; nothing must declare it.
 */
package io.gallero.sdk.exceptions.dc;

public class DCBlobRuntimeException extends RuntimeException {
    public DCBlobRuntimeException(String message) {
        super(message);
    }
}
