/*
 * Unchecked exception whose only constructor takes the message it reports.
 */
package io.gallero.sdk.exceptions.camera;

public class CameraConfigurationException extends RuntimeException {
    public CameraConfigurationException(String message) {
        super(message);
    }
}
