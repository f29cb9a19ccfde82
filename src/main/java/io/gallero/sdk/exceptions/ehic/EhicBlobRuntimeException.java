/*
 * Unchecked exception whose only constructor takes the message it reports.
 */
package io.gallero.sdk.exceptions.ehic;

public class EhicBlobRuntimeException extends RuntimeException {
    public EhicBlobRuntimeException(String message) {
        super(message);
    }
}
