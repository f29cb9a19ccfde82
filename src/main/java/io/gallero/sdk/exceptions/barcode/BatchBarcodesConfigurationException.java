/*
 * Unchecked exception carrying a caller-given message; callers need not declare it.
 */
package io.gallero.sdk.exceptions.barcode;

public class BatchBarcodesConfigurationException extends RuntimeException {
    public BatchBarcodesConfigurationException(String message) {
        super(message);
    }
}
