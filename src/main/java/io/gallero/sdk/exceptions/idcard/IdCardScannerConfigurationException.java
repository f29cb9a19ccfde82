/*
 * Unchecked exception whose single constructor stores the given message.
 */
package io.gallero.sdk.exceptions.idcard;

public class IdCardScannerConfigurationException extends RuntimeException {
    public IdCardScannerConfigurationException(String message) {
        super(message);
    }
}
