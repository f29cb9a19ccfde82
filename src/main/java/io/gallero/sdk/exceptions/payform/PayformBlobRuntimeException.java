/*
 * Unchecked exception whose only constructor requires the message it reports.
 */
package io.gallero.sdk.exceptions.payform;

public class PayformBlobRuntimeException extends RuntimeException {
    public PayformBlobRuntimeException(String message) {
        super(message);
    }
}
