/*
 * Unchecked exception built only with a message; methods need not declare it.
 */
package io.gallero.sdk.exceptions.camera;

public class CodecFailedException extends RuntimeException {
    public CodecFailedException(String message) {
        super(message);
    }
}
