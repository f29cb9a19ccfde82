/*
 * Unchecked base exception, built with or without a message, that the feature dependency
 * exceptions extend.
 */
package io.gallero.sdk.exceptions.base;

public class GradleDependencyException extends RuntimeException {
    public GradleDependencyException() {
        super();
    }

    public GradleDependencyException(String message) {
        super(message);
    }
}
