/*
 * Unchecked exception; its one constructor requires a message for getMessage.
 */
package io.gallero.sdk.exceptions.camera;

public class CameraParametersException extends RuntimeException {
    public CameraParametersException(String message) {
        super(message);
    }
}
