/*
 * Unchecked exception carrying a caller-given message; its only constructor requires that message.
 */
package io.gallero.sdk.exceptions.genericdocument;

public class GenericDocumentRecognizerConfigurationException extends RuntimeException {
    public GenericDocumentRecognizerConfigurationException(String message) {
        super(message);
    }
}
