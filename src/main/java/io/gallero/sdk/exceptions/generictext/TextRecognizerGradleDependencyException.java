/*
 * A GradleDependencyException subtype for text recognition, built with no message, so getMessage
 * returns null.
 */
package io.gallero.sdk.exceptions.generictext;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public class TextRecognizerGradleDependencyException extends GradleDependencyException {
    public TextRecognizerGradleDependencyException() {
        super();
    }
}
